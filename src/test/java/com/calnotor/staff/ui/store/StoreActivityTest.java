/*
 * Checks the store dashboard against a backend seeded with three extra done orders. It reads the
 * order entries in menu groups 2 and 3, each carrying an Intent whose "flag" extra picks the order
 * list. It then confirms that a child click starts the pending-orders screen and that the title's
 * right image starts verification with verify_type 2.
 */
package com.calnotor.staff.ui.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.common.menu.MenuItem3;
import com.calnotor.stub.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

	private TestBackend backend;

	@Before
	public void setUp() throws Exception {
		// The seed callback adds three done orders before login, and they show in the completed
		// entry's count.
		backend = new TestBackend(seed -> TestBackend.addDoneOrders(seed, 3));
		backend.login("13800000001", "pass1001");
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void theDashboardCountsTheStandInsOrdersAndOpensEachList() throws Exception {
		StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
		ExpandableListView menu = (ExpandableListView) store.findViewById(R.id.menuext);
		// The menu fills after the backend answers, so the test waits for its four groups.
		TestBackend.waitFor(() -> menu.getExpandableListAdapter().getGroupCount() == 4);
		MenuGroupAdapter groups = (MenuGroupAdapter) menu.getExpandableListAdapter();
		StringBuilder shown = new StringBuilder();
		// Only groups 2 and 3 hold order entries; groups 0 and 1 are not read here.
		for (int g = 2; g < 4; g++) {
			for (int c = 0; c < groups.getChildrenCount(g); c++) {
				MenuItem3 item = groups.getChildItem(g, c);
				Intent list = (Intent) item.getUserData();
				// Each child is written as title, count text and its Intent's flag, so the entry
				// with count 1 and flag 2 reads as its title followed by "12".
				shown.append(item.title).append(item.getSub()).append(list.getIntExtra("flag", 0)).append(' ');
			}
		}
		assertEquals("备货中11 待发货12 已发货13 待收货14 已完成45 待付款16 已取消17 ", shown.toString());

		// Group 2, child 0 is the first order entry and opens the pending orders list.
		store.onChildClick(menu, null, 2, 0, 0);
		assertEquals("com.calnotor.staff.ui.order.PendingOrdersActivity",
				shadowOf(store).getNextStartedActivity().getComponent().getClassName());
		store.findViewById(R.id.img_right_base).performClick();
		assertEquals(2, shadowOf(store).getNextStartedActivity().getIntExtra("verify_type", 0));
	}
}

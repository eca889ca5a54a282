/*
 * Exercises the goods manager screen in two list modes chosen by the intent extra type: 2 lists
 * on-shelf goods, 3 off-shelf goods. Each test waits for the single seeded row and enters manage
 * mode with the title's right button. It checks that the mode's operation panel shows, marks the
 * row through its edit view and presses a panel action. The screen finishes after the backend
 * answers, and the test reads that goods' is_sell field back.
 */
package com.calnotor.staff.ui.goodsManager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calnotor.staff.R;
import com.calnotor.stub.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodsManagerActivityTest {

	/**
	 * Logged-in backend for each test, stopped in tearDown.
	 */
	private TestBackend support;

	@Before
	public void setUp() throws Exception {
		support = new TestBackend();
		support.login("13800000001", "pass1001");
	}

	@After
	public void tearDown() {
		support.stop();
	}

	@Test
	public void theOnShelfGoodsAreListedAndOneChangesState() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsManagerActivity.class);
		intent.putExtra("type", "2");
		final GoodsManagerActivity activity = Robolectric.buildActivity(GoodsManagerActivity.class, intent).setup().get();
		// The ListView is the second child of the goods_list_listview container, so this cast
		// depends on that child order.
		final ListView list = (ListView) ((android.view.ViewGroup) activity.findViewById(R.id.goods_list_listview)).getChildAt(1);
		// Rows load from the backend after setup(); one row is expected in this mode.
		TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("我的上架商品", activity.getTitle().toString());

		// Manage mode shows the on-shelf panel; the row's edit mark selects goods 31.
		activity.findViewById(R.id.btn_right_base).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.operation_panel_upshelf).getVisibility());
		// getView builds a fresh row view rather than the one on screen; the test relies on its
		// edit mark selecting goods 31 in the shared adapter all the same.
		list.getAdapter().getView(0, null, list).findViewById(R.id.goods_edit_status).performClick();
		activity.findViewById(R.id.operation_panel_upshelf_add).performClick();
		TestBackend.waitFor(() -> activity.isFinishing());
		// The backend field is_sell for goods 31 reads 1 once the screen has finished.
		assertEquals("1", support.field("goods", "bu_goods_id", "31", "is_sell"));
	}

	@Test
	public void offShelfGoodsArePutBackOnTheShelf() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsManagerActivity.class);
		// Type 3 lists off-shelf goods, whose manage mode shows the downshelf panel instead.
		intent.putExtra("type", "3");
		final GoodsManagerActivity activity = Robolectric.buildActivity(GoodsManagerActivity.class, intent).setup().get();
		final ListView list = (ListView) ((android.view.ViewGroup) activity.findViewById(R.id.goods_list_listview)).getChildAt(1);
		TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
		activity.findViewById(R.id.btn_right_base).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.operation_panel_downshelf).getVisibility());
		list.getAdapter().getView(0, null, list).findViewById(R.id.goods_edit_status).performClick();
		activity.findViewById(R.id.operation_panel_downshelf_upshelf).performClick();
		TestBackend.waitFor(() -> activity.isFinishing());
		// The backend field is_sell for goods 33 reads 2 after the downshelf panel's upshelf
		// action.
		assertEquals("2", support.field("goods", "bu_goods_id", "33", "is_sell"));
	}
}

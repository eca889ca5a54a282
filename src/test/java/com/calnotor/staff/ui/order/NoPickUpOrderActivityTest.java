/*
 * Exercises the screen of shipped but uncollected orders against a TestBackend, which setUp starts
 * and logs in and tearDown stops. Each test opens the screen, waits for the adapter to fill from
 * the backend and clicks the back-up button on the first row. It then checks both the backend's
 * order record and what the list shows.
 */
package com.calnotor.staff.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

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
public class NoPickUpOrderActivityTest {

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
	public void aNoPickUpOrderIsBackedUpFromItsRow() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoPickUpOrderActivity.class);
		NoPickUpOrderActivity activity = Robolectric.buildActivity(NoPickUpOrderActivity.class, intent).setup().get();
		// The ListView is the second child of the order_list_main container.
		final ListView list = (ListView) ((android.view.ViewGroup) activity.findViewById(R.id.order_list_main)).getChildAt(1);
		TestBackend.waitFor(() -> list.getAdapter().getCount() == 2);
		// The title carries the order count, which is two here.
		assertEquals("发货未领取（2）", activity.getTitle().toString());

		// Order 41 is not yet in store: its row offers the back-up button.
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("订单号：D0041", ((TextView) row.findViewById(R.id.orderNoText)).getText().toString());
		assertEquals("姓名：王芳", ((TextView) row.findViewById(R.id.usernameText)).getText().toString());
		assertEquals("编码：G31", ((TextView) row.findViewById(R.id.codeText)).getText().toString());
		Button backup = (Button) row.findViewById(R.id.receiveButton);
		assertTrue(backup.isEnabled());
		backup.performClick();
		// The click is confirmed once the backend sets the shipping_status of order 41 to "1"; the
		// row is then rebuilt with its button disabled and labelled 已备货.
		TestBackend.waitFor(() -> "1".equals(support.field("orders", "id", "41", "shipping_status")));
		// A null convertView makes getView build a fresh row from the current data.
		TestBackend.waitFor(() -> !list.getAdapter().getView(0, null, list).findViewById(R.id.receiveButton).isEnabled());
		Button again = (Button) list.getAdapter().getView(0, null, list).findViewById(R.id.receiveButton);
		assertEquals("已备货", again.getText().toString());
		assertFalse(again.isEnabled());
	}

	@Test
	public void aBackUpAfterAnotherPageReloadsFromTheFirstPage() throws Exception {
		// The default backend is stopped first and replaced by a seeded one, which tearDown stops
		// in turn.
		support.stop();
		support = new TestBackend(seed -> {
			com.google.gson.JsonArray orders = seed.getAsJsonArray("orders");
			// Worked example: 29 copies of the first order, with ids 500 to 528, join the two
			// seeded orders for 31 in all. The first page shows 30, and page 2 adds the last one.
			for (int i = 0; i < 29; i++) {
				com.google.gson.JsonObject copy = orders.get(0).getAsJsonObject().deepCopy();
				copy.addProperty("id", String.valueOf(500 + i));
				copy.addProperty("order_id", String.valueOf(500 + i));
				orders.add(copy);
			}
		});
		support.login("13800000001", "pass1001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoPickUpOrderActivity.class);
		NoPickUpOrderActivity activity = Robolectric.buildActivity(NoPickUpOrderActivity.class, intent).setup().get();
		final ListView list = TestBackend.find(activity.findViewById(R.id.order_list_main), ListView.class);
		TestBackend.waitFor(() -> list.getAdapter().getCount() == 30);
		activity.onLoadMore(2);
		TestBackend.waitFor(() -> list.getAdapter().getCount() == 31);

		list.getAdapter().getView(0, null, list).findViewById(R.id.receiveButton).performClick();
		// After the back-up the screen reloads from page 1, so the count drops from 31 back to 30
		// instead of keeping both pages.
		TestBackend.waitFor(() -> list.getAdapter().getCount() != 31);
		assertEquals(30, list.getAdapter().getCount());
	}
}

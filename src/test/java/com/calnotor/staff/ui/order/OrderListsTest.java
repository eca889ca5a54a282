/*
 * Opens each of the store's seven order lists the way the store screen does and checks the order
 * numbers their rows show, then moves orders through stocking, shipping and completion. The
 * backend is seeded with extra done orders so the done list needs a second page. The helpers open
 * a screen by flag, wait for its adapter to reach an exact row count, and click a row's action
 * button; each state change is driven through that button and its dialog.
 */
package com.calnotor.staff.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.order.OrdersNumberInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.stub.TestBackend;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The store tab's order lists, opened with the extras StoreActivity puts on each order item.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {

	private TestBackend backend;

	@Before
	public void setUp() throws Exception {
		// The 21 added done orders plus the seeded D0045 make the 22 that the count check and the
		// paging test rely on.
		backend = new TestBackend(seed -> TestBackend.addDoneOrders(seed, 21));
		backend.login("13800000001", "pass1001");
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** As StoreActivity builds it: flags 1-4 open PendingOrdersActivity, 5-7 OtherOrdersActivity. */
	private Activity open(int flag, int titleId) {
		// Flags up to 4 go to the pending screen and 5 to 7 to the other one; both read the same
		// flag and title extras.
		Class<? extends Activity> screen = flag <= 4 ? PendingOrdersActivity.class : OtherOrdersActivity.class;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("flag", flag);
		intent.putExtra("title", RuntimeEnvironment.getApplication().getString(titleId));
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The list's adapter; the pull layout takes the list view's id. */
	private static BaseAdapter adapter(Activity activity) {
		return activity instanceof PendingOrdersActivity ? ((PendingOrdersActivity) activity).adapter
				: ((OtherOrdersActivity) activity).adapter;
	}

	/** The order numbers shown, after the rows have loaded. */
	private static String shown(Activity activity, int rows) throws Exception {
		BaseAdapter adapter = adapter(activity);
		// The wait is for an exact count, so it also catches a reload that removed or added rows.
		// Asking for 20 after paging waits until a refresh has cut the list back.
		TestBackend.waitFor(() -> adapter.getCount() == rows);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows; i++) {
			// Each row is built fresh with no convert view or parent, so reading works without the
			// list having laid out any rows.
			TextView no = (TextView) adapter.getView(i, null, null).findViewById(R.id.nameText);
			// Rows are joined with commas and no spaces, e.g. 订单号：D0042,订单号：D0043.
			sb.append(sb.length() == 0 ? "" : ",").append(no.getText());
		}
		return sb.toString();
	}

	private static void pressAction(Activity activity, int row) {
		// Clicks the action button of a freshly built row for that position; which action runs
		// depends on the list the adapter belongs to.
		adapter(activity).getView(row, null, null).findViewById(R.id.actionButton).performClick();
	}

	@Test
	public void eachListShowsItsOrdersAndTheDoneListPages() throws Exception {
		int[] titles = {R.string.ready_stocking, R.string.ready_send_goods, R.string.has_send_goods,
				R.string.ready_take_yourself_goods, R.string.has_finished, R.string.wait_payment, R.string.has_cancel};
		for (int flag = 1; flag <= 7; flag++) {
			// Flag 5 is the paged done list, checked on its own below. Every other list holds a
			// single seeded order numbered D004 followed by its flag.
			if (flag != 5) {
				assertEquals("订单号：D004" + flag, shown(open(flag, titles[flag - 1]), 1));
			}
		}
		// 22 done orders: the first page holds 20, the pull layout's next page the other 2.
		OtherOrdersActivity done = (OtherOrdersActivity) open(5, R.string.has_finished);
		assertTrue(shown(done, 20).startsWith("订单号：D0045,订单号：D0900"));
		// onLoadMore is called directly rather than through a pull gesture, and the 2 remaining
		// orders are appended: 20 + 2 = 22.
		done.onLoadMore(2);
		assertTrue(shown(done, 22).endsWith("订单号：D0919,订单号：D0920"));
		// Pulling down reloads the first page alone.
		done.onRefresh();
		// shown waits for exactly 20 rows, so this returns only once the refresh has replaced the
		// 22 with the first page.
		shown(done, 20);
	}

	@Test
	public void anOrderMovesFromStockingToShippedToDoneAndTheCountsFollow() throws Exception {
		// The counts are read straight from the backend before any change, as the baseline for the
		// end of the test.
		OrdersNumberInfo counts = (OrdersNumberInfo) backend.send(ApiEndpoint.ORDERS_NUMBER, new HashMap<String, String>())
				.data;
		assertEquals("1", counts.getReady_goods());
		assertEquals("22", counts.getHas_finished());

		// 备货中: stock up after the confirm dialog; the list reloads without the order, a pick-up
		// one, which now waits for its customer.
		Activity stocking = open(1, R.string.ready_stocking);
		shown(stocking, 1);
		pressAction(stocking, 0);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确认已备好货？", shadowOf(confirm).getMessage().toString());
		// In this dialog the negative button carries the confirming action: after it, the list
		// reloads empty and the success toast shows.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shown(stocking, 0);
		assertEquals("备货成功", ShadowToast.getTextOfLatestToast());

		// 待发货: the logistics dialog refuses an empty company, then ships the order.
		Activity toShip = open(2, R.string.ready_send_goods);
		assertEquals("订单号：D0042", shown(toShip, 1));
		pressAction(toShip, 0);
		Dialog logistics = ShadowDialog.getLatestDialog();
		((EditText) logistics.findViewById(R.id.logisticsNoInput)).setText("SD999");
		logistics.findViewById(R.id.btnSubmit).performClick();
		// With only the tracking number filled, submit is refused with a toast and the dialog
		// stays open for correction.
		assertEquals("请输入物流公司", ShadowToast.getTextOfLatestToast());
		assertTrue(logistics.isShowing());
		((EditText) logistics.findViewById(R.id.logisticsCompanyInput)).setText("顺达快递");
		logistics.findViewById(R.id.btnSubmit).performClick();
		shown(toShip, 0);

		// 已发货 and 待收货: complete.
		Activity shipped = open(3, R.string.has_send_goods);
		// D0042, shipped just above, now leads the shipped list ahead of the seeded D0043.
		assertEquals("订单号：D0042,订单号：D0043", shown(shipped, 2));
		pressAction(shipped, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shown(shipped, 1);
		Activity pickUp = open(4, R.string.ready_take_yourself_goods);
		// D0041, stocked at the start, now waits for pick-up ahead of D0044.
		assertEquals("订单号：D0041,订单号：D0044", shown(pickUp, 2));
		pressAction(pickUp, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shown(pickUp, 1);
		// The done list starts with the two orders just completed, ahead of D0045 and the added
		// D0900 run.
		assertTrue(backend.orderNos(5).startsWith("D0041,D0042,D0045,D0900"));

		// Stocking emptied the one ready order, and two completions raise the done count from 22
		// to 24.
		counts = (OrdersNumberInfo) backend.send(ApiEndpoint.ORDERS_NUMBER, new HashMap<String, String>()).data;
		assertEquals("0", counts.getReady_goods());
		assertEquals("24", counts.getHas_finished());
	}
}

/*
 * Exercises the order detail screen through its two entry paths against a seeded test backend: a
 * quick check by typed order number, and an order id as the list row passes it. The first test
 * follows the intent that the quick-check screen starts into the detail screen. The second cancels
 * an order through the reason dialog, then reads the cancellation and its reason back from the
 * backend. Login happens before each test and the backend is stopped after it.
 */
package com.calnotor.staff.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.order.OrderInfo;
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

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

	private TestBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = new TestBackend();
		backend.login("13800000001", "pass1001");
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void quickCheckByOrderNumberOpensTheOrder() throws Exception {
		Intent check = new Intent(RuntimeEnvironment.getApplication(), FastCheckOrderActivity.class);
		// verify_type 2 makes the quick-check screen expect an order number, as the empty-input
		// toast below shows.
		check.putExtra("verify_type", 2);
		FastCheckOrderActivity fast = Robolectric.buildActivity(FastCheckOrderActivity.class, check).setup().get();
		fast.findViewById(R.id.fast_check_submit_btn).performClick();
		// An empty field is refused on the client: the screen shows a toast and starts no
		// activity.
		assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(fast).getNextStartedActivity());

		((EditText) fast.findViewById(R.id.fast_check_edit_code)).setText(" D0042 ");
		fast.findViewById(R.id.fast_check_submit_btn).performClick();
		Intent opened = shadowOf(fast).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());

		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, opened).setup().get();
		// The detail loads asynchronously, and the wait treats the order number view appearing as
		// the sign that loading is done.
		TestBackend.waitFor(() -> detail.findViewById(R.id.tv_ordernum) != null);
		assertEquals("D0042", ((TextView) detail.findViewById(R.id.tv_ordernum)).getText().toString());
		// 待发货, to be sent by courier: the action is entering the logistics.
		assertEquals("发货", ((TextView) detail.findViewById(R.id.btn_cancel_pass)).getText().toString());
	}

	@Test
	public void theDetailCancelsAnOrderWithAReason() throws Exception {
		// As the list row opens it: by id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
		intent.putExtra("order_id", "41");
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
		TestBackend.waitFor(() -> detail.findViewById(R.id.btn_ready) != null);
		// Pick-up order 41: two waters at 2.00 and an orange juice at 5.00, 1.00 off, for 王芳.
		assertEquals("共3件商品", ((TextView) detail.findViewById(R.id.tv_order_number)).getText().toString());
		// The total works out as 2 × 2.00 + 5.00 − 1.00 = 8.00, after the currency sign.
		assertEquals("\uffe58.00", ((TextView) detail.findViewById(R.id.tv_order_money)).getText().toString());
		assertEquals("王芳", ((TextView) detail.findViewById(R.id.tv_receive_name)).getText().toString());

		detail.findViewById(R.id.btn_ready).performClick();
		// The cancel button opens a dialog that takes a reason before the request is sent.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_reason)).setText("顾客不要了");
		dialog.findViewById(R.id.cancel).performClick();
		// The screen finishes as soon as the cancel is confirmed, before the server answers; the
		// toast appears when the cancel call returns.
		assertTrue(detail.isFinishing());
		TestBackend.waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));

		// Order 41 now comes back from orderNos(7) beside D0047, and 7 is the flag the cancelled
		// list opens with in OrderListsTest.
		assertEquals("D0041,D0047", backend.orderNos(7));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("order_id", "41");
		// The typed reason is stored as the order's remark, read back here through the order info
		// endpoint.
		assertEquals("顾客不要了", ((OrderInfo) backend.send(ApiEndpoint.GET_ORDER_INFO, params).data).getRemark());
	}
}

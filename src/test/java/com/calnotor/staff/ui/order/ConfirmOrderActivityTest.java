/*
 * Drives the order confirmation screen against a local test backend. Each test opens the screen
 * with an order built in memory, then checks both the screen and the order's total_status as the
 * backend stores it. A seeded employee logs in before each test and the backend is stopped
 * afterwards, so tests share no state.
 */
package com.calnotor.staff.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.calnotor.staff.R;
import com.calnotor.staff.model.order.OrderGoods;
import com.calnotor.staff.model.order.OrderInfo;
import com.calnotor.stub.TestBackend;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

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

	/**
	 * Builds order 44 in memory, passed under the order_info extra. Only pay_status varies, so the
	 * two tests differ in whether the order counts as paid. The empty goods list means the screen
	 * has no item rows to show, and setup() runs the lifecycle through resume, so the button state
	 * is already decided when the tests read it.
	 */
	private ConfirmOrderActivity open(String payStatus) {
		OrderInfo order = new OrderInfo();
		order.setId("44");
		order.setPay_code("100");
		order.setPay_status(payStatus);
		order.setTotal_status("10");
		order.setShipping_status("0");
		order.setDelivery_code("200");
		order.setUser_receive_date("1");
		order.setGoods(new ArrayList<OrderGoods>());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class);
		intent.putExtra("order_info", order);
		return Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
	}

	@Test
	public void aConfirmedOrderIsCompleted() throws Exception {
		final ConfirmOrderActivity activity = open("100");
		activity.findViewById(R.id.pay_confirm_button).performClick();
		// Completion answers asynchronously, so the test polls until the screen finishes before
		// reading the backend.
		TestBackend.waitFor(() -> activity.isFinishing());
		assertEquals("100", support.field("orders", "id", "44", "total_status"));
	}

	@Test
	public void anUnpaidOnlineOrderCannotBeCompleted() throws Exception {
		ConfirmOrderActivity activity = open("10");
		Button confirm = (Button) activity.findViewById(R.id.pay_confirm_button);
		assertFalse(confirm.isEnabled());
		confirm.performClick();
		// With no finish to wait for, the test sleeps and then drains the main looper so any late
		// response lands before it asserts. The stored status is the backend's own 30, not the 10
		// on the in-memory order, so the click changed nothing.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		assertEquals("30", support.field("orders", "id", "44", "total_status"));
	}
}

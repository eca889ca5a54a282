/*
 * Walks from CouponsActivity's list to CouponsDetailsActivity, and from there to the stores screen
 * and the recipients screen, against TestBackend logged in as employee 1001. Each step waits for
 * the asynchronous load before clicking. It then checks the started intent's target and the coupon
 * id extra, which is 51 for the first row. The extra key differs: coupons_id for the stores
 * screen, id for the recipients.
 */
package com.calnotor.staff.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.stub.TestBackend;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The coupon list opens a coupon's details, and the details open its stores and its recipients.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponDetailsJobTest {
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
	public void theCouponListOpensDetailsStoresAndRecipients() throws Exception {
		CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class).setup().get();
		// The list is found by its type in the decor view, not by id.
		final ListView list = TestBackend.find(coupons.getWindow().getDecorView(), ListView.class);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the adapter is set and has rows, because the list fills from a
				// background request.
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		View row = list.getAdapter().getView(0, null, list);
		// coupon_item_1 in the row opens the coupon's details.
		row.findViewById(R.id.coupon_item_1).performClick();
		Intent started = shadowOf(coupons).getNextStartedActivity();
		assertEquals("51", started.getStringExtra("id"));
		final CouponsDetailsActivity details = Robolectric.buildActivity(CouponsDetailsActivity.class, started).setup().get();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				TextView name = (TextView) details.findViewById(R.id.name_text);
				// The name view may be missing until the details arrive, hence the null check.
				return name != null && "满20减5".equals(name.getText().toString());
			}
		});
		details.findViewById(R.id.coupons_details_store_num_layout).performClick();
		// Each click starts one intent, read before the next click.
		Intent stores = shadowOf(details).getNextStartedActivity();
		assertEquals(CouponsStoreActivity.class.getName(), stores.getComponent().getClassName());
		assertEquals("51", stores.getStringExtra("coupons_id"));
		details.findViewById(R.id.coupons_details_payment_name_layout).performClick();
		Intent users = shadowOf(details).getNextStartedActivity();
		assertEquals(PaymentNameActivity.class.getName(), users.getComponent().getClassName());
		assertEquals("51", users.getStringExtra("id"));
	}
}

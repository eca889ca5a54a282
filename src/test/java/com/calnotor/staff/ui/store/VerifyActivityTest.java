/*
 * Builds the verify screen from a bare intent with no backend, checks its title, and checks that
 * its two buttons start FastCheckOrderActivity with verify_type 1 and 2.
 */
package com.calnotor.staff.ui.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.order.FastCheckOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {

	@Test
	public void theCashierEntryOpensQuickCheckForCouponsAndForOrders() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyActivity.class);
		VerifyActivity activity = Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
		assertEquals("收银验证", activity.getTitle().toString());

		// btn01 starts the quick check with verify_type 1.
		activity.findViewById(R.id.btn01).performClick();
		Intent coupons = shadowOf(activity).getNextStartedActivity();
		assertEquals(FastCheckOrderActivity.class.getName(), coupons.getComponent().getClassName());
		assertEquals(1, coupons.getIntExtra("verify_type", 0));

		activity.findViewById(R.id.btn02).performClick();
		// btn02 uses the same flow with verify_type 2.
		assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("verify_type", 0));
	}
}

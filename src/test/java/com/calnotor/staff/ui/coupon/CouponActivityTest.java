/*
 * Drives coupon redemption through FastCheckOrderActivity and CouponActivity against TestBackend,
 * logged in as employee 1001 before each test. check types a number into quick check with
 * verify_type 1, submits it and builds the CouponActivity it started. use waits for the use
 * button, presses it and returns the dialog that appears after the earlier one. The tests redeem a
 * coupon and then find it used on a second check, and see an unknown number refused with a toast.
 */
package com.calnotor.staff.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.common.view.LoadingDialog;
import com.calnotor.staff.ui.order.FastCheckOrderActivity;
import com.calnotor.stub.TestBackend;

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
 * Redeeming a coupon from the store tab's quick check (verify type 1).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

	private TestBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = new TestBackend();
		// Each test starts with a stored session, which the screens' requests need.
		backend.login("13800000001", "pass1001");
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** Types the number into quick check and opens the coupon screen it starts. */
	private CouponActivity check(String couponNo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastCheckOrderActivity.class);
		// verify_type 1 makes quick check treat the code as a coupon number.
		intent.putExtra("verify_type", 1);
		FastCheckOrderActivity fast = Robolectric.buildActivity(FastCheckOrderActivity.class, intent).setup().get();
		((EditText) fast.findViewById(R.id.fast_check_edit_code)).setText(couponNo);
		fast.findViewById(R.id.fast_check_submit_btn).performClick();
		// The started intent is read straight after the click, with no wait, so the submit starts
		// CouponActivity synchronously.
		return Robolectric.buildActivity(CouponActivity.class, shadowOf(fast).getNextStartedActivity()).setup().get();
	}

	/** Presses use and returns the dialog that shows the server's answer. */
	private AlertDialog use(CouponActivity coupon) throws Exception {
		// The button exists only once the coupon's details have loaded, so its presence is
		// awaited.
		TestBackend.waitFor(() -> coupon.findViewById(R.id.btn_use_coupon) != null);
		// The dialog shown before the click is kept so the wait below can tell a new dialog from
		// an old one.
		Dialog before = ShadowDialog.getLatestDialog();
		coupon.findViewById(R.id.btn_use_coupon).performClick();
		// The request's own progress dialog shows first.
		TestBackend.waitFor(
				() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void aCouponIsRedeemedOnceThenNoLongerOffered() throws Exception {
		CouponActivity coupon = check("123456789");
		TestBackend.waitFor(() -> coupon.findViewById(R.id.tv_status) != null);
		assertEquals("满20减5", ((TextView) coupon.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("状态：未使用", ((TextView) coupon.findViewById(R.id.tv_status)).getText().toString());
		AlertDialog used = use(coupon);
		assertEquals("优惠券使用成功", shadowOf(used).getMessage().toString());
		// Confirming the success dialog finishes the activity once the main looper has run the
		// posted work.
		used.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(coupon.isFinishing());

		// A second check of the same number reads the now-used status from the backend.
		CouponActivity again = check("123456789");
		TestBackend.waitFor(() -> again.findViewById(R.id.tv_status) != null);
		assertEquals("状态：已使用", ((TextView) again.findViewById(R.id.tv_status)).getText().toString());
		// A used coupon offers no use.
		assertFalse(again.findViewById(R.id.btn_use_coupon).isClickable());
	}

	@Test
	public void anUnknownCouponIsRefusedWithTheServersMessage() throws Exception {
		CouponActivity coupon = check("000000000");
		// An unknown number finishes the screen, and the server's message is shown as a toast.
		TestBackend.waitFor(coupon::isFinishing);
		assertEquals("优惠券不存在", ShadowToast.getTextOfLatestToast());
	}
}

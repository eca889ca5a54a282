package com.calnotor.staff.ui.lookfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.calnotor.staff.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Finding customers among phone contacts: the contacts permission step and the SMS invite. */
@RunWith(RobolectricTestRunner.class)
public class LookForCustomerTest {

	@Test
	public void allowingContactsStoresTheFlagAndReturnsOk() {
		Application app = RuntimeEnvironment.getApplication();
		LookForCustomerStep2 step2 = Robolectric.buildActivity(LookForCustomerStep2.class).setup().get();
		step2.findViewById(R.id.contact_permission_dialog_confirm_button).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("1", app.getSharedPreferences("info_sharedPreferences", 0).getString("allow_Contacts", null));
		assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
		assertTrue(step2.isFinishing());
	}

	@Test
	public void theInviteGoesOutBySmsWithMyNumber() {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("employee_info_sharedPreferences", 0).edit().putString("user_no", "100001").commit();
		Intent intent = new Intent(app, LookForCustomerInviteFriendActivity.class)
				.putExtra("name", "赵六").putExtra("phone_num", "13900000009");
		LookForCustomerInviteFriendActivity invite = Robolectric
				.buildActivity(LookForCustomerInviteFriendActivity.class, intent).setup().get();
		invite.findViewById(R.id.send_invite_sms_button).performClick();

		Intent sms = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13900000009", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("100001"));
	}
}

/*
 * Opens a messaging app addressed to the phone number held by the invite activity, with the body
 * filled from a string resource formatted with the employee's user number. The number is read when
 * the button is tapped, so it reflects the activity field's value at that moment.
 */
package com.calnotor.staff.ui.lookfor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calnotor.staff.R;
import com.calnotor.staff.employee.EmployeePrefs;

final class InviteSmsClickListener implements View.OnClickListener {

	final LookForCustomerInviteFriendActivity activity;

	InviteSmsClickListener(LookForCustomerInviteFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Context context = activity;
		String phoneNumber = activity.phoneNumber;
		String inviteContent = context.getResources().getString(
				R.string.LookForCustomerInviteFriend_invite_message);
		inviteContent = String.format(context.getResources().getString(
				R.string.LookForCustomerInviteFriend_invite_detail_message),
				EmployeePrefs.getUserNo(context));
		// The smsto URI with ACTION_SENDTO targets messaging apps, and the sms_body extra fills in
		// the draft text.
		Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", inviteContent);
		context.startActivity(intent);
	}
}

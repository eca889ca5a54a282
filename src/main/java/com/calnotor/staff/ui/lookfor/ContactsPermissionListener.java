/*
 * Handles the allow button of the contacts permission dialog. It saves "1" under "allow_Contacts"
 * in the activity's private "info_sharedPreferences" store, then finishes the activity with
 * RESULT_OK, which is returned to whichever screen started it.
 */
package com.calnotor.staff.ui.lookfor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.calnotor.staff.employee.EmployeePrefs;

final class ContactsPermissionListener implements DialogInterface.OnClickListener {

	final LookForCustomerStep2 activity;

	ContactsPermissionListener(LookForCustomerStep2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 将允许标志位存储
		SharedPreferences sharePre = activity.getSharedPreferences(
				"info_sharedPreferences", activity.MODE_PRIVATE);
		EmployeePrefs.putPreference(sharePre, "allow_Contacts", "1");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}

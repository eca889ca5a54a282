/*
 * Shows the contacts permission dialog when tapped. The allow button hands off to the activity's
 * dialogListener, while cancel has no listener and only dismisses the dialog.
 */
package com.calnotor.staff.ui.lookfor;

import android.app.AlertDialog;
import android.view.View;

import com.calnotor.staff.R;

final class PermissionDialogClickListener implements View.OnClickListener {

	final LookForCustomerStep2 activity;

	PermissionDialogClickListener(LookForCustomerStep2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.LookForCustomerStep2_permission_content);
		builder.setMessage(R.string.LookForCustomerStep2_permission_detail_content);
		// dialogListener is read each time the view is clicked, so the activity must set it before
		// the view can be tapped.
		builder.setPositiveButton(R.string.LookForCustomerStep2_permission_allow, activity.dialogListener);
		builder.setNegativeButton(R.string.common_cancel, null);
		builder.create().show();
	}
}

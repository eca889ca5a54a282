/*
 * Exit button of the no-network dialog: it cancels the dialog and finishes the welcome activity
 * instead of retrying.
 */
package com.calnotor.staff.ui.regist;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {

	final WelcomeActivity activity;

	ExitDialogListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
	}
}

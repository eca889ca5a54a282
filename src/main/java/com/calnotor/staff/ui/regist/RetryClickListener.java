package com.calnotor.staff.ui.regist;

import android.content.DialogInterface;

/**
 * Retry button of the no-network dialog: closes the dialog and checks the network again.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {

	final WelcomeActivity activity;

	RetryClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Calls onResume directly to run the network check again.
		activity.onResume();
	}
}

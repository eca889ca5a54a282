/*
 * Cancelling the update dialog dismisses it and continues into the app through enterApp, without
 * taking the offered update.
 */
package com.calnotor.staff.ui.regist;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final WelcomeActivity activity;

	DialogCancelListener(WelcomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.enterApp();
	}
}

/*
 * Dialog confirm handler that logs out through MineActivity.logout and then cancels the dialog.
 * Logout therefore runs while the dialog is still showing.
 */
package com.calnotor.staff.ui.mine;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class MineConfirmListener implements OnClickListener {
	final MineActivity activity;
	MineConfirmListener(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MineActivity.logout(activity);
		dialog.cancel();
	}
}

/*
 * Dialog button handler that only cancels the dialog. The activity it holds is never read by
 * onClick.
 */
package com.calnotor.staff.ui.mine;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class MineCancelListener implements OnClickListener {
	final MineActivity activity;
	MineCancelListener(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

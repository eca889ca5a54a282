/*
 * Dialog button handler for EditMyGoodsActivity: a pending action of "add" opens the add-goods
 * screen, anything else closes the activity; the dialog is cancelled in both cases.
 */
package com.calnotor.staff.ui.store;

import android.content.DialogInterface;

final class EditGoodsDialogListener implements DialogInterface.OnClickListener {
	final EditMyGoodsActivity activity;

	EditGoodsDialogListener(EditMyGoodsActivity editMyGoodsActivity)
	{
		this.activity = editMyGoodsActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// pendingAction must be non-null here, or equals throws.
		if (activity.pendingAction.equals("add")) {
			activity.openAddGoods();
		} else {
			activity.finish();
		}
		dialog.cancel();
	}
}

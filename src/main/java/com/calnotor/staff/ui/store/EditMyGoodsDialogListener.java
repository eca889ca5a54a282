/*
 * Submits the goods being edited in EditMyGoodsActivity when a dialog button is pressed; the
 * button index is ignored, so any button submits.
 */
package com.calnotor.staff.ui.store;

import android.content.DialogInterface;

final class EditMyGoodsDialogListener implements DialogInterface.OnClickListener {
	final EditMyGoodsActivity activity;

	EditMyGoodsDialogListener(EditMyGoodsActivity editMyGoodsActivity)
	{
		this.activity = editMyGoodsActivity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int buttonType) {
		activity.submitGoods();
	}
}

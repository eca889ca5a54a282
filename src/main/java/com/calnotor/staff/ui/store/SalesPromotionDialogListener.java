/*
 * Handles a dialog choice for EditSalesPromotionActivity: item 0 calls takePhoto, item 1 calls
 * prepareCameraUri, and any other value does nothing.
 */
package com.calnotor.staff.ui.store;

import android.content.DialogInterface;

final class SalesPromotionDialogListener implements DialogInterface.OnClickListener {
	final EditSalesPromotionActivity activity;

	SalesPromotionDialogListener(EditSalesPromotionActivity editSalesPromotionActivity)
	{
		super();
		this.activity = editSalesPromotionActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int selected) {
		switch (selected) {
			case 0:
				activity.takePhoto();
				break;

			case 1:
				activity.prepareCameraUri();
				break;
		}
	}
}

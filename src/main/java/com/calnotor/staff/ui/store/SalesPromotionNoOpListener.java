/*
 * Dialog button handler for EditSalesPromotionActivity that does nothing when pressed; any closing
 * is left to the dialog itself.
 */
package com.calnotor.staff.ui.store;

import android.content.DialogInterface;

final class SalesPromotionNoOpListener implements DialogInterface.OnClickListener {
	final EditSalesPromotionActivity activity;

	SalesPromotionNoOpListener(EditSalesPromotionActivity editSalesPromotionActivity)
	{
		super();
		this.activity = editSalesPromotionActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}

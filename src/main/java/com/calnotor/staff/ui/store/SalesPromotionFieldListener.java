/*
 * Copies the date currently set in EditSalesPromotionActivity's date picker into one of three text
 * views, chosen when the listener is built.
 */
package com.calnotor.staff.ui.store;

import android.content.DialogInterface;

final class SalesPromotionFieldListener implements DialogInterface.OnClickListener {
	final EditSalesPromotionActivity activity;
	private final int targetField;

	SalesPromotionFieldListener(EditSalesPromotionActivity editSalesPromotionActivity, int targetField2)
	{
		super();
		this.activity = editSalesPromotionActivity;
		this.targetField = targetField2;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		String date = activity.datePicker.getDate();
		// targetField 1 fills the start date, 2 the end date and 3 the extra date; any other value
		// drops the date.
		if (targetField == 1) {
			activity.startDateView.setText(date);
		} else if (targetField == 2) {
			activity.endDateView.setText(date);
		} else if (targetField == 3) {
			activity.extraDateView.setText(date);
		}
	}
}

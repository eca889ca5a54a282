/*
 * Handles the add-label dialog's OK button: it closes the dialog, then hands the typed text to the
 * hosting activity's addTag.
 */
package com.calnotor.staff.ui.store;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

final class AddLabelConfirmListener implements android.view.View.OnClickListener {
	final LabelsAdapter adapter;
	private final AlertDialog dialog;
	private final EditText input;

	AddLabelConfirmListener(LabelsAdapter adapter2, AlertDialog dialog2, EditText input2)
	{
		super();
		this.adapter = adapter2;
		this.dialog = dialog2;
		this.input = input2;
	}

	@Override
	public final void onClick(View view) {
		// The adapter's activity must be a SalesPromotionTagsActivity or the cast below throws
		// ClassCastException; the text is passed as typed, even when empty.
		this.dialog.dismiss();
		((SalesPromotionTagsActivity) adapter.activity).addTag(input.getText().toString());
	}
}

/*
 * Dismisses the add-label dialog built by LabelsAdapter.showAddLabelDialog when its cancel button
 * is tapped, without adding any label.
 */
package com.calnotor.staff.ui.store;

import android.app.AlertDialog;
import android.view.View;

final class AddLabelCancelListener implements android.view.View.OnClickListener {
	final LabelsAdapter adapter;
	private final AlertDialog dialog;

	AddLabelCancelListener(LabelsAdapter adapter2, AlertDialog dialog2)
	{
		super();
		this.adapter = adapter2;
		this.dialog = dialog2;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}

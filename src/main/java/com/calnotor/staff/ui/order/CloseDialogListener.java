/*
 * Dismisses the AlertDialog it was created with when the bound view is clicked, sending no request
 * and changing no activity state.
 */
package com.calnotor.staff.ui.order;

import android.app.AlertDialog;
import android.view.View;

final class CloseDialogListener implements android.view.View.OnClickListener {
	private final AlertDialog dialog;
	final OrderDetailActivity activity;

	CloseDialogListener(OrderDetailActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}

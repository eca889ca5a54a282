/*
 * View click listener that closes a TransparentDialog, such as the logistics entry dialog, without
 * submitting anything or touching activity state.
 */
package com.calnotor.staff.ui.order;

import android.view.View;

final class DismissDialogListener implements android.view.View.OnClickListener {
	private final TransparentDialog dialog;
	final OrderDetailActivity activity;

	DismissDialogListener(OrderDetailActivity activity, TransparentDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}

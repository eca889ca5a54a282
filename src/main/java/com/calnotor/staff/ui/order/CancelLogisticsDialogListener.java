/*
 * Closes the logistics input dialog when its cancel button is pressed, dropping whatever was
 * typed; no request is sent.
 */
package com.calnotor.staff.ui.order;

import android.view.View;

final class CancelLogisticsDialogListener implements View.OnClickListener {

	final PendingOrdersAdapter adapter;
	private final TransparentDialog dialog;

	CancelLogisticsDialogListener(PendingOrdersAdapter pendingOrdersAdapter, TransparentDialog transparentDialog) {
		adapter = pendingOrdersAdapter;
		dialog = transparentDialog;
	}

	public void onClick(View v) {
		dialog.cancel();
	}
}

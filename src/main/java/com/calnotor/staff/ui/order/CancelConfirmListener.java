/*
 * Dismisses the confirmation dialog built by PendingActionClickListener without sending any
 * request.
 */
package com.calnotor.staff.ui.order;

import android.content.DialogInterface;

final class CancelConfirmListener implements DialogInterface.OnClickListener {

	final PendingOrdersAdapter adapter;

	CancelConfirmListener(PendingOrdersAdapter pendingOrdersAdapter) {
		adapter = pendingOrdersAdapter;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.cancel();
	}
}

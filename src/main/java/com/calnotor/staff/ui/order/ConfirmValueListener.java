/*
 * Dialog button listener that forwards the string fixed at construction to the activity's
 * onActionTag, so each button can carry its own value whichever index is clicked.
 */
package com.calnotor.staff.ui.order;

import android.content.DialogInterface;

final class ConfirmValueListener implements android.content.DialogInterface.OnClickListener {
	private final String value;
	final OrderDetailActivity activity;

	ConfirmValueListener(OrderDetailActivity activity, String value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.onActionTag(this.value);
	}
}

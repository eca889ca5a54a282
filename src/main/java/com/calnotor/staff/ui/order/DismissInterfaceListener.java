/*
 * Dialog button listener that dismisses whichever dialog delivered the click, regardless of which
 * button was pressed.
 */
package com.calnotor.staff.ui.order;

import android.content.DialogInterface;

final class DismissInterfaceListener implements android.content.DialogInterface.OnClickListener {
	final OrderDetailActivity activity;

	DismissInterfaceListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

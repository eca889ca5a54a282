/*
 * Opens the contacts permission step when the invite text is tapped.
 */
package com.calnotor.staff.ui.lookfor;

import android.content.Intent;
import android.view.View;

final class InviteClickListener implements View.OnClickListener {

	InviteClickListener(LookForCustomerActivity activity) {
		this.activity = activity;
	}

	private final LookForCustomerActivity activity;

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, LookForCustomerStep2.class);
		// Request code 2 is the one onActivityResult handles by showing the list and loading
		// contacts.
		activity.startActivityForResult(intent, 2);
	}
}

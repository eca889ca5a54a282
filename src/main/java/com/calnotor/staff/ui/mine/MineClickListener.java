/*
 * Click handler that calls MineActivity.logout only when the clicked view is the activity's
 * logoutButton. Any other view does nothing.
 */
package com.calnotor.staff.ui.mine;

import android.view.View;
import android.view.View.OnClickListener;

final class MineClickListener implements OnClickListener {
	final MineActivity activity;
	MineClickListener(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v == activity.logoutButton)
			MineActivity.logout(activity);
	}
}

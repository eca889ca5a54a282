/*
 * Enables the confirm button once any row of the friend list is tapped; initView starts it
 * disabled, so confirming needs a row to be picked first.
 */
package com.calnotor.staff.ui.friends;

import android.view.View;
import android.widget.AdapterView;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final FriendListActivity activity;

	FriendItemClickListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> adapterView,
			final View view, final int position, final long itemId) {
		activity.getConfirmButton().setEnabled(true);
	}
}

/*
 * Forwards a click on one friend application's status view to the adapter's context, which is cast
 * to FriendApplyHandler, passing the application bound at construction.
 */
package com.calnotor.staff.ui.friends;

import android.view.View;

import com.calnotor.staff.model.friend.FriendApply;

final class ApplyClickListener implements View.OnClickListener {

	final FriendApplyAdapter adapter;

	private final FriendApply apply;

	ApplyClickListener(FriendApplyAdapter adapter, FriendApply apply) {
		this.adapter = adapter;
		this.apply = apply;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		((FriendApplyHandler) adapter.context).handleApply(apply);
	}
}

/*
 * Handles a tap on a row's add-friend button: if the client is logged in it asks the adapter to
 * send a request for the friend captured at bind time, otherwise it resets the session.
 */
package com.calnotor.staff.ui.friends;

import android.view.View;

import com.calnotor.staff.model.friend.Friend;
import com.calnotor.staff.net.ClientInfo;

final class AddFriendClickListener implements View.OnClickListener {
	final FriendAdapter adapter;
	private final Friend friend;

	AddFriendClickListener(FriendAdapter adapter, Friend friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public final void onClick(View view) {
		if (ClientInfo.isLoggedIn()) {
			adapter.sendFriendRequest(this.friend);
		} else {
			ClientInfo.resetSession();
		}
	}
}

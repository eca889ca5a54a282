/*
 * Handles the reply to a friend-apply request. On success it sets the friend's state to 2, shows
 * the result text in a toast and refreshes the adapter so the row shows wait_approve. Errors are
 * ignored.
 */
package com.calnotor.staff.ui.friends;

import android.widget.Toast;

import com.calnotor.staff.model.friend.Friend;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;

final class FriendApplyCallback implements ResultCallback {
	final FriendAdapter adapter;
	private final Friend friend;

	FriendApplyCallback(FriendAdapter adapter, Friend friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public final boolean onSuccess(ApiEndpoint endpoint, Object result) {
		this.friend.setIs_friend(2);
		Toast.makeText(adapter.context, result.toString(), Toast.LENGTH_SHORT).show();
		adapter.notifyDataSetChanged();
		return false;
	}
	
	@Override
  public boolean onError(ApiEndpoint endpoint, int code, String message)
  {
    return false;
  }
}

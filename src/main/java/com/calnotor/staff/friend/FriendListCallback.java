/*
 * Receives the friend-list API result for FriendManager: it stores the list in the database and
 * notifies observers, and on error it schedules another refresh.
 */
package com.calnotor.staff.friend;

import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.friend.Friend;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;

final class FriendListCallback implements ResultCallback {
	
	private final FriendCallback listener;
	final FriendManager manager;
	
	FriendListCallback(FriendManager manager) {
		this.manager = manager;
		// The listener is always null, so results reach only the database and the observers.
		this.listener = null;
	}

	@Override
	public final boolean onError(ApiEndpoint endpoint, int code, String message) {
		// Retries after five seconds through the manager's main-thread handler and refresh task;
		// it repeats on each error until close or release removes the task.
		manager.handler.postDelayed(manager.refreshTask, 5 * 1000);
		manager.notifyObservers();
		return false;
	}

	@Override
	public final boolean onSuccess(ApiEndpoint endpoint, Object result) {
		// Expects a ListModel whose list is a Friend array; any other result type throws here.
		Friend[] friends = (Friend[]) ((ListModel) result).getList();
		if (listener != null) {
			listener.onFriendsLoaded(friends);
		}
		if (manager.database != null) {
			manager.database.replaceFriends(friends);
		}
		manager.notifyObservers();
		return true;
	}
	
}

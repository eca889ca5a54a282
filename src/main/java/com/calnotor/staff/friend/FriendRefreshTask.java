/*
 * Runnable that calls FriendManager.refreshFriends; the manager's handler posts it for delayed
 * retries.
 */
package com.calnotor.staff.friend;

final class FriendRefreshTask implements Runnable {
	
	final FriendManager manager;
	
	FriendRefreshTask(FriendManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		manager.refreshFriends();
	}
	
}

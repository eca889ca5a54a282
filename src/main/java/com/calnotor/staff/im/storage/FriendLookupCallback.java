package com.calnotor.staff.im.storage;

import com.calnotor.staff.friend.FriendCallback;
import com.calnotor.staff.model.friend.Friend;

import org.jivesoftware.smack.b_2;

final class FriendLookupCallback implements FriendCallback {
	final NotificationHelper notifier;
	private final b_2 thread;

	FriendLookupCallback(NotificationHelper notifier, b_2 thread) {
		this.notifier = notifier;
		this.thread = thread;
	}

	@Override
	public final void onNoFriends() {
	}

	@Override
	public final void onFriendsLoaded(Friend[] friends) {
		this.thread.a("nick_name", ((Friend) friends[0])
				.displayName());
	}

}

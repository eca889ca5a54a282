/*
 * Receives the result of a friend query for one chat thread and copies the first friend's
 * displayName into the thread's nick_name attribute. onNoFriends leaves the thread untouched.
 */
package com.calnotor.staff.im.storage;

import com.calnotor.staff.friend.FriendCallback;
import com.calnotor.staff.model.friend.Friend;

import org.jivesoftware.smack.ChatThread;

final class FriendLookupCallback implements FriendCallback {
	final NotificationHelper notifier;
	private final ChatThread thread;

	FriendLookupCallback(NotificationHelper notifier, ChatThread thread) {
		this.notifier = notifier;
		this.thread = thread;
	}

	@Override
	public final void onNoFriends() {
	}

	@Override
	public final void onFriendsLoaded(Friend[] friends) {
		this.thread.putAttribute("nick_name", ((Friend) friends[0])
				.displayName());
	}

}

package com.calnotor.staff.ui;

import com.calnotor.staff.im.ChatStore;

/**
 * Counts the unread chat messages again; the store hands the count to the message tab's badge.
 */
final class UiUpdateTask implements Runnable {

	final MainActivity activity;
	private final ChatStore chatStore;

	UiUpdateTask(MainActivity activity, ChatStore chatStore) {
		this.activity = activity;
		this.chatStore = chatStore;
	}

	@Override
	public final void run() {
		chatStore.updateUnreadCount();
	}
}

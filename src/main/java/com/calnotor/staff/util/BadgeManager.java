/*
 * Process-wide singleton, created lazily under a lock, that holds the unread message count for the
 * app icon badge.
 */
package com.calnotor.staff.util;

/**
 * 未读消息数：应用图标上的角标
 */
public final class BadgeManager {

	private static BadgeManager instance;

	public int messageCount;

	private BadgeManager() {
	}

	public static synchronized BadgeManager getInstance() {
		if (instance == null) {
			instance = new BadgeManager();
		}
		return instance;
	}

	public void setMessageCount(int count) {
		messageCount = count;
	}
}

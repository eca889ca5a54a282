package com.calnotor.staff.im;

/**
 * Shows the number of unread chat messages.
 */
public interface UnreadCountListener {
	void setMessageBadge(String count);
}

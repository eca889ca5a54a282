/*
 * Records delivery outcomes on stored messages: onDelivered writes status 1 and onFailed writes
 * status 2, both through saveWithStatus. That method finds the thread for the receive_user_id
 * value. When none exists, it creates a temporary one from the session table. It then rewrites the
 * row whose mid matches k(), and deletes the temporary thread afterwards so that a status update
 * leaves no new session behind.
 */
package com.calnotor.staff.im.storage;

import android.database.DatabaseUtils;

import com.calnotor.staff.im.ChatStore;

import org.jivesoftware.smack.ChatThread;
import org.jivesoftware.smack.ChatThreadListener;
import org.jivesoftware.smack.e.e;
import org.jivesoftware.smack.ChatManager;

public final class ChatMessageStore implements ChatThreadListener {

	private ChatStore imManager;

	private ChatManager sessionTable;

	private MessageMapper mapper;

	public ChatMessageStore(ChatStore imManager) {

		this.imManager = imManager;
		this.sessionTable = imManager.getSessionTable();
		this.mapper = imManager.getMessageMapper();

	}

	/**
	 * Also forces has_read to 1. The row is updated only when findMessage finds it, so a message
	 * not already stored is left unsaved.
	 */
	private void saveWithStatus(e message, int msgStatus) {
		ChatThread chatThread;
		String userId = message.l("receive_user_id").toString();
		message.a("status", Integer.valueOf(msgStatus));
		message.a("has_read", Integer.valueOf(1));
		boolean isExisting = true;
		chatThread = this.sessionTable.findThreadByUserId(userId);
		if (chatThread == null) {
			isExisting = false;
			chatThread = this.sessionTable.createThread(userId,
					imManager.getStorage(), this);
		}
		
		if (chatThread.findMessage(message.k()) != null) {
			chatThread.updateRow(mapper.toContentValues(message), "mid="
					+ DatabaseUtils.sqlEscapeString(message.k()));
		}
		if (!isExisting) {
			this.sessionTable.deleteThreads("user_id="
					+ DatabaseUtils.sqlEscapeString(userId));
		}
	}

	@Override
	public void onDelivered(e message) {
		saveWithStatus(message, 1);
	}

	@Override
	public void onFailed(e message) {
		saveWithStatus(message, 2);
	}
}

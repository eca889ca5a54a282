package com.calnotor.staff.im.storage;

import android.database.DatabaseUtils;

import com.calnotor.staff.im.ChatStore;

import org.jivesoftware.smack.b_2;
import org.jivesoftware.smack.d_2;
import org.jivesoftware.smack.e.e;
import org.jivesoftware.smack.e_2;

public final class ChatMessageStore implements d_2 {

	private ChatStore imManager;

	private e_2 sessionTable;

	private MessageMapper mapper;

	public ChatMessageStore(ChatStore imManager) {

		this.imManager = imManager;
		this.sessionTable = imManager.getSessionTable();
		this.mapper = imManager.getMessageMapper();

	}

	private void saveWithStatus(e message, int msgStatus) {
		b_2 chatThread;
		String userId = message.l("receive_user_id").toString();
		message.a("status", Integer.valueOf(msgStatus));
		message.a("has_read", Integer.valueOf(1));
		boolean isExisting = true;
		chatThread = this.sessionTable.e(userId);
		if (chatThread == null) {
			isExisting = false;
			chatThread = this.sessionTable.a(userId,
					imManager.getStorage(), this);
		}
		
		if (chatThread.b(message.k()) != null) {
			chatThread.a(mapper.toContentValues(message), "mid="
					+ DatabaseUtils.sqlEscapeString(message.k()));
		}
		if (!isExisting) {
			this.sessionTable.c("user_id=" + userId);
		}
	}

	@Override
	public void a(e message) {
		saveWithStatus(message, 1);
	}

	@Override
	public void b(e message) {
		saveWithStatus(message, 2);
	}
}

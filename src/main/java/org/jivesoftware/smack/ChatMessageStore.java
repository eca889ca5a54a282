/*
 * Packet listener registered by ChatManager: it marks each incoming message with has_read 0 and
 * status 1, derives message_creat_time from message_receive_time, then finds the owning thread and
 * hands everything to ChatManager.handleIncoming.
 */
package org.jivesoftware.smack;

import android.text.TextUtils;

import org.jivesoftware.smack.e.e;
import org.jivesoftware.smack.e.i;
import org.jivesoftware.smack.i.g;

final class ChatMessageStore implements v {
	final ChatManager chatManager;
	private final String userJid;

	ChatMessageStore(ChatManager chatManager, String userJid) {
		super();
		this.chatManager = chatManager;
		this.userJid = userJid;
	}

	@Override
	public final void a(i packet) {
			// The cast relies on ChatFilter admitting only e instances.
			e message = (e) packet;
			message.a("has_read", Integer.valueOf(0));
			message.a("status", Integer.valueOf(1));
			Object timeStr = message.l("message_receive_time");
			if (timeStr != null) {
				long time = e.g((String) timeStr);
				message.a("message_creat_time", Long.valueOf(time));
			}

			ChatThread thread = null;
			if (message.k() != null) {
				thread = chatManager.getThreadByMessageId(message.k());
			}
			// A known message id decides first; otherwise the sender's derived value picks the
			// thread, except that a message from userJid itself is filed under its recipient m(),
			// or under the sendTo property when m() is empty.
			if (thread == null) {
				String fromUser = g.a(message.l());
				if (TextUtils.equals(this.userJid, fromUser)) {
					String sendTo = message.m();
					if (TextUtils.isEmpty(sendTo)) {
						sendTo = (String) message.l("sendTo");
					}
					fromUser = g.a(sendTo);
				}
				thread = chatManager.getThread(fromUser);
			}
			ChatManager.handleIncoming(chatManager, thread, message);
	}
	
}

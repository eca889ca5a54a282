/*
 * Updates a chat thread from an incoming message, then hands both to
 * IMMsgReceiver.handleIncomingMessage. The sender name, id and head icon become thread attributes.
 * The role is kept only when it is user and is otherwise set to employee, and the delayed message
 * count grows by one.
 */
package com.calnotor.staff.im.storage;

import android.content.Context;

import com.calnotor.staff.im.receiver.IMMsgReceiver;
import com.obnonia.commonlibs.util.Logger;

import org.jivesoftware.smack.ChatThread;
import org.jivesoftware.smack.e.e;
import org.jivesoftware.smack.s;

public final class MessageSenderFiller implements s {
	private Context context;

	public MessageSenderFiller(Context context) {
		this.context = context;
	}

	@Override
	public final synchronized void a(ChatThread chatThread, e message) {
		chatThread.putAttribute("nick_name", message.l("senderName"));
		chatThread.putAttribute("user_id", message.l("id"));
		chatThread.putAttribute("image_id", message.l("senderHeadIcon"));
		String type = (String) message.l("role");

		if (!"user".equals(type)) {
			type = "employee";
		}

		chatThread.putAttribute("type", type);
		Logger.debug(chatThread.lastMessageText + chatThread.toString());
		Object lastChatMsgStr = chatThread.getAttribute("delayed_msg_count");

		// A missing count starts at 1; for example, a stored 3 becomes 4.
		chatThread.putAttribute("delayed_msg_count", Integer
				.valueOf(lastChatMsgStr == null ? 1 : Integer
						.parseInt(lastChatMsgStr.toString()) + 1));

		IMMsgReceiver.handleIncomingMessage(context, chatThread, message);
	}

}

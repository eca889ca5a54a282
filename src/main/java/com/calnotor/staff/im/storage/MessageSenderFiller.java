package com.calnotor.staff.im.storage;

import android.content.Context;

import com.calnotor.staff.im.receiver.IMMsgReceiver;
import com.obnonia.commonlibs.util.Logger;

import org.jivesoftware.smack.b_2;
import org.jivesoftware.smack.e.e;
import org.jivesoftware.smack.s;

public final class MessageSenderFiller implements s {
	private Context context;

	public MessageSenderFiller(Context context) {
		this.context = context;
	}

	@Override
	public final synchronized void a(b_2 chatThread, e message) {
		chatThread.a("nick_name", message.l("senderName"));
		chatThread.a("user_id", message.l("id"));
		chatThread.a("image_id", message.l("senderHeadIcon"));
		String type = (String) message.l("role");

		if (!"user".equals(type)) {
			type = "employee";
		}

		chatThread.a("type", type);
		Logger.debug(chatThread.k + chatThread.toString());
		Object lastChatMsgStr = chatThread.c("delayed_msg_count");

		chatThread.a("delayed_msg_count", Integer
				.valueOf(lastChatMsgStr == null ? 1 : Integer
						.parseInt(lastChatMsgStr.toString()) + 1));

		IMMsgReceiver.handleIncomingMessage(context, chatThread, message);
	}

}

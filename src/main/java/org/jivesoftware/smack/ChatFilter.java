/*
 * Accepts only packets that are e instances whose f() type is neither groupchat nor headline;
 * ChatManager pairs it with ChatMessageStore.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.e.e;
import org.jivesoftware.smack.e.h;
import org.jivesoftware.smack.e.i;

final class ChatFilter implements org.jivesoftware.smack.d.a_2 {
	final ChatManager chatManager;
	
	ChatFilter(ChatManager chatManager) {
		this.chatManager = chatManager;
	}

	@Override
	public final boolean a(i packet) {
		return packet instanceof e
				&& ((e) packet).f() != h.groupchat
				&& ((e) packet).f() != h.headline;
	}
	
}

/*
 * Runs on the given Looper: deliverMessage posts delayed messages here, and handleMessage passes
 * the e in obj to the connection cast to an.
 */
package org.jivesoftware.smack;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.jivesoftware.smack.e.e;

final class ChatHandler extends Handler {
    final ChatManager chatManager;

    ChatHandler(ChatManager chatManager, Looper looper) {
        super(looper);
        this.chatManager = chatManager;
    }

	@Override
	public final void handleMessage(Message obj) {
		e message = (e) obj.obj;
		((an) this.chatManager.connection).a(message);
	}
	
}

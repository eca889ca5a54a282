/*
 * Carries chat events from the IM layer to the screen that registered a receiver.
 * handleIncomingMessage publishes a local broadcast keyed by a jid taken from the message, and
 * falls back to a generic action when nobody matches. onReceive looks the message up in its chat
 * thread and hands it to the context if that context implements MessageListener. onReceive also
 * sends boot, network and user-update actions to the matching listener interface.
 */
package com.calnotor.staff.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.calnotor.staff.friend.FriendManager;
import com.calnotor.staff.im.ChatStore;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.ui.StoreApplication;
import com.obnonia.commonlibs.util.Logger;

import org.jivesoftware.smack.ChatThread;
import org.jivesoftware.smack.e.e;
import org.jivesoftware.smack.i.g;

public class IMMsgReceiver extends BroadcastReceiver {

	/**
	 * Static, so all receiver instances share one ChatStore. It is fetched from the application by
	 * the first onReceive that finds it null.
	 */
	private static ChatStore imManager;
	/**
	 * Null when the no-arg constructor is used. Then every instanceof check below is false, and
	 * only the boot branch can act.
	 */
	private android.content.Context context;
	private StoreApplication app;

	public IMMsgReceiver() {
	}

	public IMMsgReceiver(Context context) {
		this.context = context;
	}

	public static void broadcastAction(Context context, String action) {
		Intent intent = new Intent(action);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public static void handleIncomingMessage(Context context, ChatThread thread,
			e message) {
		String user_jid = g.a(message.m());
		// Per-user action name: a jid "abc" gives "action_incoming_msgabc", so at first only
		// receivers registered for that exact action match.
		Intent intent = new Intent("action_incoming_msg" + user_jid);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bun = new Bundle();
		bun.putString("mid", message.k());
		// The message's "id" value must be non-null here, because toString is called on it.
		bun.putString("user_id", message.l("id").toString());
		bun.putString("user_jid", user_jid);
		intent.putExtras(bun);
		Logger.debug(thread.lastMessageText + thread.toString());
		StoreApplication app = (StoreApplication) context
				.getApplicationContext();
		// nobody listens for this user's messages: fall back to the generic action
		if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
			intent.setAction("action_incoming_msg");
			app.getImManager().onUnreadMessage();
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
		// The message goes to the application only when its jid differs from the open chat and no
		// activity is current.
		if ((!TextUtils.equals(app.getImManager().getCurrentChatJid(), user_jid))
				&& (app.getCurrentActivity() == null)) {
			app.handleIncomingMessage(thread, message);
		}
		Object o = message.l("text");
		// A non-String text value leaves text null, so no friend refresh happens.
		String text = o != null && o instanceof String ? (String) o : null;
		if (text != null && text.startsWith("咱们已经成为好友了")) {
			FriendManager.getInstance(context).refreshFriends();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (app == null)
			app = StoreApplication.getInstance();
		if (imManager == null)
			imManager = app.getImManager();
		// startsWith matches both the per-user action and the generic fallback action.
		if (action.startsWith("action_incoming_msg")) {
			Bundle extras = intent.getExtras();
			if (extras != null && this.context instanceof MessageListener) {
				String mid = extras.getString("mid");
				String user_jid = extras.getString("user_jid");
				ChatThread thread = imManager.getChatManager().getThread(
						user_jid);
				Logger.debug(thread.lastMessageText + thread.toString());
				e message = thread.findMessage(mid);
				thread.putAttribute("nick_name", message.l("senderName"));
				thread.putAttribute("image_id", message.l("senderHeadIcon"));
				thread.putAttribute("user_id", message.l("id"));
				((MessageListener) this.context).onMessage(message);
			}
		}
		// Reconnects IM after boot, but only for a logged-in client.
		if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
			if (ClientInfo.isLoggedIn()) {
				StoreApplication.getInstance().connectIm();
				Logger.debug(action);
			}
		}
		if ("action_network_error".equals(action)) {
			if (this.context instanceof NetworkStateListener)
				((NetworkStateListener) this.context).onNetworkError();
		}
		if ("action_network_fine".equals(action)) {
			if (this.context instanceof NetworkStateListener)
				((NetworkStateListener) this.context).onNetworkFine();
		}
		if ("action_friend_apply".equals(action)) {
			if (this.context instanceof FriendApplyListener) {
				FriendApplyListener friendApplyListener = (FriendApplyListener) this.context;
			}
		} else {
			if (action.startsWith("action_update_user"))
				if (this.context instanceof UserUpdateListener)
					((UserUpdateListener) this.context).onUserUpdate(intent);
		}
	}
}

package com.calnotor.staff.im;

import android.content.Context;

import com.calnotor.staff.im.storage.ChatMessageStore;
import com.calnotor.staff.im.storage.ContactCursorMapper;
import com.calnotor.staff.im.storage.DatabaseUpgrader;
import com.calnotor.staff.im.storage.ImConnectionListener;
import com.calnotor.staff.im.storage.MessageMapper;
import com.calnotor.staff.im.storage.MessageSenderFiller;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;
import org.jivesoftware.smack.am;
import org.jivesoftware.smack.an;
import org.jivesoftware.smack.ChatThread;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.m_2;
import org.jivesoftware.smack.p;
import org.jivesoftware.smack.s;

/**
 * The app's chat: logs in as the user's chat account, and holds the connection, the chat
 * manager with its database, the current chat and the unread count.
 */
public final class ChatStore {
	private final Context context;
	private an connection;
	private ContactCursorMapper converter;
	private MessageMapper messageMapper;
	private s storage;
	private p reconnection;
	private boolean connected;
	private String currentChatJid = "";
	private int unreadCount;
	private final Set<UnreadCountListener> unreadCountListeners = new CopyOnWriteArraySet<UnreadCountListener>();

	public ChatStore(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * A chat account's local part: md5hex(userId + "chathost.example" + appId), appId "002" for
	 * employees and "001" for customers.
	 */
	static String chatKey(String userId, String type) {
		return org.jivesoftware.smack.i.e.a((userId + "chathost.example" + ("user".equals(type) ? "001" : "002")).getBytes());
	}

	/**
	 * Logs in, off the calling thread, as the chat account of the employee userId; a lost
	 * connection is retried.
	 */
	public final synchronized void login(String userId, String password) {
		disconnect();
		am settings = new am();
		settings.a = chatKey(userId, "employee");
		settings.b = password;
		settings.c = ImConfig.domain;
		settings.d = String.valueOf(ImConfig.port);
		m_2 config = new m_2(settings, context, ImConfig.host);
		config.h();
		an conn = new an(config);
		converter = new ContactCursorMapper(this);
		config.a(new DatabaseUpgrader(conn));
		config.a(converter);
		config.a(messageMapper = new MessageMapper());
		config.a(new ImConnectionListener(context, this));
		config.f();
		connection = conn;
		conn.getChatManager().setDatabase(new org.jivesoftware.smack.b.c(context, config.j()));
		conn.getChatManager().setDefaultListener(storage = new MessageSenderFiller(context));
		conn.getChatManager().setDefaultThreadListener(new ChatMessageStore(this));
		reconnection = new p(conn);
		conn.addConnectionListener(reconnection);
		reconnection.b();
	}

	public final synchronized boolean isLoggedIn() {
		return connection != null && connection.e();
	}

	/**
	 * Stops retrying and closes the connection.
	 */
	public final synchronized void disconnect() {
		if (reconnection != null) {
			reconnection.c();
		}
	}

	public final synchronized void logout() {
		disconnect();
		setConnected(false);
		connection = null;
	}

	public final synchronized an getConnection() {
		return connection;
	}

	public final synchronized void setConnection(an connection) {
		this.connection = connection;
	}

	public final void setConnected(boolean connected) {
		this.connected = connected;
	}

	public final boolean isOnline() {
		return connected;
	}

	public final synchronized ChatManager getChatManager() {
		return connection == null ? null : connection.getChatManager();
	}

	public final ChatManager getSessionTable() {
		return getChatManager();
	}

	public final ChatManager getThreadDao() {
		return getChatManager();
	}

	public final MessageMapper getMessageMapper() {
		return messageMapper;
	}

	/**
	 * The listener that fills each conversation's details from its messages.
	 */
	public final s getStorage() {
		return storage;
	}

	public final ContactCursorMapper getConverter() {
		return converter;
	}

	public final ContactCursorMapper getThreadConverter() {
		return converter;
	}

	/**
	 * The conversation with a user (type "user") or an employee, with its details set.
	 */
	public final ChatThread openThread(String userId, String type, String nickName, String imageId) {
		ChatThread thread = getChatManager().getThread(chatKey(userId, type));
		thread.putAttribute("user_id", userId);
		thread.putAttribute("type", type);
		thread.putAttribute("nick_name", nickName);
		thread.putAttribute("image_id", imageId);
		return thread;
	}

	public final ChatThread obtainThread(String userId, String type, String nickName, String imageId) {
		return openThread(userId, type, nickName, imageId);
	}

	public final void setCurrentChat(String chatJid) {
		currentChatJid = chatJid;
	}

	public final String getCurrentChatJid() {
		return currentChatJid;
	}

	public final void onUnreadMessage() {
		unreadCount++;
		showUnreadCount();
	}

	/**
	 * Counts the unread messages of all conversations again.
	 */
	public final void updateUnreadCount() {
		int count = 0;
		for (ChatThread thread : getChatManager().queryAllThreads(null)) {
			Object delayed = thread.getAttribute("delayed_msg_count");
			count += delayed == null ? 0 : Integer.parseInt(delayed.toString());
		}
		unreadCount = count;
		showUnreadCount();
	}

	private void showUnreadCount() {
		for (UnreadCountListener listener : unreadCountListeners) {
			listener.setMessageBadge(unreadCount > 0 ? String.valueOf(unreadCount) : "");
		}
	}

	public final void addUnreadCountListener(UnreadCountListener listener) {
		unreadCountListeners.add(listener);
	}

	public final void removeUnreadCountListener(UnreadCountListener listener) {
		unreadCountListeners.remove(listener);
	}

	/**
	 * The text a notification shows for a message.
	 */
	public static String getUserName(String body) {
		return formatLastMessage(body);
	}

	/**
	 * A conversation's last message as the chat list shows it: pictures, voice clips and cards
	 * as a word in brackets.
	 */
	public static String formatLastMessage(String last) {
		if (last == null) {
			return "";
		} else if ("[img]".equals(last)) {
			return "[图片]";
		} else if ("[audio]".equals(last)) {
			return "[语音]";
		} else if (last.startsWith("{")) {
			try {
				String type = new JSONObject(last).getString("type");
				return "goods".equals(type) ? "[商品]" : "dm".equals(type) ? "[DM]" : "shake".equals(type) ? "[摇一摇]" : last;
			} catch (Exception ex) {
				return last;
			}
		}
		return last;
	}
}

/*
 * Represents one conversation with a jid: it holds attributes, listeners and last-message fields,
 * and keeps its messages in a per-jid table reached through tableName. receiveMessage takes an
 * outgoing message, fills it in, stores it with status 0 and hands the object from q() to
 * ChatManager.deliverMessage. Status 1 is later written by ChatManager on a notify receipt and
 * status 2 by markFailed, which also tells threadListener. The database and message converter are
 * captured at construction and used by every row method.
 */
package org.jivesoftware.smack;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.ReentrantLock;

import org.jivesoftware.smack.b.a.b;
import org.jivesoftware.smack.b.a.d;
import org.jivesoftware.smack.b.c;
import org.jivesoftware.smack.b.g;
import org.jivesoftware.smack.e.e;
import org.jivesoftware.smack.e.h;

public final class ChatThread {

	/**
	 * Generated by ChatManager and set on each message of this thread through d().
	 */
	String threadId;
	public String jid;
	public long creationTime;
	public int unreadCount;
	public String createTableSql;
	ChatManager manager;
	 
	// Mapping of keys to values. See getAttribute and putAttribute.
	private Map<String, Object> attributes = new HashMap<String, Object>();

	private ReentrantLock writeLock = new ReentrantLock();

	/**
	 * Copy-on-write, so handleIncoming can iterate while listeners are being added.
	 */
	final Set<s> listeners = new CopyOnWriteArraySet<s>();
	long receiveTime;
	ChatThreadListener threadListener;
	public String lastMessageText;
	/**
	 * Set only when manager.isEnabled() is true at construction; a later setDatabase on the
	 * manager does not reach an existing thread.
	 */
	private c database;
	g<e> messageConverter;

	ChatThread(ChatManager manager, String jid, String threadId) {
		super();
		this.manager = manager;
		this.jid = jid;
		this.threadId = threadId;
		
		String bareJid = org.jivesoftware.smack.i.g.b(jid);
		// Keeps only the text before the first "@", e.g. "alice@host" becomes "alice".
		if (bareJid.contains("@")) {
			int end = bareJid.indexOf("@");
			bareJid = bareJid.substring(0, end);
		}
		StringBuilder tableBuilder = new StringBuilder();
		tableBuilder.append("Create TABLE IF NOT EXISTS ").append(tableName(bareJid)).append(" (");
		tableBuilder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"user_id TEXT, mid text,"); 
		this.createTableSql = tableBuilder.toString();
		
		// Starts as the local part; loadThreadByJid later overwrites it with the full derived
		// value.
		this.attributes.put("user_jid", bareJid);
		if (manager.isEnabled()) {
			
			this.database = manager.getDatabase();
			this.messageConverter = manager.getMessageFilter();
		}
	}

	private static String tableName(String bareJid) {
		// Double-quotes the identifier and doubles any embedded quote, so a"b becomes "m_a""b";
		// null becomes "m_null" through String.valueOf.
		return "\"m_" + String.valueOf(bareJid).replace("\"", "\"\"") + "\"";
	}

	private synchronized ArrayList<e> queryMessages(
			String where, String orderBy, String limit) {
		final ArrayList<e> results = new ArrayList<e>();
		try {
			String bareJid = org.jivesoftware.smack.i.g.a(jid);
			d dbQuery = new d(
					new ThreadQueryCallback(this, results),
					tableName(bareJid), where, orderBy, limit);
			dbQuery.a("message_filter");
			database.a(dbQuery);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}
	
	public final ArrayList<e> queryPage(int page, String sortOrder) {
		// Passes page times 20 as the last query argument: page 0 gives "0", page 3 gives "60"; a
		// page above 107374182 overflows int and yields a negative value.
		String offset = String.valueOf(page * 20);
		return queryMessages(null, sortOrder, offset);
	}

	public final synchronized Collection<String> getKeys() {
		if (attributes == null) {
			return Collections.emptySet();
		}
		// Returns a copy, so later putAttribute calls do not change a set already handed out.
		return Collections.unmodifiableSet(
				new HashSet<String>(attributes.keySet()));
	}

	public final synchronized void insertRow(ContentValues rowData) {
		if (writeLock.tryLock()) {
			String bareJid = org.jivesoftware.smack.i.g.a(jid);

			// notify, neednotify and user_jid are removed from the caller's ContentValues in
			// place, so the caller's object loses them as well.
			if (rowData.containsKey("notify")) {
				rowData.remove("notify");
			}
			if (rowData.containsKey("neednotify")) {
				rowData.remove("neednotify");
			}
			if (rowData.containsKey("user_jid")) {
				rowData.remove("user_jid");
			}
			org.jivesoftware.smack.b.a.c dbTask = new org.jivesoftware.smack.b.a.c(
					tableName(bareJid), rowData);
			dbTask.a("message_filter");
			try {
				database.a(dbTask);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// The lock is released once, by the unlock after the try, on success and failure.
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
	
			writeLock.unlock();
		}
	}

	public final synchronized void updateRow(ContentValues rowData,
			String where) {
		if (writeLock.tryLock()) {
			String bareJid = org.jivesoftware.smack.i.g.a(jid);
			// Same in-place key removal as insertRow.
			if (rowData.containsKey("notify")) {
				rowData.remove("notify");
			}
			if (rowData.containsKey("neednotify")) {
				rowData.remove("neednotify");
			}

			if (rowData.containsKey("user_jid")) {
				rowData.remove("user_jid");
			}
			org.jivesoftware.smack.b.a.e dbTask = new org.jivesoftware.smack.b.a.e(
					tableName(bareJid), rowData, where);
			dbTask.a("message_filter");
			try {
				database.a(dbTask);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
	
			writeLock.unlock();
		}
	}
	
	public final synchronized void deleteRows(String where) {
		if (writeLock.tryLock()) {
			String bareJid = org.jivesoftware.smack.i.g.a(jid);
			b dbTask = new b(
					tableName(bareJid), where);
			dbTask.a("message_filter");
			try {
				database.a(dbTask);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
	
			writeLock.unlock();
		}
	}

	public final synchronized void putAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public final void setThreadListener(ChatThreadListener listener) {
		if (listener != null) {
			this.threadListener = listener;
		}
	}

	public final synchronized void receiveMessage(e message) {
		try {
			// A message with no recipient address gets this thread's jid.
			if (TextUtils.isEmpty(message.l())) {
				message.i(jid);
			}
			// Forces the chat type and this thread's id onto the message before it is stored.
			message.a(h.chat);
			message.d(threadId);
			lastMessageText = message.h();
			receiveTime = message.j();
			// Unboxing throws NullPointerException when message_creat_time is missing, and the
			// catch below then turns that into markFailed.
			creationTime = (Long) message.l("message_creat_time");

			if (manager.isEnabled()) {
				database.a(this);
				
				e existed = findMessage(message.k());
				ContentValues initialValues = messageConverter.a(message);
				// Status 0 marks a message awaiting a receipt; handleIncoming sets 1 on notify and
				// markFailed sets 2.
				initialValues.put("status", Integer.valueOf(0));

				if (existed == null) {
					insertRow(initialValues);
				} else {
					updateRow(initialValues, "mid="
							+ DatabaseUtils.sqlEscapeString(String.valueOf(message.k())));
				}
			}

			// deliverMessage gets the object q() returns, not message itself.
			e clonedMessage = (e) message.q();

			manager.deliverMessage(this, clonedMessage);
		} catch (IllegalArgumentException e) {
			markFailed(message);
			e.printStackTrace();
		} catch (Exception e) {
			markFailed(message);
			e.printStackTrace();
		}
	}

	public final void addListener(s listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public final e findMessage(String mid) {
		// Returns the first converted row, which after ThreadQueryCallback's backwards walk is the
		// last row the cursor held, or null when none match.
		String selection = "mid=" + DatabaseUtils.sqlEscapeString(String.valueOf(mid));
		ArrayList<e> messages = queryMessages(selection, null, null);
		return messages.size() > 0 ? messages.get(0) : null;
	}

	final void markFailed(e message) {
		ContentValues rowData = new ContentValues();
		rowData.put("status", Integer.valueOf(2));
		// Without a captured database the row update is skipped, but threadListener is still told.
		if (database != null) {
			updateRow(rowData, "mid=" + DatabaseUtils.sqlEscapeString(String.valueOf(message.k())));
		}
		if (threadListener != null) {
			threadListener.onFailed(message);
		}
	}

	public final synchronized Object getAttribute(String key) {
		if (attributes == null) {
			return null;
		}
		return attributes.get(key);
	}
	
	@Override
	public final boolean equals(Object object) {
		// Two threads are equal only when both threadId and jid match; a null threadId on this
		// object throws.
		return object instanceof ChatThread
				&& threadId.equals(((ChatThread) object).threadId)
				&& jid.equals(((ChatThread) object).jid);
	}
	
}

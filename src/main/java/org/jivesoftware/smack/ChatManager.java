/*
 * Manages the chat threads of one connection. Four in-memory maps index threads by thread id, jid,
 * derived jid and message id, and a table named im_chat_ followed by g.a(conn.y()) stores one row
 * per thread. The constructor registers ChatMessageStore behind ChatFilter on the connection, so
 * incoming chat packets reach handleIncoming, which stores the message, notifies thread listeners
 * and writes a notify receipt back. Outgoing messages go through deliverMessage, which posts a
 * timeout to ChatHandler before writing the packet; notify and error replies remove it again.
 * setDatabase must be called before any query, insert, update or delete, because those calls
 * dereference database.
 */
package org.jivesoftware.smack;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;

import org.jivesoftware.smack.b.a.d;
import org.jivesoftware.smack.b.c;
import org.jivesoftware.smack.e.a.b;
import org.jivesoftware.smack.e.e;
import org.jivesoftware.smack.i.g;

public final class ChatManager {
	
    /**
     * Static and rebuilt by every ChatManager constructor, so it holds the table statement of the
     * most recently constructed manager.
     */
    public static String ROOT_TABLE_SQL;
    private static String idPrefix;
    /**
     * Starts at 0 on class load and only nextThreadId advances it, under the class lock.
     */
    private static long idCounter;
    /**
     * Bound to the looper from r.a(); deliverMessage posts send timeouts to it.
     */
    Handler handler;
    private c database;
    private s defaultListener;
    private ChatThreadListener defaultThreadListener;
    m_2 conn;
    org.jivesoftware.smack.b.g<ChatThread> chatMessageFilter;
    private org.jivesoftware.smack.b.g<e> messageFilter;
    BaseConnection connection;
	/**
	 * Collections.synchronizedMap makes each single call atomic, but not check-then-put sequences
	 * or updates that span several maps.
	 */
	private Map<String, ChatThread> threadsById = Collections.synchronizedMap(
			new org.jivesoftware.smack.i.a.ae<String, ChatThread>((byte) 0));
	private Map<String, ChatThread> threadsByJid = Collections.synchronizedMap(
			new org.jivesoftware.smack.i.a.ae<String, ChatThread>((byte) 0));
	private Map<String, ChatThread> threadsByBareJid = Collections.synchronizedMap(
			new org.jivesoftware.smack.i.a.ae<String, ChatThread>((byte) 0));
	/**
	 * Filled by deliverMessage, so an incoming packet carrying the same message id finds the
	 * sending thread before any jid lookup.
	 */
	private Map<String, ChatThread> threadsByMessageId = Collections
			.synchronizedMap(new org.jivesoftware.smack.i.a.ae<String, ChatThread>((byte) 0));
	/**
	 * Delay in milliseconds before ChatHandler receives a sent message: 60000 by default, 30000
	 * after useShortTimeout.
	 */
	private int sendTimeout = 60000;
	/**
	 * WeakHashMap, so an entry disappears once its u_2 key is no longer strongly referenced
	 * elsewhere.
	 */
	private Map<u_2, org.jivesoftware.smack.d.a_2> filterMap;
    
	static {
        ROOT_TABLE_SQL = null;
        idPrefix = g.a();
        idCounter = 0;
    }
    
	ChatManager(BaseConnection connection) {
        this.handler = new ChatHandler(this, r.a());
        this.filterMap = new WeakHashMap<u_2, org.jivesoftware.smack.d.a_2>();
        
        this.connection = connection;
        this.conn = connection.getConfig();
        // Every table operation in this class rebuilds the name from the same g.a(conn.y())
        // expression, so they all address one table.
        String tableSuffix = g.a(conn.y());
        ROOT_TABLE_SQL = new StringBuilder()
			.append("Create TABLE IF NOT EXISTS im_chat_")
			.append(tableSuffix)
			.append(" (_id INTEGER  PRIMARY KEY AUTOINCREMENT, user_id INTEGER , user_jid text, ").toString();
        org.jivesoftware.smack.b.a_2 storeMgr = conn.j();
        // The two converters are fetched only when conn.l() is true; otherwise chatMessageFilter
        // and messageFilter stay null.
        if (conn.l()) {
            if (database == null) {
                this.chatMessageFilter = (org.jivesoftware.smack.e.a.a_2) storeMgr.a("chat_filter");
                this.messageFilter = (b) storeMgr.a("message_filter");
            }
        }
        ChatFilter cFilter = new ChatFilter(this);
        // From here on the connection routes matching packets to ChatMessageStore, which compares
        // senders against tableSuffix.
        connection.addPacketListener(new ChatMessageStore(this, tableSuffix), cFilter);
    }

    private synchronized ArrayList<ChatThread> queryThreads(String where,
			String orderBy, String limit) {
		// ChatQueryCallback fills results; if execution is interrupted or fails, the exception is
		// printed and whatever was added so far, possibly nothing, is returned.
		final ArrayList<ChatThread> results = new ArrayList<ChatThread>();
		try {
			String tableSuffix = g.a(conn.y());
			StringBuilder sb = new StringBuilder();
			sb.append("im_chat_").append(tableSuffix);
			d queryTable = new d(
					new ChatQueryCallback(this, results), sb.toString(),
					where, orderBy, limit);
			queryTable.a("chat_filter");
			database.a(queryTable);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return results;
	}
    
    private ChatThread createThreadFor(String jid, String threadID) {
		// Lower-casing first makes case irrelevant, so "Bob@Host" and "bob@host" produce the same
		// thread key and stored jid.
		jid = jid.toLowerCase();
		ChatThread thread = new ChatThread(this, jid, threadID);
		ContentValues rowData = this.chatMessageFilter.a(thread);
		
		// A failed insert is only printed; the thread is still cached and returned.
		try {
			org.jivesoftware.smack.b.a.c action = 
					new org.jivesoftware.smack.b.a.c("im_chat_" + g.a(conn.y()), rowData);
			action.a("chat_filter");
			this.database.a(action);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		this.threadsById.put(threadID, thread);
		this.threadsByJid.put(jid, thread);
		this.threadsByBareJid.put(g.b(jid), thread);
		if (conn.l() && this.database != null) {
			this.database.a(thread);
		}
		return thread;
	}
	
	static void handleIncoming(ChatManager manager, ChatThread thread,
			e message) {
		// A null thread makes the whole call a no-op: no receipt is sent and no timeout is
		// removed.
		if (thread != null) {
			message.d(thread.threadId);
			Object contentType = message.l("contenttype");
			boolean notified = false;
			String messageStatus = "";
			// A contenttype property picks the branch directly; without one, a non-null n()
			// selects the error branch, and otherwise the empty status treats the packet as new
			// content. For example, contenttype "notify" sets status 1 on the row whose mid equals
			// k().
			if (contentType != null) {
				messageStatus = (String) contentType;
			} else if (message.n() != null) {
				messageStatus = "error";
			}
			if ("notify".equals(messageStatus)) {
				ContentValues statusData = new ContentValues();
				statusData.put("status", Integer.valueOf(1));
				thread.updateRow(statusData, "mid="
						+ DatabaseUtils.sqlEscapeString(String.valueOf(message.k())));
				if (thread.threadListener != null) {
					thread.threadListener.onDelivered(message);
				}
			} else if ("error".equals(messageStatus)) {
				new ap("sendError");
				thread.markFailed(message);
			} else {
				// Only this branch sets notified, so only real content reaches listeners and
				// triggers a receipt.
				message.a(thread);
				thread.lastMessageText = message.h();
				thread.receiveTime = message.j();
				// Requires message_creat_time, which ChatMessageStore sets only when
				// message_receive_time is present; a missing value makes this unboxing throw
				// NullPointerException.
				thread.creationTime = (Long) message.l("message_creat_time");
				if (thread.manager.conn.l()) {
					// Looking up by mid means a redelivered message updates its existing row
					// instead of adding a second one.
					e existed = thread.findMessage(message.k());
					ContentValues messageData = thread.messageConverter
							.a(message);
					if (existed == null) {
						thread.insertRow(messageData);
					} else {
						thread.updateRow(messageData, "mid="
								+ DatabaseUtils.sqlEscapeString(String.valueOf(message.k())));
					}
				}

				String logMsg = new StringBuilder(String.valueOf(thread.lastMessageText))
						.append(thread.toString()).toString();
				org.jivesoftware.smack.i.d.a(logMsg);

				notified = true;

				Iterator<s> listeners = thread.listeners
						.iterator();
				while (listeners.hasNext()) {
					s listener = (s) listeners
							.next();
					listener.a(thread, message);
				}
			}

			// Notify and error replies end the wait: deliverMessage posted the timeout with the
			// message id's hashCode as its what code, so removing that code keeps ChatHandler from
			// receiving it.
			if (!notified) {
				manager.handler.removeMessages(message.k().hashCode());
			} else {
				// send a notify receipt back for the received message
				try {
					// The received message object itself is rewritten with the service name, the
					// user and a notify=success property, then written back; a failure is printed
					// and does not stop the thread-row update below.
					message.g();
					message.i(manager.connection.getServiceName());
					message.j(manager.connection.getUser());
					message.a("notify", "success");
					manager.connection.writePacket(message);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Refreshes the thread's row, matched by user_jid, with the last-message fields
				// set above.
				ContentValues updateContent = manager.chatMessageFilter
						.a(thread);
				manager.updateThreads(updateContent, "user_jid = "
						+ DatabaseUtils.sqlEscapeString(String.valueOf(thread.jid)));
			}
		}
	}

    /**
     * Class-level synchronization gives distinct ids within one process as prefix plus counter,
     * e.g. prefix "ab" yields "ab0", then "ab1". The counter restarts at 0 on every class load,
     * and callers skip any id already in threadsById.
     */
    private static synchronized String nextThreadId() {
		StringBuilder sb = new StringBuilder();
		sb.append(idPrefix);
		sb.append(Long.toString(idCounter++));
		return sb.toString();
	}
    
    private ChatThread loadThreadByJid(String jid) {
		String bareJid;
		ChatThread thread = null;

		s defListener = this.defaultListener;
		ChatThreadListener defThreadListener = this.defaultThreadListener;
		jid = jid.toLowerCase();
		bareJid = g.a(jid);
		bareJid = g.a(bareJid);
		// The table is searched only by the derived value; when no row matches, a new thread is
		// created with the current default listeners.
		String selection = "user_jid =" + DatabaseUtils.sqlEscapeString(String.valueOf(bareJid));
		ArrayList<ChatThread> threads = this.queryThreads(selection,
				null, null);
		if (threads.size() > 0) {
			// With several matches the first element wins, and because ChatQueryCallback fills the
			// list from the cursor's last row backwards, that is the last row the query returned.
			thread = (ChatThread) threads.get(0);
			thread.putAttribute("user_jid", bareJid);
		}

		if (thread == null) {
			thread = this.createThread(jid, defListener,
					defThreadListener);
		}

		return thread;
	}
    
    public final synchronized ChatThread getThread(String jid) {
		// Cache first; on a miss the database or a new thread supplies one. The result is cached
		// under the jid exactly as passed, while the load path also caches the lower-cased form,
		// so a mixed-case jid ends up under two keys.
		ChatThread thread = (ChatThread) this.threadsByJid.get(jid);
		if (thread == null) {
			thread = this.loadThreadByJid(jid);
		}

		this.threadsByJid.put(jid, thread);
		return thread;
	}
    
    public final ChatThread createThread(String jid,
			s defaultListener,
			ChatThreadListener defThreadListener) {
		String threadID = null;
		// Draws ids until one is not yet present in threadsById.
		do {
			threadID = nextThreadId();
		} while (this.threadsById.get(threadID) != null);

		if (threadID == null) {
			threadID = nextThreadId();
		}

		if ((ChatThread) this.threadsById.get(threadID) != null) {
			throw new IllegalArgumentException("ThreadID is already used");
		}
		ChatThread chatThread = this.createThreadFor(jid,
				threadID);
		// addListener and setThreadListener both ignore null, so null defaults leave the thread
		// without listeners.
		chatThread.addListener(defaultListener);
		chatThread.setThreadListener(defThreadListener);
		return chatThread;
    }
    
    public final void loadThreads() {
		this.queryThreads(null, null, null);
	}

	/**
	 * Failures are printed, not rethrown, so callers cannot tell whether the row changed.
	 */
	public final void updateThreads(ContentValues rowData, String where) {
		try {
			org.jivesoftware.smack.b.a.e dbAction = new org.jivesoftware.smack.b.a.e("im_chat_" + g.a(conn.y()), rowData, where);
			dbAction.a("chat_filter");
			this.database.a(dbAction);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

	}
    
    public final void setDatabase(c db) {
        this.database = db;
    }
    
    /**
     * Only the threadsByJid entry under the derived key is removed; entries under other keys and
     * in the other maps still reference the thread.
     */
    public final void removeThread(ChatThread thread) {
		try {
			String bareJid = g.a(thread.jid);
			this.threadsByJid.remove(bareJid);
			this.deleteThreads("user_jid=" + DatabaseUtils.sqlEscapeString(String.valueOf(bareJid)));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
    
    final synchronized void deliverMessage(ChatThread thread,
			e message) {
		// The what code is the message id's hashCode, matching the removeMessages call in
		// handleIncoming; a null id makes hashCode throw before anything is posted or sent.
		Message handlerMessage = Message.obtain(null,
				message.k().hashCode(), message);
		// If no notify or error reply removes it within sendTimeout milliseconds, ChatHandler
		// receives this message.
		handler.sendMessageDelayed(handlerMessage, sendTimeout);
		Iterator<Map.Entry<u_2, org.jivesoftware.smack.d.a_2>> filterIter = filterMap
					.entrySet().iterator();

		while (filterIter.hasNext()) {
			Map.Entry<u_2, org.jivesoftware.smack.d.a_2> entry = (Map.Entry<u_2, org.jivesoftware.smack.d.a_2>) filterIter.next();
			org.jivesoftware.smack.d.a_2 messageFilter = (org.jivesoftware.smack.d.a_2) entry.getValue();
			if (messageFilter != null && messageFilter.a(message)) {
				u_2 callback = (u_2) entry.getKey();
			}
		}

		// A message whose m() is null gets the connection host through j().
		if (message.m() == null) {
			message.j(connection.getHost());
		}

		String bareJid = g.a(thread.jid);
		ChatThread chThread = (ChatThread) threadsByJid.get(bareJid);
		// On a cache miss the thread is loaded or created, yet the thread passed in is what gets
		// cached below.
		if (chThread == null) {
			this.loadThreadByJid(bareJid);
		}
		
		ContentValues threadInfo = chatMessageFilter.a(thread);
		updateThreads(threadInfo, "user_jid = " + DatabaseUtils.sqlEscapeString(String.valueOf(bareJid)));
		// Recorded before the packet is written, so a reply that arrives quickly can already be
		// matched to this thread by id.
		threadsByMessageId.put(message.k(), thread);
		threadsByJid.put(bareJid, thread);
		connection.writePacket(message);
	}

	public final void setDefaultListener(s listener) {
		defaultListener = listener;
	}

	public final void setDefaultThreadListener(ChatThreadListener listener) {
		defaultThreadListener = listener;
	}
	
	public final ChatThread getThreadByMessageId(String messageId) {
		return (ChatThread) threadsByMessageId.get(messageId);
	}

	/**
	 * Affects only later deliverMessage calls; timeouts already posted keep their 60000 ms delay.
	 */
	public final void useShortTimeout() {
		sendTimeout = 30000;
	}

	public final void deleteThreads(String where) {
		try {
			String tableSuffix = g.a(conn.y());
			org.jivesoftware.smack.b.a.b dbAction = new org.jivesoftware.smack.b.a.b(
					"im_chat_" + tableSuffix, where);
			dbAction.a("chat_filter");
			database.a(dbAction);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final boolean isEnabled() {
		return conn.l();
	}
	
	final c getDatabase() {
        return this.database;
    }
	
	/**
	 * Unlike getThread, this never touches the database: the new thread is cached in memory only
	 * and no row is inserted.
	 */
	public final ChatThread getOrCreateThread(String jid) {
        ChatThread thread = threadsByJid.get(jid);
        if (thread == null) {
        	String uniqueId;
        	do {
        		uniqueId = nextThreadId();
        	} while (threadsById.get(uniqueId) != null);
        	
        	thread = new ChatThread(this, jid, uniqueId);
        	thread.addListener(defaultListener);
        	thread.setThreadListener(defaultThreadListener);
        	threadsByJid.put(jid, thread);
        	threadsById.put(uniqueId, thread);
        }
        return thread;
    }
	
	public final ArrayList<ChatThread> getThreads() {
        // Returns a snapshot copy; a thread cached under several jid keys appears once per key.
        return new ArrayList<ChatThread>(threadsByJid.values());
    }
	
	public final ChatThread findThreadByUserId(String userJid) {
        userJid = g.a(userJid);
        // Matches the user_id column against the derived value with limit "1", and returns null
        // when nothing matches.
        String selection = "user_id =" + DatabaseUtils.sqlEscapeString(String.valueOf(userJid));
        ArrayList<ChatThread> threads = queryThreads(
        		selection, null, "1");
        return threads.size() > 0 ? (ChatThread) threads.get(0) : null;
    }
	
	public final ArrayList<ChatThread> queryAllThreads(String orderBy) {
        return queryThreads(null, orderBy, null);
    }
	
	public final org.jivesoftware.smack.b.g<e> getMessageFilter() {
        return this.messageFilter;
    }
}

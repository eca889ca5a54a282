package com.calnotor.staff.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calnotor.staff.im.storage.ContactCursorMapper;
import com.calnotor.staff.im.storage.DatabaseUpgrader;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.am;
import org.jivesoftware.smack.an;
import org.jivesoftware.smack.b_2;
import org.jivesoftware.smack.m_2;
import org.jivesoftware.smack.e.e;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Two employees chat through prosody: the chat parts joined as ChatStore.login joins them, with a
 * plain message converter standing in for MessageMapper (which needs StoreApplication).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagingTest {
	private final List<an> connections = new ArrayList<an>();

	/**
	 * Columns of the m_ table: mid, contenttype, data, status, time.
	 */
	static final class Rows extends org.jivesoftware.smack.e.a.b {
		@Override
		public ContentValues a(Object data) {
			e message = (e) data;
			ContentValues values = new ContentValues();
			values.put("mid", message.k());
			values.put("contenttype", (String) message.l("contenttype"));
			values.put("data", (String) message.l("text"));
			values.put("status", String.valueOf(message.l("status")));
			values.put("time", message.j());
			return values;
		}

		@Override
		public Object a(Cursor cursor) {
			e message = new e();
			message.h(cursor.getString(cursor.getColumnIndex("mid")));
			message.a("contenttype", (Object) cursor.getString(cursor.getColumnIndex("contenttype")));
			message.a("text", (Object) cursor.getString(cursor.getColumnIndex("data")));
			message.a("status", (Object) cursor.getString(cursor.getColumnIndex("status")));
			return message;
		}
	}

	@Before
	public void setUp() throws Exception {
		ChatServer.start();
	}

	@After
	public void tearDown() throws Exception {
		for (an connection : connections) {
			connection.k();
		}
	}

	private ChatStore connect(String userId) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ChatStore store = new ChatStore(context);
		am settings = new am();
		settings.a = ChatStore.chatKey(userId, "employee");
		settings.b = userId + "`002";
		settings.c = ImConfig.domain;
		settings.d = String.valueOf(ImConfig.port);
		m_2 config = new m_2(settings, context, ImConfig.host);
		config.h();
		an connection = new an(config);
		config.a(new DatabaseUpgrader(connection));
		config.a(new ContactCursorMapper(store));
		config.a(new Rows());
		config.f();
		store.setConnection(connection);
		connection.getChatManager().setDatabase(new org.jivesoftware.smack.b.c(context, config.j()));
		connection.g();
		connections.add(connection);
		return store;
	}

	private static String status(b_2 thread, String mid) {
		e row = thread.b(mid);
		return row == null ? null : (String) row.l("status");
	}

	private static e send(b_2 thread, String text) {
		e message = new e();
		message.i(thread.d + "@" + ImConfig.domain + "/r");
		message.a("contenttype", (Object) "text");
		message.a("text", (Object) text);
		message.k("status");
		thread.a(message);
		return message;
	}

	@Test
	public void textMessageReachesAnOfflineEmployeeAndComesBackDelivered() throws Exception {
		ChatStore sender = connect("1001");
		b_2 thread = sender.openThread("1002", "employee", "店员", "");
		e message = send(thread, "你好");
		assertEquals("0", status(thread, message.k()));

		ChatStore receiver = connect("1002");
		String senderKey = ChatStore.chatKey("1001", "employee");
		b_2 received = receiver.getChatManager().a(senderKey);
		for (int i = 0; i < 100 && status(received, message.k()) == null; i++) {
			Thread.sleep(50);
		}
		e stored = received.b(message.k());
		assertNotNull(stored);
		assertEquals("你好", stored.l("text"));
		assertEquals("1", stored.l("status"));
		b_2 row = receiver.getChatManager().f("last_chat_time desc").get(0);
		assertEquals(senderKey, row.d);
		assertEquals("你好", row.k);

		for (int i = 0; i < 100 && !"1".equals(status(thread, message.k())); i++) {
			Thread.sleep(50);
		}
		assertEquals("1", status(thread, message.k()));
	}

	@Test
	public void messageToAnUnknownAccountFails() throws Exception {
		ChatStore sender = connect("1001");
		b_2 thread = sender.openThread("9999", "employee", "", "");
		e message = send(thread, "在吗");
		for (int i = 0; i < 100 && !"2".equals(status(thread, message.k())); i++) {
			Thread.sleep(50);
		}
		assertEquals("2", status(thread, message.k()));
	}
}

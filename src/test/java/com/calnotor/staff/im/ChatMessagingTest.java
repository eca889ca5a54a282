package com.calnotor.staff.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.calnotor.staff.im.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.an;
import org.jivesoftware.smack.b_2;
import org.jivesoftware.smack.e.e;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Two employees chat through prosody, each logged in with ChatStore.login.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagingTest {
	private final List<ChatStore> stores = new ArrayList<ChatStore>();

	@Before
	public void setUp() throws Exception {
		ChatServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("employee_info_sharedPreferences", Context.MODE_PRIVATE)
				.edit().putString("employee_id", "1001").commit();
	}

	@After
	public void tearDown() throws Exception {
		for (ChatStore store : stores) {
			an connection = store.getConnection();
			store.logout();
			ChatStoreTest.await(() -> !connection.e());
		}
	}

	private ChatStore connect(String userId) throws Exception {
		ChatStore store = new ChatStore(RuntimeEnvironment.getApplication());
		store.login(userId, userId + "`002");
		ChatStoreTest.await(store::isLoggedIn);
		stores.add(store);
		return store;
	}

	private static String status(b_2 thread, String mid) {
		e row = thread.b(mid);
		return row == null ? null : String.valueOf(row.l("status"));
	}

	private static e send(b_2 thread, String text) {
		e message = new TextMessage(text, thread, (byte) 0);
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
		assertEquals("你好", stored.l("data"));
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

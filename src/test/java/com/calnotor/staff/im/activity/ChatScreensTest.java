package com.calnotor.staff.im.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.im.ChatServer;
import com.calnotor.staff.im.ChatStore;
import com.calnotor.staff.im.message.TextMessage;
import com.calnotor.staff.ui.StartTestSupport;
import com.calnotor.staff.ui.StoreApplication;
import com.calnotor.stub.BackendServer;

import org.jivesoftware.smack.an;
import org.jivesoftware.smack.b_2;
import org.jivesoftware.smack.e.e;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

/**
 * Employee 1001 uses the chat screens of the app; employee 1002 is the other side, logged in on a
 * second chat store in the same process.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
	private BackendServer backend;
	private ChatStore self;
	private ChatStore other;

	@Before
	public void setUp() throws Exception {
		ChatServer.start();
		backend = StartTestSupport.backend();
		StartTestSupport.login("13800000001", "pass1001");
		self = StoreApplication.getInstance().getImManager();
		StoreApplication.getInstance().connectIm();
		StartTestSupport.await(self::isLoggedIn);
		// The chat table's CREATE statement is one for the process (the last login's): 1001's
		// database is made before 1002 logs in.
		self.getChatManager().f(null);
		other = new ChatStore(RuntimeEnvironment.getApplication());
		other.login("1002", "1002`002");
		StartTestSupport.await(other::isLoggedIn);
	}

	@After
	public void tearDown() throws Exception {
		an connection = other.getConnection();
		other.logout();
		self.disconnect();
		StartTestSupport.await(() -> !connection.e());
		backend.stop();
	}

	/** The chat screen as the list or a friend's page opens it. */
	private static ActivityController<ChatActivity> chat(String userId, String type, String nick) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("user_id", userId)
				.putExtra("type", type).putExtra("nick_name", nick).putExtra("image_id", "");
		return Robolectric.buildActivity(ChatActivity.class, intent).setup();
	}

	private static ChatMessageAdapter messages(ChatActivity activity) {
		return ReflectionHelpers.getField(activity, "chatAdapter");
	}

	private static void type(ChatActivity activity, String text) {
		((TextView) activity.findViewById(R.id.chat_input_text)).setText(text);
		activity.findViewById(R.id.send).performClick();
	}

	/** 1002 writes to 1001; the message is built while the stored employee is 1002, as on its phone. */
	private void replyFrom1002(String text) {
		android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences("employee_info_sharedPreferences", 0);
		prefs.edit().putString("employee_id", "1002").putString("nick_name", "娜娜").commit();
		b_2 thread = other.openThread("1001", "employee", "小张", "");
		e message = new TextMessage(text, thread, (byte) 0);
		prefs.edit().putString("employee_id", "1001").putString("nick_name", "小张").commit();
		thread.a(message);
	}

	@Test
	public void chatsListNewestFirstWithUnreadAndOpenWithHistory() throws Exception {
		String[] badge = { null };
		self.addUnreadCountListener(count -> badge[0] = count);
		// A chat with customer 2001, then one with 1002: an empty text is not sent, a text is.
		ActivityController<ChatActivity> customer = chat("2001", "user", "顾客");
		type(customer.get(), "您好");
		customer.pause().stop().destroy();
		ActivityController<ChatActivity> colleague = chat("1002", "employee", "娜娜");
		type(colleague.get(), "");
		assertEquals(0, messages(colleague.get()).getCount());
		type(colleague.get(), "你好");
		e sent = messages(colleague.get()).getMessageAt(0);
		b_2 atOther = other.openThread("1001", "employee", "小张", "");
		StartTestSupport.await(() -> atOther.b(sent.k()) != null);
		assertEquals("你好", atOther.b(sent.k()).l("data"));
		StartTestSupport.await(() -> "1".equals(String.valueOf(self.openThread("1002", "employee", "娜娜", "").b(sent.k()).l("status"))));
		colleague.pause().stop().destroy();

		// 1002 answers while the list is shown: it moves to the top with one unread, on the tab too.
		ActivityController<ChatListActivity> list = Robolectric.buildActivity(ChatListActivity.class).setup();
		replyFrom1002("在的");
		StartTestSupport.await(() -> "1".equals(badge[0]));
		list.pause().resume();
		ListView rows = (ListView) list.get().findViewById(R.id.listView1);
		StartTestSupport.await(() -> rows.getAdapter().getCount() == 2);
		ChatListAdapter adapter = (ChatListAdapter) rows.getAdapter();
		assertEquals("1002", adapter.getThread(0).c("user_id"));
		assertEquals("2001", adapter.getThread(1).c("user_id"));
		assertEquals("1", String.valueOf(adapter.getThread(0).c("delayed_msg_count")));

		// The customer's chat opens from the list with its history.
		shadowOf(rows).performItemClick(1);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ChatActivity history = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
		assertEquals("您好", messages(history).getMessageAt(0).l("data"));

		// Deleting 1002's chat removes it and clears the tab's count.
		RoboMenuItem delete = new RoboMenuItem(0) {
			@Override
			public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
			}
		};
		list.get().onContextItemSelected(delete);
		assertEquals(1, adapter.getCount());
		assertEquals("2001", adapter.getThread(0).c("user_id"));
		assertEquals("", badge[0]);
	}
}

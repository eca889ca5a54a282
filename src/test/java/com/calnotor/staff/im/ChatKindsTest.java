package com.calnotor.staff.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calnotor.staff.im.activity.ChatMessageAdapter;
import com.calnotor.staff.im.chat.DmMessageView;
import com.calnotor.staff.im.chat.GoodsMessageView;
import com.calnotor.staff.im.chat.TextMessageView;
import com.calnotor.staff.im.chat.VoiceMessageView;
import com.calnotor.staff.im.message.AudioMessage;
import com.calnotor.staff.im.message.BaseMessage;
import com.calnotor.staff.im.message.DmMessage;
import com.calnotor.staff.im.message.GoodsMessage;
import com.calnotor.staff.im.message.TextMessage;
import com.calnotor.staff.im.smiley.SmileyParser;
import com.calnotor.staff.model.store.Goods;
import com.calnotor.staff.model.subscribe.DMInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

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

/**
 * Employee 1001 sends each kind of message through ChatStore.login's chat, as the chat screen
 * builds them; employee 1002 reads them back from its own store and shows each with its view.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatKindsTest {
	private final List<ChatStore> stores = new ArrayList<ChatStore>();

	@Before
	public void setUp() throws Exception {
		ChatServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("employee_info_sharedPreferences", Context.MODE_PRIVATE)
				.edit().putString("employee_id", "1001").putString("nick_name", "店员一").commit();
	}

	@After
	public void tearDown() throws Exception {
		// The chat thread closes the connection after logout; the next test's logins wait for it.
		for (ChatStore store : stores) {
			an connection = store.getConnection();
			store.logout();
			ChatStoreTest.await(() -> !connection.e());
		}
	}

	private ChatStore login(String userId) throws Exception {
		ChatStore store = new ChatStore(RuntimeEnvironment.getApplication());
		stores.add(store);
		store.login(userId, userId + "`002");
		ChatStoreTest.await(store::isLoggedIn);
		return store;
	}

	@Test
	public void eachKindReachesTheOtherEmployeeAndShowsItsView() throws Exception {
		// One account a process: each store's database is made before the next store logs in.
		ChatStore sender = login("1001");
		b_2 thread = sender.openThread("1002", "employee", "店员二", "");
		ChatStore receiver = login("1002");

		Goods goods = new Goods();
		goods.setName("苹果");
		goods.setCurrent_price("5.00");
		DMInfo dm = new DMInfo();
		dm.setDm_id("7");
		File voice = File.createTempFile("sns_voice_", ".amr");
		FileOutputStream out = new FileOutputStream(voice);
		out.write(new byte[] { '#', '!', 'A', 'M', 'R', '\n', 1, 2, 3 });
		out.close();
		BaseMessage[] sent = { new TextMessage("你好[微笑]", thread, (byte) 0), new GoodsMessage(thread, goods),
				new DmMessage(thread, dm), new AudioMessage(voice.getPath(), thread, 3) };
		for (BaseMessage message : sent) {
			thread.a(message);
		}

		b_2 received = receiver.getChatManager().a(ChatStore.chatKey("1001", "employee"));
		List<e> rows = new ArrayList<e>();
		for (BaseMessage message : sent) {
			ChatStoreTest.await(() -> received.b(message.k()) != null);
			e row = received.b(message.k());
			assertNotNull(row);
			assertEquals(message.getClass(), row.getClass());
			rows.add(row);
		}
		assertEquals("苹果", ((GoodsMessage) rows.get(1)).getGoods().getName());
		assertTrue(new File((String) rows.get(3).l("data")).length() > 0);

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SmileyParser.instance = new SmileyParser(activity);
		ChatMessageAdapter adapter = new ChatMessageAdapter(activity);
		adapter.setCurrentUserId("1002");
		adapter.addMessages(rows);
		FrameLayout parent = new FrameLayout(activity);
		Class<?>[] views = { TextMessageView.class, GoodsMessageView.class, DmMessageView.class, VoiceMessageView.class };
		for (int i = 0; i < views.length; i++) {
			assertEquals(views[i], adapter.getView(i, null, parent).getClass());
		}
		// The smiley code in the text shows as its icon.
		android.view.ViewGroup bubble = (android.view.ViewGroup) adapter.getView(0, null, parent).findViewById(com.calnotor.staff.R.id.chat_content_container);
		Spanned text = (Spanned) ((TextView) bubble.getChildAt(0)).getText();
		assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
		// The sender's copy turns delivered.
		ChatStoreTest.await(() -> "1".equals(String.valueOf(thread.b(sent[0].k()).l("status"))));
		assertEquals("1", String.valueOf(thread.b(sent[0].k()).l("status")));
	}
}

package com.calnotor.staff.im.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.im.ChatServer;
import com.calnotor.staff.im.ChatStore;
import com.calnotor.staff.im.chat.DmMessageView;
import com.calnotor.staff.im.chat.MessageItem;
import com.calnotor.staff.im.chat.GoodsMessageView;
import com.calnotor.staff.im.chat.ImageMessageView;
import com.calnotor.staff.im.chat.VoiceMessageView;
import com.calnotor.staff.im.message.GoodsMessage;
import com.calnotor.staff.im.message.TextMessage;
import com.calnotor.staff.model.store.Goods;
import com.calnotor.staff.model.subscribe.DMInfo;
import com.calnotor.staff.util.IntentExtras;
import com.calnotor.staff.ui.StoreApplication;
import com.calnotor.staff.ui.goodsManager.GoodsActivity;
import com.calnotor.staff.ui.goodsManager.GoodsStoreAdapter;
import com.calnotor.staff.ui.launch.WebViewActivity;
import com.calnotor.stub.TestBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.an;
import org.jivesoftware.smack.ChatThread;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Employee 1001 uses the chat screens of the app; employee 1002 is the other side, logged in on a
 * second chat store in the same process.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
	private TestBackend backend;
	private ChatStore self;
	private ChatStore other;

	@Before
	public void setUp() throws Exception {
		ChatServer.start();
		backend = new TestBackend();
		backend.login("13800000001", "pass1001");
		self = StoreApplication.getInstance().getImManager();
		StoreApplication.getInstance().connectIm();
		TestBackend.waitFor(self::isLoggedIn);
		// The chat table's CREATE statement is one for the process (the last login's): 1001's
		// database is made before 1002 logs in.
		self.getChatManager().queryAllThreads(null);
		other = new ChatStore(RuntimeEnvironment.getApplication());
		other.login("1002", "1002`002");
		TestBackend.waitFor(other::isLoggedIn);
	}

	@After
	public void tearDown() throws Exception {
		// Both connections are closed before the next test logs the same accounts in again.
		an connection = other.getConnection();
		an own = self.getConnection();
		other.logout();
		self.logout();
		TestBackend.waitFor(() -> !connection.e() && !own.e());
		backend.stop();
	}

	/** The chat screen as the list or a friend's page opens it. */
	private static ActivityController<ChatActivity> chat(String userId, String type, String nick) {
		return chat(userId, type, nick, new Bundle());
	}

	private static ActivityController<ChatActivity> chat(String userId, String type, String nick, Bundle extras) {
		// An empty image_id: no avatar to load.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("user_id", userId)
				.putExtra("type", type).putExtra("nick_name", nick).putExtra("image_id", "").putExtras(extras);
		return Robolectric.buildActivity(ChatActivity.class, intent).setup();
	}

	private static ChatMessageAdapter messages(ChatActivity activity) {
		// chatAdapter is a private field; the name must match ChatActivity's.
		return ReflectionHelpers.getField(activity, "chatAdapter");
	}

	private static void type(ChatActivity activity, String text) {
		((TextView) activity.findViewById(R.id.chat_input_text)).setText(text);
		// Sent through the screen's button, so the screen's own checks, such as on empty text,
		// apply.
		activity.findViewById(R.id.send).performClick();
	}

	/** 1002 writes to 1001; the message is built while the stored employee is 1002, as on its phone. */
	private void replyFrom1002(String text) {
		android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences("employee_info_sharedPreferences", 0);
		// The message takes its sender from the stored employee when built, so the store is 1002
		// only while it is made.
		prefs.edit().putString("employee_id", "1002").putString("nick_name", "娜娜").commit();
		ChatThread thread = other.openThread("1001", "employee", "小张", "");
		e message = new TextMessage(text, thread, (byte) 0);
		// Back to 1001 before receiveMessage, so the receiving side runs as 1001.
		prefs.edit().putString("employee_id", "1001").putString("nick_name", "小张").commit();
		thread.receiveMessage(message);
	}

	/**
	 * 1001's stored unread count of its chat with 1002, read from the table without loading the
	 * chat: a load writes the stored values into the chat, and could undo a count not yet stored.
	 */
	private int storedUnreadFrom1002() {
		android.database.sqlite.SQLiteDatabase db = ((android.database.sqlite.SQLiteOpenHelper) ReflectionHelpers
				.getField(self.getChatManager(), "database")).getReadableDatabase();
		int count = 0;
		// Every table named like im_chat_% is summed, so the count does not depend on which one
		// holds the chats.
		try (android.database.Cursor tables = db.rawQuery("select name from sqlite_master where name like 'im_chat_%'", null)) {
			while (tables.moveToNext()) {
				// A table name cannot be bound as a parameter, so the one from sqlite_master is
				// joined in; the user id is bound.
				try (android.database.Cursor row = db.rawQuery("select delayed_msg_count from " + tables.getString(0)
						+ " where user_id = ?", new String[] { "1002" })) {
					// A table without a row for 1002 adds 0.
					count += row.moveToFirst() ? row.getInt(0) : 0;
				}
			}
		}
		return count;
	}

	@Test
	public void chatsListNewestFirstWithUnreadAndOpenWithHistory() throws Exception {
		String[] badge = { null };
		// Keeps the last count text; "" means no unread, as checked after the delete.
		self.addUnreadCountListener(count -> badge[0] = count);
		// A chat with customer 2001, then one with 1002: an empty text is not sent, a text is.
		ActivityController<ChatActivity> customer = chat("2001", "user", "顾客");
		type(customer.get(), "您好");
		// Closed first, so the customer chat is older than 1002's and listed below it.
		customer.pause().stop().destroy();
		ActivityController<ChatActivity> colleague = chat("1002", "employee", "娜娜");
		type(colleague.get(), "");
		assertEquals(0, messages(colleague.get()).getCount());
		type(colleague.get(), "你好");
		e sent = messages(colleague.get()).getMessageAt(0);
		ChatThread atOther = other.openThread("1001", "employee", "小张", "");
		// Delivery is asynchronous: waits until 1002's store finds the sent message.
		TestBackend.waitFor(() -> atOther.findMessage(sent.k()) != null);
		assertEquals("你好", atOther.findMessage(sent.k()).l("data"));
		// String.valueOf turns a missing status into "null" instead of throwing, so the wait just
		// goes on.
		TestBackend.waitFor(() -> "1".equals(String.valueOf(self.openThread("1002", "employee", "娜娜", "").findMessage(sent.k()).l("status"))));
		colleague.pause().stop().destroy();

		// 1002 answers while the list is shown: it moves to the top with one unread, on the tab too.
		ActivityController<ChatListActivity> list = Robolectric.buildActivity(ChatListActivity.class).setup();
		replyFrom1002("在的");
		TestBackend.waitFor(() -> "1".equals(badge[0]));
		// The stored count must also be 1 before the list is read.
		TestBackend.waitFor(() -> storedUnreadFrom1002() == 1);
		ListView rows = (ListView) list.get().findViewById(R.id.listView1);
		ChatListAdapter adapter = (ChatListAdapter) rows.getAdapter();
		TestBackend.waitFor(() -> {
			// Paused and resumed on each try, so the wait covers the list's refresh on resume.
			list.pause().resume();
			// String.valueOf compares the count whether it is stored as a number or a string.
			return adapter.getCount() == 2 && "1".equals(String.valueOf(adapter.getThread(0).getAttribute("delayed_msg_count")));
		});
		assertEquals("1002", adapter.getThread(0).getAttribute("user_id"));
		assertEquals("2001", adapter.getThread(1).getAttribute("user_id"));

		// The customer's chat opens from the list with its history.
		shadowOf(rows).performItemClick(1);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<ChatActivity> history = Robolectric.buildActivity(ChatActivity.class, opened).setup();
		assertEquals("您好", messages(history.get()).getMessageAt(0).l("data"));

		// Deleting 1002's chat removes it and clears the tab's count.
		RoboMenuItem delete = new RoboMenuItem(0) {
			@Override
			public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
			}
		};
		list.get().onContextItemSelected(delete);
		assertEquals(1, adapter.getCount());
		assertEquals("2001", adapter.getThread(0).getAttribute("user_id"));
		assertEquals("", badge[0]);

		// With no screen in front, 1002's next message is posted as a notification.
		history.pause();
		list.pause();
		replyFrom1002("还在吗");
		NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		TestBackend.waitFor(() -> shadowOf(notices).size() == 1);
	}

	@Test
	public void eachKindSentFromTheChatScreenShowsItsViewAtTheOtherEmployee() throws Exception {
		// 1002 is offline while 1001 sends; it reads them when it logs in, as employee 1002.
		an connection = other.getConnection();
		// The connection was kept above so its close can be waited on.
		other.disconnect();
		TestBackend.waitFor(() -> !connection.e());
		// Opened from a DM's share with a colleague: the DM is sent at once.
		DMInfo dm = new DMInfo();
		dm.setDm_id("7");
		Bundle extras = new Bundle();
		IntentExtras.putDM(extras, dm);
		ChatActivity activity = chat("1002", "employee", "娜娜", extras).get();
		ShadowActivity screen = shadowOf(activity);

		// A picture from the gallery, previewed before it goes.
		File picture = new File(activity.getCacheDir(), "picked.jpg");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		activity.findViewById(R.id.pick_local_photo).performClick();
		// Answers the gallery request the click started.
		screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		Intent preview = screen.getNextStartedActivity();
		PicturePreviewActivity previewScreen = Robolectric.buildActivity(PicturePreviewActivity.class, preview).setup().get();
		previewScreen.findViewById(R.id.btn_right_base).performClick();
		// The preview's own result is handed back, as on its finish.
		screen.receiveResult(preview, shadowOf(previewScreen).getResultCode(), shadowOf(previewScreen).getResultIntent());

		// One of my goods, from the goods picker.
		activity.findViewById(R.id.pick_local_goods).performClick();
		Intent pick = screen.getNextStartedActivity();
		GoodsActivity picker = Robolectric.buildActivity(GoodsActivity.class, pick).setup().get();
		ListView goodsList = TestBackend.find(picker.getWindow().getDecorView(), ListView.class);
		// Goods load asynchronously; waits for the first row before clicking it.
		TestBackend.waitFor(() -> goodsList.getAdapter().getCount() > 0);
		goodsList.performItemClick(null, 0, 0);
		picker.findViewById(R.id.btn_right_base).performClick();
		screen.receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Read from the picker's list for the check at 1002's side.
		String pickedName = ((GoodsStoreAdapter) goodsList.getAdapter()).getStore(0).getName();

		// A voice note: the button held a moment.
		activity.findViewById(R.id.text_input_type).performClick();
		// Idle lets the input switch finish before the voice button is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		View voice = activity.findViewById(R.id.voice_input_button);
		activity.onTouch(voice, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Real time passes too, matching the 1500 ms between the down and up event times.
		Thread.sleep(1500);
		activity.onTouch(voice, MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 1, 1, 0));

		ChatMessageAdapter sent = messages(activity);
		// Four rows: the DM, the picture, the goods and the voice note, in that order; the view
		// check below relies on it.
		assertEquals(4, sent.getCount());
		RuntimeEnvironment.getApplication().getSharedPreferences("employee_info_sharedPreferences", 0).edit()
				.putString("employee_id", "1002").commit();
		other.login("1002", "1002`002");
		TestBackend.waitFor(other::isLoggedIn);
		ChatThread atOther = other.openThread("1001", "employee", "小张", "");
		List<e> rows = new ArrayList<e>();
		// Waits for each of the four in turn; rows keeps the sent order whatever order they arrive
		// in.
		for (int i = 0; i < 4; i++) {
			// A fresh local each pass, so the lambda can capture it.
			String mid = sent.getMessageAt(i).k();
			TestBackend.waitFor(() -> atOther.findMessage(mid) != null);
			rows.add(atOther.findMessage(mid));
		}
		assertEquals(pickedName, ((GoodsMessage) rows.get(2)).getGoods().getName());
		ChatMessageAdapter shown = new ChatMessageAdapter(activity);
		shown.setCurrentUserId("1002");
		shown.addMessages(rows);
		Class<?>[] views = { DmMessageView.class, ImageMessageView.class, GoodsMessageView.class, VoiceMessageView.class };
		for (int i = 0; i < views.length; i++) {
			// Each row's view class shows its kind; index i matches the send order.
			assertEquals(views[i], shown.getView(i, null, new FrameLayout(activity)).getClass());
		}
		// The sent picture, tapped, opens full screen.
		sent.getView(1, null, new FrameLayout(activity)).findViewById(R.id.chat_content_container).performClick();
		Robolectric.buildActivity(PictureScanActivity.class, screen.getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aSharedShakeOpensItsPageAFailedMessageIsResentAndOneIsDeleted() throws Exception {
		// 1002's side shares a shake page into the open chat.
		ChatActivity activity = chat("1002", "employee", "娜娜").get();
		android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences("employee_info_sharedPreferences", 0);
		// Built while the stored employee is 1002, as in replyFrom1002.
		prefs.edit().putString("employee_id", "1002").commit();
		ChatThread thread = other.openThread("1001", "employee", "小张", "");
		GoodsMessage shake = new GoodsMessage(thread, new Goods());
		prefs.edit().putString("employee_id", "1001").commit();
		String json = "{\"type\":\"shake\",\"data\":{\"shake_id\":\"3\",\"store_id\":\"1\",\"title\":\"摇一摇\","
				+ "\"share_url\":\"http://127.0.0.1/shake/3\"}}";
		// Both fields carry the same JSON; the page opened below is its share_url.
		shake.a("text", json);
		shake.a("data", json);
		thread.receiveMessage(shake);
		TestBackend.waitFor(() -> messages(activity).getCount() == 1);
		FrameLayout list = new FrameLayout(activity);
		messages(activity).getView(0, null, list).findViewById(R.id.chat_content_container).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://127.0.0.1/shake/3", page.getStringExtra("url"));

		// A text to an account the server does not know fails; its red icon sends it again.
		ChatActivity unknown = chat("9999", "employee", "无此人").get();
		type(unknown, "在吗");
		e failed = messages(unknown).getMessageAt(0);
		// Status "2" marks the failure here; the red icon is tapped only after it.
		TestBackend.waitFor(() -> "2".equals(String.valueOf(failed.l("status"))));
		FrameLayout rows = new FrameLayout(unknown);
		messages(unknown).getView(0, null, rows).findViewById(R.id.chat_status_icon).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Idle runs the UI work the confirm posted.
		shadowOf(Looper.getMainLooper()).idle();
		// Still one row: the resend replaces the failed message instead of adding one.
		assertEquals(1, messages(unknown).getCount());
		e resent = messages(unknown).getMessageAt(0);
		assertEquals("在吗", resent.l("data"));
		ChatThread stored = self.openThread("9999", "employee", "无此人", "");
		// The failed message is gone from the stored history as well.
		assertEquals(null, stored.findMessage(failed.k()));

		// Long-press "delete" takes it off the screen and out of the history.
		RoboMenuItem delete = new RoboMenuItem(1) {
			@Override
			public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
				return (MessageItem) messages(unknown).getView(0, null, rows);
			}
		};
		unknown.onContextItemSelected(delete);
		assertEquals(0, messages(unknown).getCount());
		assertEquals(null, stored.findMessage(resent.k()));
	}
}

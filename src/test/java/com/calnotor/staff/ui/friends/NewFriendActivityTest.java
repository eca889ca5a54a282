/*
 * Drives the new-friend-request screen under Robolectric against a backend whose seed holds one
 * request from 2001 to 1002. setUp starts a backend per test and tearDown stops it. open() builds
 * the screen and waits until its adapter has rows. One test accepts with the chat server running
 * and IM logged in, then checks the backend status, the local friend store and the last chat
 * message. The other adds two requests and deletes one by context menu, then all by the title
 * button.
 */
package com.calnotor.staff.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;

import com.calnotor.stub.TestBackend;
import com.calnotor.staff.FriendsTestBackend;
import com.calnotor.staff.R;
import com.calnotor.staff.friend.FriendCallback;
import com.calnotor.staff.friend.FriendManager;
import com.calnotor.staff.im.ChatServer;
import com.calnotor.staff.model.friend.Friend;
import com.calnotor.staff.ui.StoreApplication;
import com.calnotor.stub.FriendsState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** New friend requests (the seed has customer 2001 asking colleague 1002): accept with a chat greeting, delete one or all. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendActivityTest {

	/**
	 * Created in setUp and stopped in tearDown, so no backend outlives its test.
	 */
	private FriendsTestBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = new FriendsTestBackend("13800000002", "pass1002");
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static NewFriendActivity open() throws Exception {
		NewFriendActivity screen = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
		// The requests arrive after setup() returns, so without this wait getCount() can still be
		// 0 and the row lookups below fail.
		TestBackend.waitFor(() -> screen.adapter.getCount() > 0);
		return screen;
	}

	@Test
	public void acceptingARequestGreetsByChatAndStoresTheFriend() throws Exception {
		// IM is started and logged in before the screen opens, so the greeting sent on accept has
		// a live chat session.
		ChatServer.start();
		StoreApplication app = StoreApplication.getInstance();
		app.connectIm();
		TestBackend.waitFor(app.getImManager()::isLoggedIn);
		NewFriendActivity screen = open();
		ListView list = (ListView) screen.findViewById(R.id.listView);
		// Robolectric runs no layout pass, so the ListView has no row views and getChildAt(0) is
		// null until populateItems creates them.
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.lbl_friend_apply_status).performClick();
		// RESULT_OK is the signal that accepting finished, so the backend and local-store checks
		// come after it.
		TestBackend.waitFor(() -> shadowOf(screen).getResultCode() == Activity.RESULT_OK);
		// After accepting, the 2001-to-1002 request reads status 1 in the backend.
		assertEquals(1, FriendsState.applyStatus(backend.server, "2001", "1002"));
		// A one-element array lets the anonymous callback hand back its result; the assertion
		// below needs onFriendsLoaded to have run before queryFriends returns, or stored[0] is
		// still null.
		final Friend[][] stored = new Friend[1][];
		FriendManager.getInstance(screen).queryFriends(null, "user", new FriendCallback() {
			public void onFriendsLoaded(Friend[] result) {
				stored[0] = result;
			}

			public void onNoFriends() {
			}
		});
		assertEquals("2001", stored[0][0].getUser_id());

		// The greeting went out by chat: it is the last message of my thread with the customer.
		String last = null;
		// Threads come newest first and each match overwrites last, so if several threads belong
		// to 2001 the oldest one's text is kept.
		for (org.jivesoftware.smack.ChatThread thread : app.getImManager().getChatManager().queryAllThreads("last_chat_time desc")) {
			last = "2001".equals(String.valueOf(thread.getAttribute("user_id"))) ? thread.lastMessageText : last;
		}
		assertEquals(screen.getString(R.string.imtips_content), last);
	}

	@Test
	public void requestsAreDeletedOneByLongPressOrAllFromTheTitle() throws Exception {
		// Requests 82 and 83 join the seeded one, giving the 3 rows asserted below.
		FriendsState.addApply(backend.server, "82", "2001", "1002");
		FriendsState.addApply(backend.server, "83", "2001", "1002");
		NewFriendActivity screen = open();
		assertEquals(3, screen.adapter.getCount());
		ListView list = (ListView) screen.findViewById(R.id.listView);
		shadowOf(list).populateItems();
		// The first row's id is kept to prove that this row, and not another, was removed.
		String first = screen.adapter.getApply(0).getId();
		// Calls the handler directly with item id 1 and a menu info for position 0, as a long
		// press on the first row would.
		screen.onContextItemSelected(new RoboMenuItem(1) {
			@Override
			public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterContextMenuInfo(list.getChildAt(0), 0, 0);
			}
		});
		TestBackend.waitFor(() -> screen.adapter.getCount() == 2);
		assertEquals(2, countApplies());
		assertEquals(false, first.equals(screen.adapter.getApply(0).getId()));

		// The title's right button removes all remaining requests; the backend count is awaited
		// first, then the adapter is checked.
		screen.findViewById(R.id.btn_right_base).performClick();
		TestBackend.waitFor(() -> countApplies() == 0);
		assertEquals(0, screen.adapter.getCount());
	}

	private int countApplies() {
		// Counts requests addressed to 1002 in the backend.
		return FriendsState.applyCount(backend.server, "1002");
	}
}

/*
 * Drives FriendActivity's friends tab against FriendsTestBackend; the backend and the activity are
 * built before each test and the backend is stopped after. pullToRefresh calls the refresh
 * callback directly and waits for two friends in the adapter. The first test checks the list order
 * after a refresh, the local friend database, filtering by the search box and jumping with the
 * letter bar. The second deletes a friend through the context menu and checks both the list and
 * the backend's state.
 */
package com.calnotor.staff.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.calnotor.stub.TestBackend;
import com.calnotor.staff.FriendsTestBackend;
import com.calnotor.staff.R;
import com.calnotor.staff.friend.FriendManager;
import com.calnotor.staff.model.friend.Friend;
import com.calnotor.stub.FriendsState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** The friends tab: pull to refresh stores the server's list locally; search box, letter bar, long-press delete. */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {

	private FriendsTestBackend backend;
	private FriendActivity activity;

	@Before
	public void setUp() throws Exception {
		backend = new FriendsTestBackend();
		// The activity starts with an empty list; friends arrive only after a refresh.
		ActivityController<FriendActivity> controller = Robolectric.buildActivity(FriendActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// x is 5 so the touch lands inside the narrow letter bar.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** What a pull on the list does (the pull layout's listener), then waits for the refreshed list. */
	private void pullToRefresh() throws Exception {
		// Calls onRefresh directly instead of simulating a pull gesture.
		new FriendActionCallback(activity).onRefresh();
		TestBackend.waitFor(() -> activity.friendAdapter.getCount() == 2);
	}

	@Test
	public void aPullStoresTheServersFriendsLocallyAndTheSearchAndLetterBarFindThem() throws Exception {
		assertEquals(0, activity.friendAdapter.getCount());
		pullToRefresh();
		// Sorted by pinyin: 娜娜 (nana), 王芳 (wangfang); both kept in the local database.
		assertEquals("娜娜", activity.friendAdapter.getItemAt(0).getNick_name());
		final Friend[][] stored = new Friend[1][];
		// stored is read right after this call, so the callback runs before queryFriends returns.
		FriendManager.getInstance(activity).queryFriends(null, "user", new com.calnotor.staff.friend.FriendCallback() {
			public void onFriendsLoaded(Friend[] result) {
				stored[0] = result;
			}

			public void onNoFriends() {
			}
		});
		assertEquals("2001", stored[0][0].getUser_id());

		EditText search = (EditText) activity.findViewById(R.id.et_friends_search);
		search.setText("王");
		// Filtering is waited for, not read at once.
		TestBackend.waitFor(() -> activity.friendAdapter.getCount() == 1);
		assertEquals("王芳", activity.friendAdapter.getItemAt(0).getNick_name());
		search.setText("");
		TestBackend.waitFor(() -> activity.friendAdapter.getCount() == 2);

		View letters = activity.findViewById(R.id.my_letter_view);
		// "W" is the 24th of the 27 letters.
		touch(letters, MotionEvent.ACTION_DOWN, 5, letters.getHeight() * 23.5f / 27);
		// Idling the main looper lets the posted selection run before the selected row is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView list = activity.friendListView;
		assertEquals("王芳", ((Friend) list.getItemAtPosition(list.getSelectedItemPosition())).getNick_name());
	}

	@Test
	public void deletingAFriendRemovesThemOnTheServerAndFromTheList() throws Exception {
		pullToRefresh();
		ListView list = activity.friendListView;
		// Long-press "删除" on the second friend row (position 2: the header comes first).
		RoboMenuItem delete = new RoboMenuItem(1) {
			@Override
			public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
				// The header takes position 0, so position 2 is the second friend; the id argument
				// is also 2.
				return new AdapterContextMenuInfo(list.getChildAt(2), 2, 2);
			}
		};
		activity.onContextItemSelected(delete);
		TestBackend.waitFor(() -> activity.friendAdapter.getCount() == 1);
		assertEquals("娜娜", activity.friendAdapter.getItemAt(0).getNick_name());
		// The backend's state is read directly: after the delete, remark for employee 1001 and
		// user 2001 is null.
		assertEquals(null, FriendsState.remark(backend.server, "1001", "2001"));
	}
}

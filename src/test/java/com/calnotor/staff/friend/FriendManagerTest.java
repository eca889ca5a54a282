package com.calnotor.staff.friend;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.calnotor.staff.FriendsTestBackend;
import com.calnotor.staff.model.friend.Friend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendManagerTest {

	private FriendsTestBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = new FriendsTestBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** What the friend list screen is handed from the local database. */
	static final class Loaded implements FriendCallback {
		Friend[] friends;

		@Override
		public void onFriendsLoaded(Friend[] result) {
			friends = result;
		}

		@Override
		public void onNoFriends() {
			friends = new Friend[0];
		}
	}

	@Test
	public void aRefreshStoresTheServersFriendListInTheLocalDatabase() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final FriendManager manager = FriendManager.getInstance(app);
		final Loaded loaded = new Loaded();
		manager.queryFriends(null, null, loaded);
		assertEquals(0, loaded.friends.length);

		final int[] changes = {0};
		manager.registerObserver(new android.database.DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		manager.refreshFriends();
		FriendsTestBackend.await(() -> changes[0] > 0);

		manager.queryFriends(null, null, loaded);
		assertEquals(2, loaded.friends.length);
		manager.queryFriends(null, "employee", loaded);
		assertEquals(1, loaded.friends.length);
		assertEquals("1002", loaded.friends[0].getUser_id());
		assertEquals("娜娜", loaded.friends[0].getNick_name());
	}
}

package com.calnotor.staff.ui.friends;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.calnotor.staff.FriendsTestBackend;
import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.friend.Friend;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.stub.FriendsState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * Search results (SearchOrScanResultActivity's list, whose screen waits for the profile screens): a found
 * customer's row sends a friend request and then shows it as waiting; an unknown number finds no one.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendAdapterTest {

	private FriendsTestBackend backend;

	@Before
	public void setUp() throws Exception {
		// 1002 is not yet friends with the customer 2001.
		backend = new FriendsTestBackend("13800000002", "pass1002");
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static Friend[] search(String key) throws Exception {
		final Object[] found = new Object[1];
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("key", key);
		ApiEndpoint.USER_SEARCH.createRequest(args, RuntimeEnvironment.getApplication(), new ResultCallback() {
			@Override
			public boolean onSuccess(ApiEndpoint endpoint, Object data) {
				found[0] = ((ListModel) data).getList();
				return false;
			}

			@Override
			public boolean onError(ApiEndpoint endpoint, int code, String message) {
				found[0] = message;
				return false;
			}
		}).execute();
		FriendsTestBackend.await(() -> found[0] != null);
		return (Friend[]) found[0];
	}

	@Test
	public void aFoundCustomerGetsARequestAndTheRowWaits() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		FriendAdapter adapter = new FriendAdapter(app);
		adapter.addFriends(search("200001"));
		assertEquals(1, adapter.getCount());
		FrameLayout parent = new FrameLayout(app);
		final View row = adapter.getView(0, null, parent);
		View add = row.findViewById(R.id.action);
		assertEquals(View.VISIBLE, add.getVisibility());

		add.performClick();
		FriendsTestBackend.await(() -> adapter.getFriend(0).getIs_friend() == 2);
		assertEquals(0, FriendsState.applyStatus(backend.server, "1002", "2001"));
		adapter.getView(0, row, parent);
		assertEquals(View.GONE, add.getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.wait_approve).getVisibility());

		assertEquals(0, search("19999999999").length);
	}
}

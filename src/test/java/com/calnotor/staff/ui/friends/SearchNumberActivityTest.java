/*
 * Checks the add-by-number flow across two screens. search() types a number on the search screen,
 * taps search and builds the result screen from the intent the search screen started. A number
 * matching one customer gives a one-row list. That row's action button sends a request: the
 * backend records it and the row swaps the button for a waiting mark. An unknown number finishes
 * the result screen with a toast.
 */
package com.calnotor.staff.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calnotor.stub.TestBackend;
import com.calnotor.staff.FriendsTestBackend;
import com.calnotor.staff.R;
import com.calnotor.stub.FriendsState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adding a friend by number: a found customer's row sends a request and then waits; an unknown number says so. */
@RunWith(RobolectricTestRunner.class)
public class SearchNumberActivityTest {

	/**
	 * Created per test in setUp and stopped in tearDown.
	 */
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

	/** Types the number on the search screen, taps search and opens the result screen it starts. */
	private static SearchOrScanResultActivity search(String number) {
		SearchNumberActivity searchScreen = Robolectric.buildActivity(SearchNumberActivity.class).setup().get();
		((EditText) searchScreen.findViewById(R.id.keyword)).setText(number);
		searchScreen.findViewById(R.id.searchButton).performClick();
		// Robolectric does not launch started activities, so the intent is taken from the shadow
		// and the result screen is built from it by hand, with whatever extras the search screen
		// put on it.
		Intent result = shadowOf(searchScreen).getNextStartedActivity();
		return Robolectric.buildActivity(SearchOrScanResultActivity.class, result).setup().get();
	}

	@Test
	public void aFoundCustomerGetsARequestAndAnUnknownNumberIsReported() throws Exception {
		SearchOrScanResultActivity found = search("200001");
		// The list view may not exist until the lookup answers, so it is polled before the cast.
		TestBackend.waitFor(() -> found.findViewById(R.id.listView) != null);
		ListView list = (ListView) found.findViewById(R.id.listView);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		View row = list.getChildAt(0);
		row.findViewById(R.id.action).performClick();
		// The new request runs from 1002 to 2001, the reverse of the seeded one, and waits for
		// status 0 there.
		TestBackend.waitFor(() -> FriendsState.applyStatus(backend.server, "1002", "2001") == 0);
		TestBackend.waitFor(() -> row.findViewById(R.id.wait_approve).getVisibility() == View.VISIBLE);
		// With the action button gone the row offers no way to send a second request.
		assertEquals(View.GONE, row.findViewById(R.id.action).getVisibility());

		SearchOrScanResultActivity unknown = search("19999999999");
		// The toast is read only after the screen has finished.
		TestBackend.waitFor(unknown::isFinishing);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("无法找到该用户"));
	}
}

/*
 * Tests the card of customer 2001, who is a friend of employee 1001. open() builds the card and
 * waits until friendInfo has loaded. rows() and footer() reach the menu adapter and the footer
 * button. The first test opens the subscriptions row and edits the remark, checking both the
 * stored value and the card row. The second deletes the friend, then reopens the card and sends a
 * new friend request.
 */
package com.calnotor.staff.ui.userhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.calnotor.stub.TestBackend;
import com.calnotor.staff.FriendsTestBackend;
import com.calnotor.staff.R;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.ui.common.menu.MenuListView;
import com.calnotor.staff.ui.friends.FriendNoteActivity;
import com.calnotor.staff.ui.userhome.subscribe.SubscribeStoreActivity;
import com.calnotor.stub.FriendsState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A customer's card (employee 1001 and customer 2001 are friends): info, subscriptions, remark, delete and add. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

	private FriendsTestBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = new FriendsTestBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static UserCenterActivity open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class).putExtra("user_id", "2001");
		UserCenterActivity card = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
		// friendInfo is filled by the backend answer, and the rows and footer are read only after
		// that.
		TestBackend.waitFor(() -> card.friendInfo != null);
		return card;
	}

	/**
	 * The expandable adapter is cast to FriendListAdapter to read rows by group and child.
	 */
	private static FriendListAdapter rows(UserCenterActivity card) {
		return (FriendListAdapter) ((MenuListView) card.findViewById(R.id.menuext)).getExpandableListAdapter();
	}

	/** The footer button (the first child of the list's footer view). */
	private static Button footer(UserCenterActivity card) {
		MenuListView list = (MenuListView) card.findViewById(R.id.menuext);
		android.widget.ListAdapter all = list.getAdapter();
		// The footer is the last position of the list's flat adapter, and its button is that
		// view's first child.
		return (Button) ((ViewGroup) all.getView(all.getCount() - 1, null, list)).getChildAt(0);
	}

	@Test
	public void theCardShowsInfoOpensSubscriptionsAndSetsARemark() throws Exception {
		UserCenterActivity card = open();
		assertTrue(rows(card).getMenuItem(2, 2).getTitle().toString().contains("老顾客"));

		// Group 1, child 0 opens the subscribed stores with the customer's id and name as extras.
		card.onChildClick(null, null, 1, 0, 0);
		Intent stores = shadowOf(card).getNextStartedActivity();
		assertEquals(SubscribeStoreActivity.class.getName(), stores.getComponent().getClassName());
		assertEquals("2001", stores.getStringExtra("user_id"));
		assertEquals("王芳", stores.getStringExtra(ParamConstants.keyUsername));

		// Group 2, child 0 is the remark row and starts FriendNoteActivity.
		card.onChildClick(null, null, 2, 0, 0);
		Intent note = shadowOf(card).getNextStartedActivity();
		FriendNoteActivity editor = Robolectric.buildActivity(FriendNoteActivity.class, note).setup().get();
		((EditText) editor.findViewById(R.id.note_input)).setText("  老顾客王芳 ");
		editor.findViewById(R.id.btn_right_base).performClick();
		TestBackend.waitFor(editor::isFinishing);
		assertEquals("老顾客王芳", FriendsState.remark(backend.server, "1001", "2001"));
		// The editor's result is passed to the card by hand, and the card then shows the new
		// remark in group 2, child 0.
		shadowOf(card).receiveResult(note, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		assertTrue(rows(card).getMenuItem(2, 0).getTitle().toString().contains("老顾客王芳"));
	}

	@Test
	public void aFriendIsDeletedFromTheCardAndAskedAgain() throws Exception {
		UserCenterActivity card = open();
		// The footer text is compared with a string resource looked up by numeric id; a different
		// id is expected once the friend is gone.
		assertEquals(card.getString(2131165541), footer(card).getText().toString());
		footer(card).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestBackend.waitFor(card::isFinishing);
		// After deletion the server keeps no remark for the pair.
		assertEquals(null, FriendsState.remark(backend.server, "1001", "2001"));

		UserCenterActivity again = open();
		assertEquals(again.getString(2131165539), footer(again).getText().toString());
		footer(again).performClick();
		// Clicking the footer on the reopened card sends a request, and the test waits until the
		// server's apply status for the pair reads 0.
		TestBackend.waitFor(() -> FriendsState.applyStatus(backend.server, "1001", "2001") == 0);
	}
}

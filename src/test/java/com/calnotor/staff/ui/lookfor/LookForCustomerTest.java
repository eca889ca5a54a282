/*
 * Runs the customer-search screens under Robolectric. The permission test drives the in-screen
 * confirm button and its dialog, then checks the stored flag. The other two tests preset that
 * flag, register the Contacts provider under the contacts authority and start a
 * FriendsTestBackend, which the finally block stops even when an assertion fails. Backend replies
 * arrive asynchronously, so every check on the list first polls with TestBackend.waitFor.
 */
package com.calnotor.staff.ui.lookfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.calnotor.stub.TestBackend;
import com.calnotor.staff.FriendsTestBackend;
import com.calnotor.stub.FriendsState;

import com.calnotor.staff.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Finding customers among phone contacts: the contacts permission step; matching, asking one and inviting one by SMS. */
@RunWith(RobolectricTestRunner.class)
public class LookForCustomerTest {

	@Test
	public void allowingContactsStoresTheFlagAndReturnsOk() {
		Application app = RuntimeEnvironment.getApplication();
		LookForCustomerStep2 step2 = Robolectric.buildActivity(LookForCustomerStep2.class).setup().get();
		// The confirm button opens an AlertDialog, and clicking that latest dialog's positive
		// button is what leads to the stored flag and the OK result.
		step2.findViewById(R.id.contact_permission_dialog_confirm_button).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted to the main looper, so the preference write and the
		// finish are done before the assertions.
		shadowOf(Looper.getMainLooper()).idle();

		// The flag is the string "1" under allow_Contacts in info_sharedPreferences, and the later
		// tests write that same value before opening the search screen.
		assertEquals("1", app.getSharedPreferences("info_sharedPreferences", 0).getString("allow_Contacts", null));
		assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
		assertTrue(step2.isFinishing());
	}

	/** The phone's contacts: a customer with an account, and someone without one. */
	public static final class Contacts extends android.content.ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
			// The columns follow whatever projection the screen asks for, and each row fills them
			// in order: name, then number. MatrixCursor rejects a row whose length differs from
			// the column count, so these rows only fit a two-column projection.
			android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
			rows.addRow(new Object[] { "王芳", "+86 139-0000-0001" });
			// The two numbers use different formats, one with a country code and dashes and one
			// with spaces; the SMS test shows the spaced one reduced to its digits.
			rows.addRow(new Object[] { "赵六", "139 0000 0009" });
			return rows;
		}
	}

	@Test
	public void friendsAmongTheContactsAreListedFirst() throws Exception {
		FriendsTestBackend backend = new FriendsTestBackend();
		try {
			RuntimeEnvironment.getApplication().getSharedPreferences("info_sharedPreferences", 0).edit().putString("allow_Contacts", "1").commit();
			// Registering under ContactsContract.AUTHORITY routes the screen's contact queries to
			// the Contacts provider above.
			Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
			LookForCustomerActivity screen = Robolectric.buildActivity(LookForCustomerActivity.class).setup().get();
			// Polls until both contacts are in the adapter, because checking earlier would see an
			// empty or partial list.
			TestBackend.waitFor(() -> screen.adapter.getCount() == 2);
			// Employee 1001 is 王芳's friend; 赵六 has no account.
			assertEquals("王芳", screen.adapter.getAddress(0).getTrue_name());
			assertEquals("赵六", screen.adapter.getAddress(1).getTrue_name());
		} finally {
			backend.stop();
		}
	}

	@Test
	public void contactsAreMatchedOneIsAskedAndOneInvitedBySms() throws Exception {
		FriendsTestBackend backend = new FriendsTestBackend("13800000002", "pass1002");
		try {
			Application app = RuntimeEnvironment.getApplication();
			app.getSharedPreferences("info_sharedPreferences", 0).edit().putString("allow_Contacts", "1").commit();
			// This user number is the one the SMS invitation body must contain.
			app.getSharedPreferences("employee_info_sharedPreferences", 0).edit().putString("user_no", "100002").commit();
			Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
			LookForCustomerActivity screen = Robolectric.buildActivity(LookForCustomerActivity.class).setup().get();
			TestBackend.waitFor(() -> screen.adapter.getCount() == 2);
			ListView list = (ListView) screen.findViewById(R.id.friendlist);
			// Makes the ListView build its row views; without this, getChildAt(0) would return
			// null.
			shadowOf(list).populateItems();

			// Clicks the ask button on the first row, 王芳, then waits until FriendsState reports
			// status 0 for 1002 and 2001.
			list.getChildAt(0).findViewById(R.id.lFzimageView2).performClick();
			TestBackend.waitFor(() -> FriendsState.applyStatus(backend.server, "1002", "2001") == 0);

			// The second row, 赵六, has no account, so clicking it starts the invite screen, which
			// is then built from that same intent.
			shadowOf(list).performItemClick(1);
			Intent invite = shadowOf(screen).getNextStartedActivity();
			LookForCustomerInviteFriendActivity inviteScreen = Robolectric
					.buildActivity(LookForCustomerInviteFriendActivity.class, invite).setup().get();
			inviteScreen.findViewById(R.id.send_invite_sms_button).performClick();
			Intent sms = shadowOf(inviteScreen).getNextStartedActivity();
			assertEquals(Intent.ACTION_SENDTO, sms.getAction());
			// Worked example: the contact number "139 0000 0009" becomes smsto:13900000009, with
			// the spaces dropped.
			assertEquals("smsto:13900000009", sms.getDataString());
			assertTrue(sms.getStringExtra("sms_body").contains("100002"));
		} finally {
			backend.stop();
		}
	}
}

/*
 * Logs in as employee 1002 and opens colleague 1001's home page as a friend. It checks the
 * header's intro text and that the medals button opens a web page for that user. The goods and DM
 * rows in group 1 each open a subscription list screen, and the add-friend title button ends in an
 * already-friends toast. openRow reads the target screen's class from the started intent, so the
 * test follows whatever screen each row chooses.
 */
package com.calnotor.staff.ui.userhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnotor.stub.TestBackend;
import com.calnotor.staff.FriendsTestBackend;
import com.calnotor.staff.R;
import com.calnotor.staff.ui.common.menu.MenuListView;
import com.calnotor.staff.ui.userhome.subscribe.SubscribeBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A colleague's home page (1002 looks at 1001): their medals in the web view, their goods and their DMs. */
@RunWith(RobolectricTestRunner.class)
public class StaffHomeActivityTest {

	private FriendsTestBackend backend;

	@Before
	public void setUp() throws Exception {
		// This backend logs in with employee 1002's credentials, so 1002 is the viewer.
		backend = new FriendsTestBackend("13800000002", "pass1002");
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static ListView openRow(StaffHomeActivity home, int row) throws Exception {
		// Group 1 holds the colleague's lists, and row picks the child: 0 is goods and 1 is DMs.
		home.onChildClick(null, null, 1, row, row);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals("小张", intent.getStringExtra(com.calnotor.staff.net.ParamConstants.keyUsername));
		// The target class comes from the started intent and is built reflectively; the cast below
		// requires it to extend SubscribeBaseActivity.
		Class<? extends Activity> target = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(target, intent).setup().get();
		final ListView list = ((SubscribeBaseActivity) screen).listView;
		// The list loads asynchronously, so it is returned only once it has rows.
		TestBackend.waitFor(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void theColleaguesMedalsGoodsAndDmsOpenFromTheirPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaffHomeActivity.class)
				.putExtra("user_id", "1001").putExtra("is_friend", true);
		StaffHomeActivity home = Robolectric.buildActivity(StaffHomeActivity.class, intent).setup().get();
		// The title includes the colleague's name only after the profile answer arrives.
		TestBackend.waitFor(() -> home.getTitle().toString().contains("小张"));

		ExpandableListAdapter rows = ((MenuListView) home.findViewById(R.id.list)).getExpandableListAdapter();
		// Group 0, child 0 is the header view that holds the intro text and the medals button.
		ViewGroup header = (ViewGroup) rows.getChildView(0, 0, false, null, (ViewGroup) home.findViewById(R.id.list));
		assertEquals("欢迎来店选购", ((TextView) header.findViewById(R.id.intro)).getText().toString());
		header.findViewById(R.id.medals).performClick();
		Intent medals = shadowOf(home).getNextStartedActivity();
		MedalActivity medalPage = Robolectric.buildActivity(MedalActivity.class, medals).setup().get();
		assertEquals("好友的勋章", medalPage.getTitle().toString());
		android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) medalPage.findViewById(R.id.activity_content)).getChildAt(0);
		// The medal page's web view is the first child of activity_content, and the URL it last
		// loaded is checked.
		assertEquals("http://m.shop.example/honor/detail/1-1001-0", shadowOf(web).getLastLoadedUrl());

		ListView goods = openRow(home, 0);
		// The goods list has three rows, and the goods name is read from position 1.
		assertEquals(3, goods.getAdapter().getCount());
		TextView name = (TextView) goods.getAdapter().getView(1, null, goods).findViewById(R.id.sToshopitemName);
		assertEquals("橙汁", name.getText().toString());
		ListView dms = openRow(home, 1);
		TextView title = (TextView) dms.getAdapter().getView(0, null, dms).findViewById(R.id.sDimItemTitle);
		assertEquals("五一特惠", title.getText().toString());

		// The title's add-friend sends to_uid alone: the colleague is found.
		home.findViewById(R.id.btn_right_base).performClick();
		// Only the toast is awaited, because the button's request is answered asynchronously.
		TestBackend.waitFor(() -> "你们已经是好友了".equals(ShadowToast.getTextOfLatestToast()));
	}
}

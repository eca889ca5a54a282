/*
 * Tests the mine tab: the header with profile, fan count and commission; the buttons and menu rows
 * that start other screens; and logout. Other tests in this package share its two static helpers.
 * clickChild maps a (group, child) pair to a flat list position and clicks it. openFromMineTab
 * builds a new mine activity, clicks a row, checks which screen it started and builds that screen
 * from the intent. setUp logs in to a new backend and opens the mine activity for each test.
 */
package com.calnotor.staff.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.regist.EmployeeInfo;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.ui.regist.LoginActivity;
import com.calnotor.staff.ui.userhome.MedalActivity;
import com.calnotor.stub.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

	private TestBackend backend;
	private MineActivity activity;
	private ExpandableListView list;

	@Before
	public void setUp() throws Exception {
		backend = new TestBackend();
		backend.login("13800000001", "pass1001");
		activity = Robolectric.buildActivity(MineActivity.class).setup().get();
		list = (ExpandableListView) activity.findViewById(R.id.listview);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** Clicks the menu row (group, child) as a tap on the list does. */
	static void clickChild(ExpandableListView list, int group, int child) {
		// Flat positions count group headers as well as children, so a (group, child) pair must be
		// mapped with getFlatListPosition before clicking.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// A new empty View is passed as the clicked row, so a listener that reads the row view
		// itself would not see the real row.
		list.performItemClick(new View(list.getContext()), flat, 0);
	}

	/** Opens a new mine tab's menu row (group, child) and the screen it starts, as a tap there does. */
	static <T extends Activity> T openFromMineTab(int group, int child, Class<T> screen) {
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		clickChild((ExpandableListView) mine.findViewById(R.id.listview), group, child);
		// getNextStartedActivity hands back the intent once, so each row click is followed by
		// exactly one read.
		Intent open = shadowOf(mine).getNextStartedActivity();
		// Fails here if the row started some other screen.
		assertEquals(screen.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(screen, open).setup().get();
	}

	private String openedBy(int group, int child) {
		// Clicks a row of this test's list and returns the class name of the screen it started.
		clickChild(list, group, child);
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void thePageShowsMeAndMyFansAndOpensQrCodeAccountHelpAboutAndMyMedals() throws Exception {
		// The header fills after the backend answers, so the wait checks that the view exists
		// before it reads the fan count.
		TestBackend.waitFor(() -> activity.findViewById(R.id.fans_num) != null
				&& "1".equals(((TextView) activity.findViewById(R.id.fans_num)).getText().toString()));
		// The fan's orders in the seed, and the commission at the seed's 5% rate.
		String amount = ((TextView) activity.findViewById(R.id.fans_amount)).getText().toString().substring(1);
		assertEquals("\uFFE5" + String.format("%.2f", Double.parseDouble(amount) * 0.05),
				((TextView) activity.findViewById(R.id.commission)).getText().toString());
		// A positive amount keeps the commission check from passing trivially on 0 and 0.00.
		assertEquals(true, Double.parseDouble(amount) > 0);
		assertEquals("小张", ((TextView) activity.findViewById(R.id.name)).getText().toString());
		assertEquals("工号：100001", ((TextView) activity.findViewById(R.id.staff_no)).getText().toString());

		activity.findViewById(R.id.btn_right_base).performClick();
		assertEquals(QRCodeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.divider_edit).performClick();
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(StaffAccountActivity.class.getName(), edit.getComponent().getClassName());
		// The edit intent carries the logged-in employee as a Serializable extra named employee.
		assertEquals("1001", ((EmployeeInfo) edit.getSerializableExtra("employee")).getEmployee_id());

		assertEquals(HelpActivity.class.getName(), openedBy(1, 1));
		assertEquals(AboutAppActivity.class.getName(), openedBy(2, 2));

		// My row, which shows my medals, opens my medal page; its share button opens the share menu.
		View row = activity.findViewById(R.id.imgs_linear);
		// Climbs from the medal strip to the list's direct child, so the click lands on the row
		// that holds it.
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		row.performClick();
		// Builds the medal page from the intent the row click started.
		MedalActivity medals = Robolectric.buildActivity(MedalActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		View share = medals.findViewById(R.id.btn_right_base);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		// The share menu is an alert dialog; the wait checks that one exists and is showing.
		TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void logOutEndsTheSessionAndReturnsToLogin() throws Exception {
		// The logout button is read through the activity's field, not a view lookup.
		assertEquals("退出登录", activity.logoutButton.getText().toString());
		activity.logoutButton.performClick();

		// The toast marks the end of logout; the session and preference checks come after it.
		TestBackend.waitFor(() -> "已退出登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ClientInfo.isLoggedIn());
		// The employee_id preference has been removed, so the empty default comes back.
		assertEquals("", activity.getSharedPreferences("employee_info_sharedPreferences", 0).getString("employee_id", ""));
		// StoreApplication.onLoginError takes the user to the login screen.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}

/*
 * Tests the account editor opened from the mine tab's edit button. openEditor clicks that button
 * on the mine activity built in setUp and builds the editor from the started intent. editIn finds
 * the text field in an alert dialog by a breadth-first walk of its views. One test edits nickname
 * and intro through menu dialogs and saves, then checks the backend, the result code and the mine
 * tab header. The other drives the head-image menu through camera and album and checks the cropped
 * upload.
 */
package com.calnotor.staff.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.stub.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StaffAccountActivityTest {

	private TestBackend backend;
	/**
	 * Kept as a controller, not an activity, so the test can later pause and resume the mine tab.
	 */
	private ActivityController<MineActivity> mine;

	@Before
	public void setUp() throws Exception {
		backend = new TestBackend();
		backend.login("13800000001", "pass1001");
		mine = Robolectric.buildActivity(MineActivity.class).setup();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** Opens the account editor from the mine tab's edit button, as the user does. */
	private StaffAccountActivity openEditor() {
		// Each call uses up the next intent the mine tab started.
		mine.get().findViewById(R.id.divider_edit).performClick();
		Intent edit = shadowOf(mine.get()).getNextStartedActivity();
		return Robolectric.buildActivity(StaffAccountActivity.class, edit).setup().get();
	}

	/** The dialog's text field. */
	private static EditText editIn(AlertDialog dialog) {
		// Breadth-first from the decor view: the first EditText found at the shallowest depth is
		// returned, or null if the dialog has none.
		java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<View>();
		todo.add(dialog.getWindow().getDecorView());
		while (!todo.isEmpty()) {
			View v = todo.poll();
			if (v instanceof EditText) {
				return (EditText) v;
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					todo.add(((ViewGroup) v).getChildAt(i));
				}
			}
		}
		return null;
	}

	@Test
	public void myNicknameAndIntroAreSavedAndShownOnTheMineTab() throws Exception {
		StaffAccountActivity account = openEditor();
		ExpandableListView menu = (ExpandableListView) account.findViewById(R.id.basic_menu);

		// Row (0, 1) opens the nickname dialog.
		MineActivityTest.clickChild(menu, 0, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// One character is refused as the code does, and the row keeps the old name.
		editIn(dialog).setText("张");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the main looper so work posted by the button click runs before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("昵称须为2-10个字", ShadowToast.getTextOfLatestToast());
		assertEquals("小张", account.menuAdapter.getMenuItem(0, 1).getSub().toString());

		MineActivityTest.clickChild(menu, 0, 1);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		editIn(dialog).setText("张小伟");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Row (1, 0) opens the intro dialog.
		MineActivityTest.clickChild(menu, 1, 0);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		editIn(dialog).setText("周末也在店里");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The right title button saves the edited fields and finishes the editor on success.
		account.findViewById(R.id.btn_right_base).performClick();
		TestBackend.waitFor(account::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("张小伟", backend.field("employees", "employee_id", "1001", "nick_name"));
		assertEquals("周末也在店里", backend.field("employees", "employee_id", "1001", "intro"));
		// The editor reports RESULT_OK to the mine tab that started it.
		assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());

		// Back on the mine tab the stored profile shows the new name.
		shadowOf(mine.get()).receiveResult(shadowOf(mine.get()).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, null);
		mine.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("张小伟", ((TextView) mine.get().findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void aNewHeadImageFromTheAlbumOrTheCameraIsCroppedAndUploaded() throws Exception {
		StaffAccountActivity account = openEditor();
		ExpandableListView menu = (ExpandableListView) account.findViewById(R.id.basic_menu);

		// The camera: the crop gets the file the photo was written to.
		MineActivityTest.clickChild(menu, 0, 0);
		// Item 1 of the source dialog is the camera; the null view passed in means the listener
		// may use only the position.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent camera = shadowOf(account).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries no data, so the photo is found through the EXTRA_OUTPUT URI
		// the camera intent set.
		shadowOf(account).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(account).getNextStartedActivity();
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());

		// The album: the picked image is cropped to 300x300 and the crop is uploaded.
		MineActivityTest.clickChild(menu, 0, 0);
		// Item 0 of the source dialog is the album.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		Intent album = shadowOf(account).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, album.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The picked URI need not resolve; it is only handed on as the crop intent's data.
		shadowOf(account).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		crop = shadowOf(account).getNextStartedActivity();
		assertEquals(picked, crop.getData());
		// The crop asks for an output width of 300 pixels.
		assertEquals(300, crop.getIntExtra("outputX", 0));

		Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xff2d7dd2);
		// The crop returns its bitmap inline under the data extra.
		shadowOf(account).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		TestBackend.waitFor(
				() -> EmployeePrefs.loadEmployeeInfo(account).getImage_id().contains("/img/head1001_1.png"));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Unlike a profile save, a head upload leaves the editor open.
		assertFalse(account.isFinishing());
		// The new head image as the stand-in serves it.
		byte[] png = new java.net.URL(EmployeePrefs.loadEmployeeInfo(account).getImage_id()).openStream().readAllBytes();
		Bitmap stored = BitmapFactory.decodeByteArray(png, 0, png.length);
		// The stored image keeps the 300x300 crop size.
		assertEquals(300, stored.getWidth());
		assertEquals(300, stored.getHeight());
	}
}

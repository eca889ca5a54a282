/*
 * Exercises the whole sales-promotion flow against a TestBackend. The edit screen takes a title
 * and text, one tag from the tags screen, and an album image that is cropped and uploaded, then
 * saves. The list screen then shows the new promotion, and its info screen deletes it. Each screen
 * is built by Robolectric from the Intent the previous screen started, and results are handed back
 * by hand with receiveResult, so the steps only work in this order. Outcomes are checked both on
 * the views and on the rows the backend stores.
 */
package com.calnotor.staff.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.stub.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SalesPromotionTest {

	private TestBackend support;

	@Before
	public void setUp() throws Exception {
		// Each test gets its own backend with a logged-in session, and tearDown stops it again.
		support = new TestBackend();
		support.login("13800000001", "pass1001");
	}

	@After
	public void tearDown() {
		support.stop();
	}

	@Test
	public void aPromotionIsCreatedListedAndDeleted() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), EditSalesPromotionActivity.class);
		final EditSalesPromotionActivity edit = Robolectric.buildActivity(EditSalesPromotionActivity.class, start).setup().get();
		((EditText) edit.findViewById(R.id.edit_title)).setText("夏日特惠");
		((EditText) edit.findViewById(R.id.edit_info)).setText("冷饮九折");
		// A tag is ticked on the tags screen, which returns it.
		edit.findViewById(R.id.tags_ll).performClick();
		Intent tagsScreen = shadowOf(edit).getNextStartedActivity();
		SalesPromotionTagsActivity tags = Robolectric.buildActivity(SalesPromotionTagsActivity.class, tagsScreen).setup().get();
		// The tag grid is taken as child 1 of the lv_labels group, so any change to that
		// container's children moves it.
		GridView grid = (GridView) ((android.view.ViewGroup) tags.findViewById(R.id.lv_labels)).getChildAt(1);
		// The tags load asynchronously, so the test polls until all three are in the adapter
		// before ticking the one at position 1.
		TestBackend.waitFor(() -> grid.getAdapter().getCount() == 3);
		((CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.label_select_checkbox)).setChecked(true);
		// Confirming puts the ticked tag into the tags screen's result intent.
		tags.findViewById(R.id.btn_right_base).performClick();
		// The two activities are built separately, so the tags result is delivered to the edit
		// screen explicitly.
		shadowOf(edit).receiveResult(tagsScreen, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
		// The image: picked from the album, cropped to 640x220 and uploaded at once.
		edit.findViewById(R.id.icon_ll).performClick();
		// Item 0 of the image-source dialog is the album entry, which the ACTION_PICK check below
		// confirms.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		Intent album = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, album.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Returning a picked Uri makes the edit screen start a crop request for that same Uri with
		// an outputX of 640.
		shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(edit).getNextStartedActivity();
		assertEquals(picked, crop.getData());
		assertEquals(640, crop.getIntExtra("outputX", 0));
		// The cropped bitmap comes back in the "data" extra, and the upload starts without
		// pressing save, so the next wait watches the employee row's image field.
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(640, 220, Bitmap.Config.ARGB_8888)));
		TestBackend.waitFor(() -> "/img/wall1001_1.png".equals(
				support.field("employees", "employee_id", "1001", "shoppingwall_image_id")));

		// An end date before the start is refused before any request.
		((TextView) edit.findViewById(R.id.start_date)).setText("2030-06-10");
		((TextView) edit.findViewById(R.id.end_date)).setText("2030-06-01");
		// With the end date of the 1st before the start date of the 10th, save stops at a toast,
		// and no dms row with this title exists afterwards.
		edit.findViewById(R.id.btn_right_base).performClick();
		assertEquals("结束日期不能早于开始日期", ShadowToast.getTextOfLatestToast());
		assertNull(support.field("dms", "title", "夏日特惠", "dm_id"));

		((TextView) edit.findViewById(R.id.end_date)).setText("2030-06-30");
		edit.findViewById(R.id.btn_right_base).performClick();
		// A valid save finishes the edit screen once the server has stored the promotion, so the
		// dms row can be read after this wait.
		TestBackend.waitFor(() -> edit.isFinishing());
		final String id = support.field("dms", "title", "夏日特惠", "dm_id");
		assertEquals("2030-06-30", support.field("dms", "dm_id", id, "end_date"));
		// tags_ids holds only the id of the single tag ticked at grid position 1.
		assertEquals("71", support.field("dms", "dm_id", id, "tags_ids"));

		Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), SalesPromotionListActivity.class)
				.putExtra("StoreActivity", 1);
		SalesPromotionListActivity list = Robolectric.buildActivity(SalesPromotionListActivity.class, listIntent).setup().get();
		final ListView rows = (ListView) ((android.view.ViewGroup) list.findViewById(R.id.listView)).getChildAt(1);
		// The list shows the new promotion as the second of two rows.
		TestBackend.waitFor(() -> rows.getAdapter().getCount() == 2);
		android.view.View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("夏日特惠", ((TextView) row.findViewById(R.id.titleView)).getText().toString());
		// The subtitle joins the start and end dates with the range separator.
		assertEquals("2030-06-10 至 2030-06-30", ((TextView) row.findViewById(R.id.subtitleView)).getText().toString());
		rows.performItemClick(null, 1, 1);
		// Tapping row 1 starts the info screen, and that intent is used to build it.
		Intent detail = shadowOf(list).getNextStartedActivity();

		final SalesPromotionInfoActivity info = Robolectric.buildActivity(SalesPromotionInfoActivity.class, detail).setup().get();
		assertEquals("夏日特惠", ((TextView) info.findViewById(R.id.title)).getText().toString());
		// Deleting finishes the info screen after the server removes the row, so looking the id up
		// afterwards gives null.
		info.findViewById(R.id.deleteButton).performClick();
		TestBackend.waitFor(() -> info.isFinishing());
		assertNull(support.field("dms", "dm_id", id, "title"));
	}
}

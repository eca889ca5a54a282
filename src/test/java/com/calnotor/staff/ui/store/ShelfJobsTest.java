/*
 * Tests changes to employee 1001's shelf on the edit and add screens, then reads the result back
 * through shelf(), which queries the backend directly instead of the UI. The edit screen sends its
 * reorder and removals only when back is pressed. A failed save raises a warning dialog whose
 * positive button still closes the screen and leaves the stored shelf as it was. The add screen
 * searches the catalogue and adds the first result at once.
 */
package com.calnotor.staff.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.store.GoodsStore;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.stub.TestBackend;
import com.mobeta.android.dslv.DragSortListView;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My shelf from the store tab: reorder and remove on EditMyGoodsActivity (opened by the shelf's
 * edit button, no extras), and adding from the catalogue search on AddGoodsActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {
	private TestBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = new TestBackend();
		backend.login("13800000001", "pass1001");
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** Employee 1001's shelf as the server now answers it, as "31,32". */
	private String shelf() throws Exception {
		// The request asks SCALE_GOODS_LIST for employee 1001 under bu_id 1. The ids come back in
		// server order and are joined with commas; an empty shelf gives "".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("employee_id", "1001");
		params.put("bu_id", "1");
		StringBuilder sb = new StringBuilder();
		for (Object g : ((ListModel) backend.send(ApiEndpoint.SCALE_GOODS_LIST, params).data).getList()) {
			// A separator is written only once something is in the builder, so two goods give
			// "31,32" with no leading comma.
			sb.append(sb.length() == 0 ? "" : ",").append(((GoodsStore) g).getBu_goods_id());
		}
		return sb.toString();
	}

	@Test
	public void reorderingAndRemovingShelfGoodsIsSavedOnBack() throws Exception {
		final EditMyGoodsActivity activity = Robolectric.buildActivity(EditMyGoodsActivity.class).setup().get();
		// The drag-sort list has no id lookup here and is found by its type in the window's view
		// tree.
		final DragSortListView list = TestBackend.find(activity.getWindow().getDecorView(), DragSortListView.class);
		// The header (add button) is row 0.
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A count of 3 means the header row plus two goods.
				return list.getCount() == 3;
			}
		});
		// One goods is moved and another removed; nothing reaches the server until back is
		// pressed.
		list.drop(1, 0);
		list.removeItem(1);
		// onKeyDown returns true when it handles back itself to save the list before finishing.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Only bu_goods_id 32 is left on the stored shelf.
		assertEquals("32", shelf());
	}

	@Test
	public void aFailedSaveAsksAndYesStillCloses() throws Exception {
		final EditMyGoodsActivity activity = Robolectric.buildActivity(EditMyGoodsActivity.class).setup().get();
		final DragSortListView list = TestBackend.find(activity.getWindow().getDecorView(), DragSortListView.class);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 3;
			}
		});
		// The list is reordered before back is pressed, so the save has an order to send.
		list.drop(0, 1);
		// The server refuses an id it does not know, so the save fails.
		((com.calnotor.staff.ui.store.adapter.GoodsAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter())
				.getWrappedAdapter()).items.get(0).setBu_goods_id("99");
		// Back sends an order that contains the unknown id.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
				// The wait matches the latest dialog's message against the save-failed warning
				// string, not just any dialog.
				return dialog != null && activity.getString(R.string.edit_goods_show_warn)
						.equals(String.valueOf(shadowOf(dialog).getMessage()));
			}
		});
		// Choosing yes closes the screen even though nothing was saved.
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		// The stored shelf still has its starting order.
		assertEquals("31,32", shelf());
	}

	@Test
	public void searchingTheCatalogueAddsGoodsToTheShelf() throws Exception {
		AddGoodsActivity activity = Robolectric.buildActivity(AddGoodsActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.keywordInput)).setText("薯");
		activity.findViewById(R.id.searchButton).performClick();
		final ListView list = TestBackend.find(activity.getWindow().getDecorView(), ListView.class);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The wait ends on a non-empty result with fewer than ten rows.
				return list.getAdapter().getCount() > 0 && list.getAdapter().getCount() < 10;
			}
		});
		// Position getHeaderViewsCount() is the first result row after any list headers.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		row.findViewById(R.id.goods_add).performClick();
		// The row as the list binds it again shows the goods as added.
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The row is bound again on each poll, because the earlier view object does not
				// change; the add button turns disabled once the goods is on the shelf.
				View bound = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
				return !bound.findViewById(R.id.goods_add).isEnabled();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The added goods, id 33, is appended after the existing two.
		assertEquals("31,32,33", shelf());
	}
}

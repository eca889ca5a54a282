/*
 * Tests the promotion tag grid against a TestBackend, which setUp starts and logs in and tearDown
 * stops. Position 0 of the grid is an add placeholder, and the employee's tags follow it. addTag
 * and deleteTag send requests, so the tests wait first on the backend's tags table and then on the
 * reloaded grid. The second test covers a row view being reused for another tag.
 */
package com.calnotor.staff.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.store.LabelsInfo;
import com.calnotor.stub.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SalesPromotionTagsActivityTest {

	private TestBackend support;

	@Before
	public void setUp() throws Exception {
		support = new TestBackend();
		support.login("13800000001", "pass1001");
	}

	@After
	public void tearDown() {
		support.stop();
	}

	@Test
	public void tagsAreListedAddedAndDeleted() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalesPromotionTagsActivity.class);
		final SalesPromotionTagsActivity activity = Robolectric.buildActivity(SalesPromotionTagsActivity.class, intent).setup().get();
		// The GridView is the second child of the lv_labels container.
		final GridView grid = (GridView) ((android.view.ViewGroup) activity.findViewById(R.id.lv_labels)).getChildAt(1);
		// The "add" placeholder, then the employee's two tags.
		TestBackend.waitFor(() -> grid.getAdapter().getCount() == 3);
		assertEquals("爱喝饮料", ((LabelsInfo) grid.getAdapter().getItem(1)).getTag_name());

		// A name of 16 characters is refused before any request.
		activity.addTag("一二三四五六七八九十一二三四五六");
		// The toast is checked at once, without waiting, because the refusal happens on the
		// calling thread.
		assertEquals("标签名太长", ShadowToast.getTextOfLatestToast());

		activity.addTag("新品");
		TestBackend.waitFor(() -> support.field("tags", "tag_name", "新品", "tag_id") != null);
		// The reloaded list replaces the tags: each shows once, the new one among them.
		TestBackend.waitFor(() -> "新品".equals(((LabelsInfo) grid.getAdapter().getItem(grid.getAdapter().getCount() - 1)).getTag_name()));
		// Four items: the placeholder, the two earlier tags and 新品, so the reload added no
		// duplicate.
		assertEquals(4, grid.getAdapter().getCount());

		LabelsInfo first = (LabelsInfo) grid.getAdapter().getItem(1);
		activity.deleteTag(first);
		// The first listed tag is the backend's tag 71, and its disappearing from the table
		// confirms the delete before the grid is checked.
		TestBackend.waitFor(() -> support.field("tags", "tag_id", "71", "tag_name") == null);
		TestBackend.waitFor(() -> !grid.getAdapter().getItem(1).equals(first));
		assertNull(support.field("tags", "tag_id", "71", "tag_name"));
	}

	@Test
	public void aRowShownForAnotherTagShowsThatTagsChoice() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalesPromotionTagsActivity.class);
		SalesPromotionTagsActivity activity = Robolectric.buildActivity(SalesPromotionTagsActivity.class, intent).setup().get();
		final GridView grid = (GridView) ((android.view.ViewGroup) activity.findViewById(R.id.lv_labels)).getChildAt(1);
		TestBackend.waitFor(() -> grid.getAdapter().getCount() == 3);
		// A null convertView builds a new row for the first tag, and clicking its checkbox marks
		// that item selected.
		View row = grid.getAdapter().getView(1, null, grid);
		((CheckBox) row.findViewById(R.id.label_select_checkbox)).performClick();
		assertTrue(((LabelsInfo) grid.getAdapter().getItem(1)).isSelect());

		// Scrolled away, the row is reused for the second tag, which is not chosen.
		row = grid.getAdapter().getView(2, row, grid);
		assertFalse(((CheckBox) row.findViewById(R.id.label_select_checkbox)).isChecked());
		assertFalse(((LabelsInfo) grid.getAdapter().getItem(2)).isSelect());
	}
}

// Stand-in for DragSortController (com.mobeta.android.dslv, AAR only): the touch side of a drag; a() enables sorting.
package com.mobeta.android.dslv;

import android.view.MotionEvent;
import android.view.View;

public class DragSortController implements DragSortListView.FloatViewManager, View.OnTouchListener {
	private final DragSortListView listView;
	private boolean sortEnabled;

	public DragSortController(DragSortListView listView) {
		this.listView = listView;
	}

	public void a() {
		sortEnabled = true;
	}

	/**
	 * Never takes a touch, so no drag ever starts, unlike the library's controller.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}

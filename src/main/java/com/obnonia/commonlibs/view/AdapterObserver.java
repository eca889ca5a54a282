package com.obnonia.commonlibs.view;

import android.database.DataSetObserver;

/**
 * Groups are always shown expanded, so new data is expanded again.
 */
final class AdapterObserver extends DataSetObserver {
	final StickyHeaderListView list;

	AdapterObserver(StickyHeaderListView list) {
		this.list = list;
	}

	@Override
	public final void onChanged() {
		// Runs on every data change, so collapsed groups open again after each refresh.
		list.expandAllGroups();
	}
}

/*
 * Returns true for every group click, consuming it so tapping a group header never collapses or
 * expands it.
 */
package com.obnonia.commonlibs.view;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
	final StickyHeaderListView list;

	GroupClickBlocker(StickyHeaderListView list) {
		this.list = list;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}
}

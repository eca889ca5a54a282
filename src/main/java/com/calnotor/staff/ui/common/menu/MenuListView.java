/*
 * Expandable list that keeps every group open: it hides the group indicator, swallows group
 * clicks, and expands all groups again whenever the adapter reports a data change. setAdapter
 * moves the expanding observer from the old adapter to the new one.
 */
package com.calnotor.staff.ui.common.menu;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组菜单列表：所有分组始终展开，点组头不收起。
 */
public class MenuListView extends ExpandableListView {

	private ExpandableListAdapter menuAdapter;
	private final DataSetObserver expandObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			expandAll();
		}
	};

	public MenuListView(Context context) {
		super(context);
		initView();
	}

	public MenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setGroupIndicator(null);
		setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the click, so the default collapse never runs.
				return true;
			}
		});
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		// Unregistering first stops a replaced adapter from expanding groups in this list on its
		// later changes.
		if (menuAdapter != null) {
			menuAdapter.unregisterDataSetObserver(expandObserver);
		}
		menuAdapter = adapter;
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerDataSetObserver(expandObserver);
			// Groups that already exist are expanded at once, because no change event has fired
			// for them.
			expandAll();
		}
	}

	private void expandAll() {
		for (int i = 0; i < menuAdapter.getGroupCount(); i++) {
			expandGroup(i);
		}
	}

	/**
	 * 子项分隔线左边空出 left dp，与头像后的文字对齐
	 */
	public void setChildLeft(int left) {
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left,
				getResources().getDisplayMetrics());
		// The inset leaves the first px pixels of each child divider empty; for example 16 dp at
		// density 2 becomes 32 px.
		setChildDivider(new InsetDrawable(new ColorDrawable(0xffdddddd), px, 0, 0, 0));
		setDividerHeight(1);
	}
}

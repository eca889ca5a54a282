/*
 * Renders each menu group header as a single TextView that shows the group's title, reusing the
 * recycled view when one is given.
 */
package com.calnotor.staff.ui.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.common.menu.BaseMenuAdapter;

public final class MenuGroupAdapter extends BaseMenuAdapter {
	private Context context;

	public MenuGroupAdapter(Context context) {
		this.context = context;
	}

	@Override
	public final View getGroupView(int index, boolean expanded, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(context, R.layout.view_groups_item, null);
		}
		// The root of view_groups_item must be a TextView, or this cast throws.
		TextView text = (TextView) view;
		text.setText(getMenuGroup(index).title);
		return view;
	}
}

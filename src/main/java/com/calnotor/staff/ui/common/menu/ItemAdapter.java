/*
 * Shows a flat list of MenuItem2 rows, binding each item's title and subtitle into the two text
 * views of a sub-brand row.
 */
package com.calnotor.staff.ui.common.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnotor.staff.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 平铺的菜单项列表：每行标题和副标题
 */
public class ItemAdapter extends BaseAdapter {

	private final List<MenuItem2> items = new ArrayList<MenuItem2>();

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public void addItems(MenuItem2[] newItems) {
		// A null array only triggers a refresh; entries are appended in order and duplicates are
		// kept.
		if (newItems != null) {
			Collections.addAll(items, newItems);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as is; both texts are overwritten below, so no old values
			// remain.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_brand_listview_item, parent, false);
		}
		MenuItem2 item = items.get(position);
		((TextView) convertView.findViewById(R.id.brand_name)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.store_name)).setText(item.getSub());
		return convertView;
	}
}

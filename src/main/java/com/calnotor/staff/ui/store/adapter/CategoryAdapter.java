/*
 * Shows goods categories as a list of names; clearItems and addItems change the backing list, and
 * each calls notifyDataSetChanged so the list view redraws.
 */
package com.calnotor.staff.ui.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.subscribe.GoodsInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 分类列表的适配器，每行显示分类名称。
 */
public final class CategoryAdapter extends BaseAdapter {
	final Context activity;
	final ArrayList<GoodsInfo> items = new ArrayList<GoodsInfo>();

	public CategoryAdapter(Context activity) {
		this.activity = activity;
	}

	public final void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	public final void addItems(GoodsInfo[] list) {
		// Appends the array in its order after the current items, so clearItems must come first to
		// replace the list.
		Collections.addAll(items, list);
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
		// Reuses a recycled row when the list supplies one and inflates only when none is given.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.category_goods_item, null);
		}
		((TextView) convertView.findViewById(R.id.category_name)).setText(items.get(position).getName());
		return convertView;
	}
}

/*
 * Lists store DM flyers, each row showing an image loaded through ImageLoader, a title and a
 * "start - end" date range. clear and addAll edit the backing list and refresh the list view, and
 * getDmInfo returns the item at a position.
 */
package com.calnotor.staff.ui.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.subscribe.DMInfo;
import com.calnotor.staff.net.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 店铺 DM 列表的适配器：图片、标题和起止日期。
 */
public final class DMAdapter extends BaseAdapter {
	final Context activity;
	final ArrayList<DMInfo> dms = new ArrayList<DMInfo>();

	public DMAdapter(Context activity) {
		this.activity = activity;
	}

	public final void clear() {
		dms.clear();
		notifyDataSetChanged();
	}

	public final void addAll(DMInfo[] list) {
		// A null array adds nothing but still triggers a refresh.
		if (list != null) {
			Collections.addAll(dms, list);
		}
		notifyDataSetChanged();
	}

	public final DMInfo getDmInfo(int position) {
		return dms.get(position);
	}

	@Override
	public int getCount() {
		return dms.size();
	}

	@Override
	public Object getItem(int position) {
		return dms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.list_item_dm_date, null);
		}
		DMInfo dm = dms.get(position);
		// The medium-size image is requested by id on every bind, because a recycled row still
		// shows the previous item's image.
		ImageLoader.getInstance().displayMedium(dm.getImage_id(), (ImageView) convertView.findViewById(R.id.dm_image));
		((TextView) convertView.findViewById(R.id.dm_title)).setText(dm.getTitle());
		((TextView) convertView.findViewById(R.id.dm_date)).setText(dm.getStart() + " - " + dm.getEnd());
		return convertView;
	}
}

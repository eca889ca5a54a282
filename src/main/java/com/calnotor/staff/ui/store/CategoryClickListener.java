/*
 * Opens GoodsListActivity for a tapped category, passing the category's name and id plus a
 * "classes" flag as extras.
 */
package com.calnotor.staff.ui.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calnotor.staff.model.subscribe.GoodsInfo;

final class CategoryClickListener implements AdapterView.OnItemClickListener {
	final CategoryActivity activity;

	CategoryClickListener(CategoryActivity categoryActivity)
	{
		this.activity = categoryActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
	{
		// The intent is kept on the activity's shared intent field, replacing whatever an earlier
		// tap left there.
		activity.intent = new Intent(activity, GoodsListActivity.class);
		// The adapter item at the tapped position is cast to GoodsInfo, so the adapter must hold
		// GoodsInfo items.
		GoodsInfo info = (GoodsInfo) activity.adapter.getItem(position);
		activity.intent.putExtra("flag", "classes");
		activity.intent.putExtra("name", info.getName());
		activity.intent.putExtra("id", info.getId());
		activity.startActivity(activity.intent);
	}
}

/*
 * Opens the goods list for a tapped brand: bound to an AllBrandActivity, it reads the BrandInfo at
 * the clicked position from that activity's adapter and starts GoodsListActivity with flag
 * "brand", the brand name and its id.
 */
package com.calnotor.staff.ui.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calnotor.staff.model.store.BrandInfo;

/**
 * 品牌条目点击事件
 */
final class BrandItemClickListener implements AdapterView.OnItemClickListener {

	final  AllBrandActivity activity;

	BrandItemClickListener(AllBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View v,
			int position, long l) {
		
		// The Intent goes into the activity's shared intent field, replacing any earlier one, and
		// is then launched from there.
		activity.intent = new Intent(activity,GoodsListActivity.class);
		BrandInfo brandInfo = (BrandInfo) activity.adapter.getItemAt(position);

		activity.intent.putExtra("flag", "brand");
		activity.intent.putExtra("name", brandInfo.getName());
		activity.intent.putExtra("id", brandInfo.getId());
		
		activity.startActivity(activity.intent);

	}
}

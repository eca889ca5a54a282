/*
 * Opens GoodsInfoActivity for the tapped goods. It passes the tapped position, a share flag, the
 * request method and page number that match the list's mode, and the adapter's stores and DM plus
 * the activity's request parameters.
 */
package com.calnotor.staff.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.util.IntentExtras;

final class GoodsListItemClickListener implements AdapterView.OnItemClickListener {
	final GoodsListActivity activity;

	GoodsListItemClickListener(GoodsListActivity goodsListActivity)
	{
		this.activity = goodsListActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int selected, long arg3) {
		Intent intent = new Intent(activity, GoodsInfoActivity.class);
		Bundle bundle = new Bundle();
		IntentExtras.putPosition(intent, selected);
		intent.putExtra("showShare", true);
		// A "myGoods" flag selects the managed-goods request and goodsPage; any other flag uses
		// the brand-category goods request and categoryPage.
		if (activity.flag.equals("myGoods")) {
			IntentExtras.putTaskMethod(bundle, ApiEndpoint.MANAGE_GOODS_LIST);
			IntentExtras.putPage(intent, activity.goodsPage);
		} else {
			IntentExtras.putTaskMethod(bundle, ApiEndpoint.EMPLOYEE_BRAND_CATEGORY_GOODS_LIST);
			IntentExtras.putPage(intent, activity.categoryPage);
		}
		IntentExtras.putParams(bundle, activity.adapter.getStores());
		IntentExtras.putDM(bundle,activity.adapter.getDm());
		IntentExtras.putParams(bundle, activity.requestParams);
		// Position and page go straight onto the intent, while method, stores, DM and params sit
		// in the bundle, which is merged into the intent's extras here.
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}

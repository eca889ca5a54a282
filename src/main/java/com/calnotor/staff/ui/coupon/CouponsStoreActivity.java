/*
 * Shows the stores where a coupon can be used. When the views are set up, it reads the coupon id
 * from the launching intent, requests that coupon's store list, and binds the returned stores to a
 * list adapter. The activity is its own result callback, so the response comes back through
 * onSuccess, which fills the adapter.
 */
package com.calnotor.staff.ui.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.subscribe.Store;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.coupon.adapter.StoreListAdapter;

import java.util.HashMap;

public class CouponsStoreActivity extends BaseActivity implements
		ResultCallback {
	private ListView listView;
	private StoreListAdapter storeAdapter;
	private String couponId;

	@Override
	protected final void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.coupons_store_list);
		listView = (ListView) findViewById(R.id.coupons_store_listview);
		setTitle(getResources().getString(R.string.apply_store));
		setRightText("");
		storeAdapter = new StoreListAdapter(this);
		listView.setAdapter(storeAdapter);
		Bundle bundle = getIntent().getExtras();

		// With no extras, the request is still sent, with an empty coupon id.
		if (bundle == null) {
			couponId = "";
		} else {
			couponId = bundle.getString("coupons_id");
		}
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("coupon_id", couponId);
		ApiEndpoint.COUPONS_STORE_LIST.createRequest(p, this, this).execute(
				new Object[0]);
	}

	@Override
	public boolean onSuccess(ApiEndpoint request, Object result) {
		Store[] stores;
		switch (request) {
		case COUPONS_STORE_LIST:
			// The list model's payload is cast to a Store array; a null or empty array adds
			// nothing.
			stores = (Store[]) ((ListModel) result).getList();
			if (stores != null && stores.length > 0) {
				storeAdapter.addStores(stores);
			}
			// The empty view is attached only after a response leaves the adapter with no rows, so
			// it stays hidden while loading.
			if (storeAdapter.getCount() == 0) {
				View emptyView = findViewById(R.id.empty_view);
				listView.setEmptyView(emptyView);
			}

			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onError(ApiEndpoint failRequest, int errCode, String errMsg) {
		return false;
	}
}

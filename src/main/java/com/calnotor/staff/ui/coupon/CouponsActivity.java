/*
 * Shows the user's coupons in a pull-to-refresh list. Each load sends a COUPONS_LIST request with
 * an empty parameter map and this activity as callback. onSuccess replaces the adapter's contents
 * with the returned array, and onError only stops the refresh indicator. Loads run at view setup,
 * on pull-down refresh, and when a started activity returns RESULT_OK.
 */
package com.calnotor.staff.ui.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.coupon.CouponsListInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.coupon.adapter.CouponsListAdapter;
import com.calnotor.uilib.OnLoadingListener;
import com.calnotor.uilib.PullLoadLayout;

import java.util.HashMap;
import java.util.Map;

public class CouponsActivity extends BaseActivity implements ResultCallback,
		OnLoadingListener {
	private ListView listView;
	private CouponsListAdapter adapter;
	private PullLoadLayout pullRefresher;

	private void loadCoupons() {
		Map<String, String> params = new HashMap<String, String>();
		ApiEndpoint.COUPONS_LIST
				.createRequest(params, this, this)
				.execute();
	}

	@Override
	protected final void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.coupons);
		this.setTitle(getResources().getString(R.string.my_coupons));
		this.setRightText("");
		listView = (ListView) findViewById(R.id.coupons_list);
		pullRefresher = new PullLoadLayout(listView);
		pullRefresher.setOnLoadingListener(this);
		pullRefresher.setPullRefreshEnable(true);
		pullRefresher.setPullLoadEnable(false);
		pullRefresher.setPageSize(10);
		adapter = new CouponsListAdapter(this);
		listView.setAdapter(adapter);
		// The first load comes after the adapter and pullRefresher are assigned, because the
		// callbacks use both.
		loadCoupons();
	}

	@Override
	public final void onRefresh() {
		loadCoupons();
	}

	@Override
	public final void onLoadMore(int pageIndex) {
		// Paging is disabled; the whole list is loaded on refresh.
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code triggers a reload, provided the result is OK.
		if (resultCode == Activity.RESULT_OK) {
			loadCoupons();
		}
	}

	@Override
	public boolean onError(ApiEndpoint endpoint, int errorCode, String errorMsg) {
		pullRefresher.finishRefresh();
		return false;
	}

	@Override
	public boolean onSuccess(ApiEndpoint endpoint, Object result) {
		CouponsListInfo[] couponsListInfos;
		switch (endpoint) {
		case COUPONS_LIST:
			pullRefresher.finishRefresh();
			// Clearing first makes a refresh replace the list rather than append duplicates of
			// coupons already shown.
			adapter.clear();
			@SuppressWarnings("rawtypes")
			ListModel model = (ListModel) result;
			// The cast expects this endpoint's list to be a CouponsListInfo array; another array
			// type throws ClassCastException.
			couponsListInfos = (CouponsListInfo[]) model.getList();
			adapter.addCoupons(couponsListInfos);
			// The empty placeholder is attached only here, so it is never shown before the first
			// successful response arrives.
			listView.setEmptyView(findViewById(R.id.empty_View));
			break;
		default:
			break;
		}
		return false;
	}
}

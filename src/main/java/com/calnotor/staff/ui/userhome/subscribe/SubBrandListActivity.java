/*
 * Shows a paged, pull-to-refresh list of the brands a user subscribes to, for the user id and name
 * passed in the intent. Every fetch goes through sendRequest with the current page. Refresh resets
 * the page to 1, and load-more takes the loader's page. onSuccess either replaces the list (page
 * 1) or appends the returned brands, then tells the page loader whether more may follow.
 */
package com.calnotor.staff.ui.userhome.subscribe;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.subscribe.Brand;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.common.menu.ItemAdapter;

import java.util.HashMap;

public class SubBrandListActivity extends SubscribeBaseActivity implements AdapterView.OnItemClickListener, ResultCallback{ 
	private ItemAdapter brandAdapter = new ItemAdapter();
	private int page = 1;
	private String userId;
	private String title = "\u6211";

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		userId = getIntent().getStringExtra("user_id");
		title = getIntent().getStringExtra(ParamConstants.keyUsername);
		// The title is the passed username followed by the sub_brand string.
		setTitle(title + getString(R.string.sub_brand));
		super.setListAdapter(brandAdapter);
		
		// The first page loads as soon as the views are set up.
		sendRequest(ApiEndpoint.SUBSCRIBE_MINE_BRAND);
		listView.setOnItemClickListener(this);
		pageLoader.setPullRefreshEnable(true);
	}

	@Override
	public void onRefresh() {
		page = 1;
		sendRequest(ApiEndpoint.SUBSCRIBE_MINE_BRAND);
	}

	@Override
	public void onLoadMore(int page) {
		this.page = page;
		sendRequest(ApiEndpoint.SUBSCRIBE_MINE_BRAND);
	}

	private void sendRequest(ApiEndpoint endpoint) {
		switch (endpoint) {
		case SUBSCRIBE_MINE_BRAND:	
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("user_id", userId);
			param.put("type", "store_brand");
			param.put("page", String.valueOf(page));
			// The page size is fixed at 10, matched by the length check in onSuccess.
			param.put("limit", "10");
			ApiEndpoint.SUBSCRIBE_MINE_BRAND.createRequest(param, this, this).execute();
			break;
		}
	}

	@Override
	protected void onSliderEmpty() {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public boolean onError(ApiEndpoint endpoint, int code, String message) {
		// A failed fetch ends the load-more state; the adapter keeps its current items.
		pageLoader.finishLoadMore();
		return false;
	}

	@Override
	public boolean onSuccess(ApiEndpoint endpoint, Object modle) {
		switch (endpoint) {
		case SUBSCRIBE_MINE_BRAND:
			if (page == 1) {
				brandAdapter.clear();
			}
			pageLoader.finishRefresh();
			Brand[] brands = (Brand[]) ((ListModel) modle).getList();
			brandAdapter.addItems(brands);
			// a full page (10 items) may have more after it; an empty list shows no "no more" footer
			if (brands != null && brands.length >= 10 || brandAdapter.getCount() <= 0) {
				pageLoader.finishLoadMore();
			} else {
				pageLoader.finishLoadMoreNoMore();
			}
			break;
		}
		return false;
	}

}

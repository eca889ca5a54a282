/*
 * Shows the stores a user subscribes to, loading them page by page from the SUBSCRIBE_STORE
 * endpoint into an ItemAdapter. initViews reads the user id and name from the launching intent,
 * wires up the list and sends the first request. onRefresh resets to page one and clears the
 * adapter, while onLoadMore requests the page that the loader passes in. Results come back through
 * this activity's ResultCallback methods, which append the items and tell the pull loader whether
 * more pages remain.
 */
package com.calnotor.staff.ui.userhome.subscribe;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.common.menu.ItemAdapter;
import com.calnotor.staff.ui.common.menu.MenuItem2;

import java.util.HashMap;

/**
 * Show given user's subscribe stores
 * 
 */
public class SubscribeStoreActivity extends SubscribeBaseActivity implements
		AdapterView.OnItemClickListener, ResultCallback {

	private ItemAdapter itemAdapter = new ItemAdapter();
	
	/**
	 * Page number sent with the next request. It starts at 1 and is reset to 1 on refresh.
	 */
	private int page = 1;
	private String userId;
	/**
	 * Replaced in initViews by the name from the intent.
	 */
	private String title = "我";
	private int total;
	
	@Override
	protected final void onSliderEmpty() {}
	
	@Override
	protected final void initViews(Bundle savedInstanceState) {
		// Must run first, because it creates the list view and the page loader used below.
		super.initViews(savedInstanceState);
		this.userId = this.getIntent().getStringExtra("user_id");
		this.title = this.getIntent().getStringExtra(ParamConstants.keyUsername);
		setTitle(this.title + getString(R.string.ui_append_store));
		setListAdapter(itemAdapter);
		
		this.listView.setOnItemClickListener(this);
		this.pageLoader.setPullRefreshEnable(true);
		loadSubscribedStores();
	}
	
	@Override
	public final void onRefresh() {
		//refresh data
		this.page = 1;
		this.itemAdapter.clear();
		loadSubscribedStores();
	}
	
	@Override
	public final void onLoadMore(int currentPage) {
		this.page = currentPage;
		loadSubscribedStores();
	}
	
	private void loadSubscribedStores(){
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "store");
		params.put("user_id", userId);
		params.put("page", String.valueOf(page));
		// The limit comes from the shared static page size, which is 10 by default.
		params.put("limit", String.valueOf(SubscribeBaseActivity.pageSize));
		ApiEndpoint.SUBSCRIBE_STORE.createRequest(params, this, this).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public boolean onError(ApiEndpoint endpoint, int code, String message) {
		this.pageLoader.finishLoadMore();
		return false;
	}

	@Override
	public boolean onSuccess(ApiEndpoint endpoint, Object data) {
		this.pageLoader.finishRefresh();
		switch (endpoint) {
		case SUBSCRIBE_STORE:
			ListModel listModel = (ListModel)data;
			itemAdapter.addItems((MenuItem2[])listModel.getList());
			// Once the adapter holds at least the total the server reports, no further pages are
			// offered. For example, with a total of 23, three pages of 10, 10 and 3 items bring
			// the count to 23, and loading stops.
			if(itemAdapter.getCount() >= listModel.getTotal()){
				this.pageLoader.finishLoadMoreNoMore();
			} else { 
				this.pageLoader.finishLoadMore();
			}
			break;
		default:
			break;
		}
		return false;
	}
	
}

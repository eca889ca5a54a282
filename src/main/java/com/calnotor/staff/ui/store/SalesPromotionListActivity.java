/*
 * Shows a paged list of sales promotions fetched from the server and opens a detail screen when
 * one is tapped. onInit sets the title from an int extra, wires the adapter to a PullLoadLayout
 * and requests the first page. Each onLoadMore from the loader stores the page number and requests
 * again. onSuccess appends the results and ends paging once the adapter holds the total the server
 * reports.
 */
package com.calnotor.staff.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.store.SalesPromotionInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.uilib.OnLoadingListener;
import com.calnotor.uilib.PullLoadLayout;

import java.util.HashMap;

public class SalesPromotionListActivity extends BaseActivity implements AdapterView.OnItemClickListener,ResultCallback,OnLoadingListener{

	private ListView listView;
	private SalesPromotionAdapter adapter;
	
	/**
	 * Stays -1 when the extra is absent; only 1, 2 and 3 choose a title, so any other value keeps
	 * the default title.
	 */
	private int storeType = -1;
	private PullLoadLayout pageLoader;
	private int currentPage = 1;
	
	@Override
	protected final void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.salespromotion_list);
		listView = (ListView) findViewById(R.id.listView);
		
		storeType = this.getIntent().getIntExtra("StoreActivity", -1);
		if (storeType == 1){
			this.setTitle(R.string.store_fragment_salespromotion);
		} else if (storeType == 2){
			this.setTitle(R.string.store_fragment_privileges);
		} else if (storeType == 3){
			this.setTitle(R.string.store_fragment_hot);
		}
		
		setRightText("");
		this.adapter = new SalesPromotionAdapter(this);
		listView.setAdapter(adapter);
		
		pageLoader = new PullLoadLayout(listView);
		pageLoader.setOnLoadingListener(this);
		// Matches the limit of 10 sent in loadList, so the loader's page numbers line up with the
		// server's pages.
		pageLoader.setPageSize(10);
		
		loadList();
		
		listView.setOnItemClickListener(this);
		
	}

	private void loadList(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "employee");
		// currentPage starts at 1 and changes only in onLoadMore, so the request from onInit asks
		// for page 1.
		params.put("page", String.valueOf(currentPage));
		params.put("limit", String.valueOf(10));
		ApiEndpoint.EMPLOYEE_DM_SALES_PROMOTION_LIST.createRequest(params, this, this).execute();
	}
	
	@Override
	public final void onRefresh() {
		
	}

	@Override
	public final void onLoadMore(int page) {
		currentPage = page;
		loadList();
	}

	
	@Override
	public boolean onError(ApiEndpoint what, int errorCode, String errorString) {
		
		switch (what) {
			case EMPLOYEE_DM_SALES_PROMOTION_LIST:
				// Ends the loader's loading state even on failure.
				pageLoader.finishLoadMore();
				return false;
	
			default:
				break;
		}
		
		
		return false;
	}
	
	@Override
	public boolean onSuccess(ApiEndpoint what, Object obj) {
		
		switch (what) {
		
			case EMPLOYEE_DM_SALES_PROMOTION_LIST:
				ListModel list = (ListModel) obj;
				SalesPromotionInfo[] promotions = (SalesPromotionInfo[]) list.getList();
				
				// Items are appended, so the count grows per page: with a total of 23, pages of
				// 10, 10 and 3 bring the count to 23 and paging stops.
				adapter.addPromotions(promotions);
				pageLoader.finishLoadMore();
				// all items loaded: stop further paging
				if(list.getTotal()==adapter.getCount())pageLoader.finishLoadMoreNoMore();
				return false;
			
			default:
				break;
			
		} 
		
		
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		SalesPromotionInfo info = (SalesPromotionInfo) adapter.getItem(position);
		Bundle b = new Bundle();
		// Passes the store type on under this key so the detail screen receives the same value.
		b.putInt("SalesPromotionListActivity", this.storeType);
		b.putSerializable("SalesPromotionInfo", info);
		Intent intent = new Intent(this,SalesPromotionInfoActivity.class);
		intent.putExtras(b);
		startActivity(intent);
		
	}
	
	
}

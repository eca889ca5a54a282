/*
 * Shows a paged list of store DM entries in a ListView wrapped by a pull-to-refresh and load-more
 * layout. initView builds the list, adapter and loader, then requests the first page. A refresh
 * resets the page to 1, and load-more takes the page number from the loader; both resend the same
 * request with the current page.
 */
package com.calnotor.staff.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.subscribe.DMInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.store.adapter.DMAdapter;
import com.calnotor.uilib.OnLoadingListener;
import com.calnotor.uilib.PullLoadLayout;

import java.util.HashMap;

/**
 * 门店dm列表
 */

public class DMActivity extends BaseActivity implements ResultCallback,OnLoadingListener {
	private ListView listView;
	DMAdapter adapter;
	/**
	 * 加载控件
	 */
	private PullLoadLayout loader;

	/**
	 * 记录当前请求的时第几页
	 */
	private int page=1;

	@SuppressWarnings("unused")
	Intent intent;
	@Override
	protected final void initView(Bundle savedInstanceState) {
		setContentView(R.layout.dm);
		setTitle(getResources().getString(R.string.store_dm));
		setRightText("");
		listView = (ListView) findViewById(R.id.listView);
		loader = new PullLoadLayout(listView);
		loader.setOnLoadingListener(this);
		loader.setPullRefreshEnable(true);
		// Page size 10 matches the limit sent in loadDms and the length check in onSuccess, so all
		// three must change together.
		loader.setPageSize(10);
		adapter = new DMAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DmItemClickListener(this));
		loadDms();
	}
	
	/**
	 * 因为需要重新加载，所以将调用接口封装成方法
	 */
	private void loadDms() {
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("type", "store");
		map.put("page", String.valueOf(page));
		map.put("limit", String.valueOf(10));
		ApiEndpoint.DM_LIST.createRequest(map, this, this).start(new Object[0]);
	}

	@Override
	public final void onRefresh() {
		page = 1;
		loadDms();
	}
	@Override
	public final void onLoadMore(int page) {
		this.page=page;
		loadDms();
	}
	@Override
	public boolean onError(ApiEndpoint requestEndpoint, int type, String message) {
		// Only stops the load-more spinner; the list and page stay as they were.
		loader.finishLoadMore();
		return false;
	}
	@Override
	public boolean onSuccess(ApiEndpoint requestEndpoint, Object resultObject) {
		switch (requestEndpoint) {
		case DM_LIST:
			if(page==1){
				// Page 1 means a refresh or the first load, so old rows are dropped instead of
				// duplicated.
				adapter.clear();
			}
			loader.finishRefresh();
			DMInfo[] dms = (DMInfo[]) ((ListModel) resultObject).getList();
			adapter.addAll(dms);
			//判断需不需要加载下一页
			if(dms==null||dms.length<10){
				loader.finishLoadMoreNoMore();
			}else{
				loader.finishLoadMore();
			}
			  break;
			default:
			break;
		}
		return false;
	}
}

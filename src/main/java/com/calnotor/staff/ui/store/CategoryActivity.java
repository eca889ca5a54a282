/*
 * Shows goods categories in a pull-to-refresh list, fetching 15 per page from the employee
 * category endpoint. The first load, refresh and load-more all go through loadCategoryPage after
 * setting currentPage. onSuccess reads that same field to decide whether to clear the adapter
 * before appending the new batch. A batch shorter than 10 items stops further paging.
 */
package com.calnotor.staff.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.subscribe.GoodsInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.store.adapter.CategoryAdapter;
import com.calnotor.uilib.OnLoadingListener;
import com.calnotor.uilib.PullLoadLayout;

import java.util.HashMap;

public class CategoryActivity extends BaseActivity implements
		ResultCallback, OnLoadingListener {

	private ListView listView;
	CategoryAdapter adapter;
	private PullLoadLayout pullLoader;
	Intent intent;
	/**
	 * This field links each request to its response, since onSuccess checks it to decide whether
	 * to replace or append, so it must be set before every request is sent.
	 */
	private int currentPage = 1;

	private void loadCategoryPage(int page) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The page size is sent as a string and matches the setPageSize(15) call in initContent.
		map.put("page_num", "15");
		map.put("current_page", String.valueOf(page));
		ApiEndpoint.EMPLOYEE_CATEGORY_LIST.createRequest(map, this, this).execute();
	}

	@Override
	public final void onLoadMore(int page) {
		currentPage = page;
		loadCategoryPage(currentPage);
	}

	@Override
	protected final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.all_classes);

		this.setTitle(this.getResources().getString(
				R.string.strProdFilterCategory));

		this.setRightText("");

		listView = (ListView) findViewById(R.id.list_category);
		pullLoader = new PullLoadLayout(listView);
		pullLoader.setOnLoadingListener(this);
		pullLoader.setPullRefreshEnable(true);
		pullLoader.setPullLoadEnable(true);
		pullLoader.setPageSize(15);

		adapter = new CategoryAdapter(CategoryActivity.this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new CategoryClickListener(this));

		currentPage = 1;
		loadCategoryPage(currentPage);
	}

	@Override
	public final void onRefresh() {
		currentPage = 1;
		loadCategoryPage(currentPage);
	}

	@Override
	public boolean onError(ApiEndpoint endpoint, int id, String msg) {
		// A failure only ends the loading indicator and leaves both currentPage and the shown list
		// unchanged.
		pullLoader.finishLoadMore();
		return false;
	}

	@Override
	public boolean onSuccess(ApiEndpoint endpoint, Object data) {
		switch (endpoint) {
			case EMPLOYEE_CATEGORY_LIST:
				pullLoader.finishLoadMore();

				// first page replaces the current list
				if (currentPage == 1) {
					adapter.clearItems();
				}

				GoodsInfo[] results = (GoodsInfo[]) ((ListModel) data).getList();
				if (results != null && results.length > 0) {
					adapter.addItems(results);
				}

				// A short batch, for example 7 of 15, ends paging, but only when the list is not
				// empty; with no items, no toast appears and the empty view is left to show.
				if ((results == null || results.length < 10)
						&& adapter.getCount() > 0) {
					Toast.makeText(this, R.string.info_list_nomore,
							Toast.LENGTH_SHORT).show();
					pullLoader.finishLoadMoreNoMore();
				}
				listView.setEmptyView(findViewById(R.id.empty));
				break;
			default:
				break;
		}

		return false;
	}
}

/*
 * Shows a paged list of goods stores for the current employee and returns the one the user checks.
 * initViews builds the list, sets a page size of 10 and requests page 1. Each later load-more asks
 * for the next page, and onSuccess appends the stores it gets. onRightClick puts the checked store
 * into the result Intent and closes the screen.
 */
package com.calnotor.staff.ui.goodsManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.store.GoodsStore;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.util.IntentExtras;
import com.calnotor.uilib.OnLoadingListener;
import com.calnotor.uilib.PullLoadLayout;

import java.util.HashMap;

public class GoodsActivity extends BaseActivity implements ResultCallback,
		OnLoadingListener {
	private GoodsStoreAdapter adapter = null;
	private ListView listView;
	private PullLoadLayout pullLoadView;

	/**
	 * The page size of 10 must match setPageSize(10) and the short-page check in onSuccess, so
	 * change all three together.
	 */
	private void loadGoodsList(int page) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("employee_id", ClientInfo.getUserId(this));
		map.put("page_num", "10");
		map.put("current_page", String.valueOf(page));
		ApiEndpoint.MANAGE_GOODS_LIST.createRequest(map, this, this).execute();
	}
	
	@Override
	public final void onLoadMore(int page) {
		loadGoodsList(page);
	}
	
	/**
	 * Pull-to-refresh does nothing here; the list only grows through load-more.
	 */
	@Override
	public final void onRefresh() {
	}

	@Override
	protected final void initViews(Bundle savedInstanceState) {
		setTitle(R.string.goods_list_text);
		setRightText(null);
		setContentView(R.layout.goods);
		setRightImage(R.drawable.selector_choice_image);
		rightButton.setEnabled(false);
		listView = (ListView) findViewById(R.id.pullLoadView);
		pullLoadView = new PullLoadLayout(listView);
		pullLoadView.setPageSize(10);
		pullLoadView.setPullLoadEnable(true);
		pullLoadView.setOnLoadingListener(this);
		adapter = new GoodsStoreAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GoodsItemClickListener(this));
		loadGoodsList(1);
	}

	@Override
	public boolean onError(ApiEndpoint endpoint, int errorCode, String message) {
		// Ends the loading state so the user can pull again to retry.
		pullLoadView.finishLoadMore();
		return false;
	}

	@Override
	protected final void onRightClick(View view) {
		// With nothing checked this is negative, so no result is set and the caller gets
		// RESULT_CANCELED.
		int position = listView.getCheckedItemPosition();
		if (position >= 0) {
			Intent data = new Intent();
			IntentExtras.putGoods(data, adapter.getStore(position));
			setResult(RESULT_OK, data);
		}
		finish();
	}

	@Override
	public boolean onSuccess(ApiEndpoint endpoint, Object result) {
		switch (endpoint) {
		case MANAGE_GOODS_LIST:
			pullLoadView.finishLoadMore();
			// This cast assumes this endpoint always yields a ListModel holding GoodsStore[].
			GoodsStore[] stores = (GoodsStore[]) ((ListModel) result).getList();
			if (stores != null && stores.length > 0) {
				adapter.addStores(stores);
			}

			// 如果当前页小于要求的页面大小，表示数据全部取完。
			if (stores == null
					|| stores.length < 10) {
				// For example, a page of 7 stores is appended, then the toast shows and paging
				// stops.
				Toast.makeText(this, R.string.load_no_more_text,
						Toast.LENGTH_SHORT).show();
				pullLoadView.finishLoadMoreNoMore();
			}
			break;
		default:
			break;
		}
		return false;
	}

}

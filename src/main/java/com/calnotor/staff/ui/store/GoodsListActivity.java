/*
 * Shows a paged list of goods: either the current employee's managed goods or the goods of one
 * category or brand, chosen by the "flag" intent extra. initView wires the ListView to a
 * PullLoadLayout with a page size of 10 and sends the first request. onRefresh resets both page
 * counters to 1 and reloads, while onLoadMore asks for a further page. Each response reaches
 * onSuccess, which clears the adapter on page 1, appends the rows, advances the matching page
 * counter and ends paging once a page has fewer than 10 rows.
 */
package com.calnotor.staff.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.store.GoodsStore;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.store.adapter.GoodsStoreAdapter;
import com.calnotor.uilib.OnLoadingListener;
import com.calnotor.uilib.PullLoadLayout;

import java.util.HashMap;

public class GoodsListActivity extends BaseActivity implements View.OnClickListener,
		ResultCallback,OnLoadingListener {
	private String title;
	private String categoryId;
	private View categoryButton;
	private View brandButton;
	private ListView listView;
	GoodsStoreAdapter adapter;
	private Intent intent;
	HashMap<String, String> requestParams;
	private PullLoadLayout listLoader;
	private View emptyLayout;
	/**
	 * Page of managed goods to request next. At 1, the next MANAGE_GOODS_LIST response clears the
	 * adapter first, and every such response adds one.
	 */
	int goodsPage;
	int categoryPage;
	/**
	 * Read once in initView: "myGoods" selects the employee's goods, "classes" a category, and any
	 * other value a brand. onRefresh and onLoadMore branch on it the same way.
	 */
	String flag;
	private LinearLayout headerLayout;

	@Override
	protected final void initView(Bundle bundle) {
		setContentView(R.layout.comm_list);
		setRightText("");
		listView = (ListView) findViewById(R.id.listview);
		categoryButton = findViewById(R.id.tv_cate);
		brandButton = findViewById(R.id.tv_brand);
		headerLayout = (LinearLayout)findViewById(R.id.cate_header);
		emptyLayout = findViewById(R.id.empty_employeegoods);
		listLoader = new PullLoadLayout(listView);
		listLoader.setOnLoadingListener(this);
		listLoader.setPullRefreshEnable(true);
		// Matches the "page_num" of 10 sent with each request and the fewer-than-10 test in
		// onSuccess.
		listLoader.setPageSize(10);
		categoryButton.setOnClickListener(this);
		brandButton.setOnClickListener(this);
		adapter = new GoodsStoreAdapter(this);
		listView.setAdapter(adapter);
		// The starting intent must carry extras with a "flag" string, because equals is called on
		// it directly below.
		final Bundle extras = getIntent().getExtras();
		flag = extras.getString("flag");
		goodsPage = 1;
		categoryPage = 1;
		if(flag.equals("myGoods")){
			setTitle(getResources().getString(R.string.employee_title));
			headerLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.VISIBLE);
			loadManageGoods(goodsPage);
		}else {
			title = extras.getString("name");
			categoryId = extras.getString("id");
			headerLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			setTitle(title);
			// The letter sent as "actionType" tells the shared endpoint whether id is a category
			// ("c") or a brand ("b").
			if(flag.equals("classes")){
				loadGoodsByType("c",categoryId,categoryPage);
			}else {
				loadGoodsByType("b",categoryId,categoryPage);
			}
		}
		listView.setOnItemClickListener(new GoodsListItemClickListener(this));
	}

	private void loadGoodsByType(String type,String id,int current_page) {
		requestParams = new HashMap<String, String>();
		requestParams.put("id", id);
		requestParams.put("actionType", type);
		requestParams.put("page_num", String.valueOf(10));
		requestParams.put("current_page", String.valueOf(current_page));
		ApiEndpoint.EMPLOYEE_BRAND_CATEGORY_GOODS_LIST.createRequest(requestParams, this, this).execute();
	}
	private void loadManageGoods(int page) {
		requestParams = new HashMap<String, String>();
		requestParams.put("employee_id", ClientInfo.getUserId(this));
		requestParams.put("page_num", String.valueOf(10));
		requestParams.put("current_page", String.valueOf(page));
		ApiEndpoint.MANAGE_GOODS_LIST.createRequest(requestParams, this, this).execute();
	}
	/*
	 * 事件监听
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_cate: {
			intent = new Intent(this, CategoryActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.tv_brand: {
			intent = new Intent(this, AllBrandActivity.class);
			startActivity(intent);
			break;
		}
		}
	}

	@Override
	public boolean onError(ApiEndpoint endpoint, int code, String e) {
		// Only the loading indicator stops. The page counters stay as they were, so the next load
		// asks for the same page again.
		listLoader.finishLoadMore();
		return false;
	}

	@Override
	public boolean onSuccess(ApiEndpoint endpoint, Object result) {

		switch (endpoint) {
		case MANAGE_GOODS_LIST: {
			listLoader.finishLoadMore();
			// After a refresh, goodsPage is 1, so the old rows are dropped before the new page is
			// added; goodsPage then becomes 2.
			if (goodsPage == 1) {
				adapter.clearStores();
			}
			goodsPage++;
			final ListModel<GoodsStore> data = (ListModel<GoodsStore>) result;
			GoodsStore[] storeArray = data.getList();

			if (storeArray != null && storeArray.length > 0) {
	
				adapter.addStores(storeArray);

			}
			// For example, a page of 7 rows, or no list at all, shows the no-more toast and stops
			// further loading.
			if (storeArray == null || storeArray.length < 10) {
				Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
				listLoader.finishLoadMoreNoMore();
			}
			// Once a response has arrived, an empty adapter shows the empty_view layout in place
			// of the list.
			listView.setEmptyView(findViewById(R.id.empty_view));
			break;
		}
		case EMPLOYEE_BRAND_CATEGORY_GOODS_LIST: {
			listLoader.finishLoadMore();
			if (categoryPage == 1) {
				adapter.clearStores();
			}
			categoryPage++;
			final ListModel<GoodsStore> data = (ListModel<GoodsStore>) result;
			GoodsStore[] storeArray = data.getList();

			if (storeArray != null && storeArray.length > 0) {
	
				adapter.addStores(storeArray);

			}
			// Unlike the managed list, this also requires rows in the adapter, so an empty first
			// result shows no toast.
			if ((storeArray == null || storeArray.length < 10)&&adapter.getCount()>0) {
				Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
				listLoader.finishLoadMoreNoMore();
			}
			listView.setEmptyView(findViewById(R.id.empty_view));
			break;
		}

		}
		return false;
	}
	@Override
	public final void onRefresh() {
		goodsPage = 1;
		categoryPage = 1;
		if(flag.equals("myGoods")){
			loadManageGoods(goodsPage);
		}else if(flag.equals("classes")){
			loadGoodsByType("c",categoryId,categoryPage);
		}else {
			loadGoodsByType("b",categoryId,categoryPage);
		}
	}

	@Override
	public final void onLoadMore(int mPageIndex) {
		if(flag.equals("myGoods")){
			loadManageGoods(mPageIndex);
		}else if(flag.equals("classes")){
			loadGoodsByType("c",categoryId,categoryPage);
		}else {
			loadGoodsByType("b",categoryId,categoryPage);
		}
	}
}

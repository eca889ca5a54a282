/*
 * Shows a paged list of orders of one type, chosen by the launching intent's "title" and "flag"
 * extras. init builds the list and its pull-to-refresh/load-more layout, then requests page 1.
 * onRefresh and onLoadMore set page and call loadOrders, which sends order_type, page and a limit
 * of 20 to ORDERS_LIST with this activity as callback. onSuccess appends the returned orders to
 * the adapter, clearing it first when page is 1.
 */
package com.calnotor.staff.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.order.OrderInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.uilib.OnLoadingListener;
import com.calnotor.uilib.PullLoadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 其他订单
 */
public class OtherOrdersActivity extends BaseActivity implements
		ResultCallback, OnLoadingListener {

	private PullLoadLayout refresher;

	private String title;
	private ListView listView;

	private int orderType;

	private int page = 1;
	private List<OrderInfo> orders;

	OrderSummaryAdapter adapter;

	private void loadOrders() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_type", orderType + "");
		params.put("page", page + "");
		// The limit of 20 matches setPageSize(20) in init.
		params.put("limit", "20");
		ApiEndpoint.ORDERS_LIST
				.createRequest(params, this,this)
				.execute();
	}

	@Override
	public final void onLoadMore(int page) {
		// Stores the page requested by the layout, so onSuccess can tell a first page from a later
		// one.
		this.page = page;
		loadOrders();
	}

	@Override
	protected final void init(Bundle savedInstanceState) {
		setContentView(R.layout.pickuplist);
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// The intent must carry extras; "flag" becomes order_type in every request.
		title = b.getString("title");
		orderType = b.getInt("flag");
		setTitle(title);
		setLeftText("");

		listView = (ListView) findViewById(R.id.listView);
		refresher = new PullLoadLayout(listView);
		refresher.setOnLoadingListener(this);
		refresher.setPullRefreshEnable(true);
		refresher.setPageSize(20);
		adapter = new OrderSummaryAdapter(this, title);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OtherOrderItemClickListener(this));

		loadOrders();
	}

	@Override
	public final void onRefresh() {
		// Resetting to 1 makes onSuccess clear the adapter before adding the fresh results.
		this.page = 1;
		this.loadOrders();
	}

	@Override
	public boolean onError(ApiEndpoint api, int resCode, String resMsg) {
		// Stops the loading indicator, so the layout can accept another pull.
		refresher.finishLoadMore();
		return false;
	}

	@Override
	@SuppressWarnings("all")
	public boolean onSuccess(ApiEndpoint type, Object data) {
		switch (type) {
		case ORDERS_LIST:
			refresher.finishLoadMore();
			ListModel list = (ListModel) data;
			// For this endpoint the list holds an OrderInfo array, which is copied into a new list
			// each response.
			OrderInfo[] array = (OrderInfo[]) list.getList();
			orders = new ArrayList<OrderInfo>();
			for (OrderInfo info : array) {
				orders.add(info);
			}
			// the first page replaces whatever is shown
			if (page == 1) {
				adapter.clear();
			}

			adapter.addOrders(orders);
			break;
		default:
			break;
		}
		return false;
	}

}

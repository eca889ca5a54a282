/*
 * Lists the orders returned by EMPLOYEE_ORDER_NOPICKUP, loading them page by page into a
 * NoPickupOrdersAdapter behind a PullLoadLayout. onLoadMore and refresh set the page and call
 * loadOrders. onSuccess appends rows, or replaces them while a refresh is pending. It also puts
 * the server's total in the title and tells the loader whether more pages remain.
 */
package com.calnotor.staff.ui.order;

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

import java.util.HashMap;

/**
 * 发货未领取界面
 */
public class NoPickUpOrderActivity extends BaseActivity implements ResultCallback, RefreshListener, OnLoadingListener {

	private final String tag = "NoPickUpOrderActivity";
	private NoPickupOrdersAdapter adapter;
	private ListView listView;
	private PullLoadLayout pullLoader;

	/**
	 * 页码.
	 */
	private int page = 1;

	/**
	 * 加载订单列表.
	 */
	private void loadOrders() {
		HashMap<String, String> payload = new HashMap<String, String>();
		// The page number is the only request parameter.
		payload.put("page", String.valueOf(page));
		ApiEndpoint.EMPLOYEE_ORDER_NOPICKUP.createRequest(payload, this, this).execute();
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onLoadMore(int page) {
		// The loader supplies the page to fetch, and it is stored so refresh can later reset it.
		this.page = page;
		loadOrders();
	}

	@Override
	protected final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.order_list_main_layout);
		setTitle(getString(R.string.goods_order_no_pick_title, "0"));
		setRightText(null);
		listView = (ListView) findViewById(R.id.order_list_main);
		pullLoader = new PullLoadLayout(listView);
		pullLoader.setOnLoadingListener(this);
		// The loader requests 30 rows per page.
		pullLoader.setPageSize(30);

		adapter = new NoPickupOrdersAdapter(this, this);
		listView.setAdapter(adapter);

		// Emptied before the first request so only this screen's rows are shown.
		adapter.clear();
		loadOrders();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		adapter.clear();
	}

	@Override
	public boolean onSuccess(ApiEndpoint api, Object obj) {
		ListModel data = (ListModel) obj;
		// An empty page stops further loading; after refresh() it also clears the rows.
		if (data.getList() != null && ((OrderInfo[]) data.getList()).length > 0) {
			// The title is updated with the server's total on every non-empty page.
			setTitle(getString(R.string.goods_order_no_pick_title, data.getTotal()));
			if (refreshing) {
				refreshing = false;
				adapter.clear();
			}

			adapter.addOrders((OrderInfo[]) data.getList());
			adapter.notifyDataSetChanged();

			// More pages are allowed while the row count is below the total. With a total of 45,
			// the first page of 30 keeps loading open, and the second page reaching 45 stops it.
			if (adapter.getCount() < data.getTotal()) {
				pullLoader.finishLoadMore();
			} else {
				pullLoader.finishLoadMoreNoMore();
			}

		} else {
			// An empty response after refresh clears all rows and still updates the total in the
			// title.
			if (refreshing) {
				refreshing = false;
				adapter.clear();
				adapter.notifyDataSetChanged();
				setTitle(getString(R.string.goods_order_no_pick_title, data.getTotal()));
			}
			pullLoader.finishLoadMoreNoMore();
		}
		return false;
	}

	/**
	 * Set by refresh and cleared by the next successful response, so only that response replaces
	 * the existing rows.
	 */
	private boolean refreshing = false;

	@Override
	public final void refresh() {
		// Reloads from the first page, so the rows replace every page loaded so far.
		page = 1;
		refreshing = true;
		loadOrders();

	}

	@Override
	public boolean onError(ApiEndpoint api, int code, String error) {
		// A failed request ends the loading state but leaves refreshing set, so the next
		// successful response still replaces the rows.
		pullLoader.finishLoadMore();
		return false;
	}

}

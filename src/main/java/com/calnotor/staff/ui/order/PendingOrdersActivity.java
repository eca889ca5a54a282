/*
 * Shows one category of pending orders as a pull-to-refresh, paged list. Opening reads the title
 * and the "flag" order type from the intent. Each resume, pull refresh or reloadFirstPage call
 * resets the page to 1, while onLoadMore sets the requested page. All of them go through
 * requestOrders, which sends ORDERS_LIST with 20 rows per page, and onSuccess clears the adapter
 * for page 1 and appends otherwise, so refreshes replace rows and paging adds them.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paging state and the callback target are static, so reloadFirstPage works without a reference;
 * only the most recently resumed instance receives results.
 */
public class PendingOrdersActivity extends BaseActivity implements ResultCallback, OnLoadingListener {
    /**
     * Static so reloadFirstPage can use it; each instance restores its own value from ownOrderType
     * on resume.
     */
    private static int orderType;
    private static int page = 1;
    private static PendingOrdersActivity instance;

    private ListView listView;
    private PullLoadLayout refresher;
    PendingOrdersAdapter adapter;

    private String title;
    private List<OrderInfo> orders;
    /**
     * Per-instance copy of the intent's order type, needed because another instance opened with a
     * different flag can overwrite the static orderType.
     */
    private int ownOrderType;

    public static void reloadFirstPage() {
        page = 1;
        requestOrders();
    }

    private static void requestOrders() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_type", orderType + "");
        map.put("page", page + "");
        // Matches the PullLoadLayout page size of 20 set in initContent.
        map.put("limit", "20");
        // The current instance serves as both callback arguments; before any instance is
        // initialized this passes null.
        ApiEndpoint.ORDERS_LIST.createRequest(map, instance, instance).execute();
    }

    @Override
    public final void onLoadMore(int pageNum) {
        page = pageNum;
        requestOrders();
    }

    @Override
    protected final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.pending_orders_activity);
        Bundle extras = getIntent().getExtras();
        // Requires the launching intent to carry extras with "title" and "flag"; with no extras,
        // getExtras returns null and this line throws.
        this.title = extras.getString("title");
        orderType = extras.getInt("flag");
        ownOrderType = orderType;
        setTitle(this.title);
        this.setRightText("");
        listView = (ListView) findViewById(R.id.listView1);
        refresher = new PullLoadLayout(listView);
        refresher.setPullRefreshEnable(true);
        refresher.setOnLoadingListener(this);
        refresher.setPageSize(20);
        adapter = new PendingOrdersAdapter(this, this.title);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PendingOrderItemClickListener(this));
        instance = this;
    }

    @Override
    public final void onRefresh() {
        page = 1;
        requestOrders();
    }

    @Override
    public boolean onError(ApiEndpoint endpoint, int code, String message) {
        // Ends the load-more indicator so the list is not left loading after a failed request.
        refresher.finishLoadMore();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
        // Re-applies this screen's type after another instance may have changed it, and reloads
        // from page 1 so returning to the screen shows fresh data.
        orderType = ownOrderType;
        page = 1;
        requestOrders();
    }

    @Override
    public boolean onSuccess(ApiEndpoint endpoint, Object results) {
        switch (endpoint) {
            case ORDERS_LIST:
                refresher.finishLoadMore();
                ListModel listmodel = (ListModel) results;
                OrderInfo[] list = (OrderInfo[]) listmodel.getList();
                orders = new ArrayList<OrderInfo>();
                for (OrderInfo info : list) {
                    orders.add(info);
                }
                // Page 1 means a fresh load: a pull refresh clears the old rows and adds the first
                // 20, while onLoadMore(2) keeps them and appends the next rows.
                if (page == 1)
                    adapter.clear();
                adapter.addOrders(orders);
                break;
            default:
                break;
        }

        return false;
    }
}

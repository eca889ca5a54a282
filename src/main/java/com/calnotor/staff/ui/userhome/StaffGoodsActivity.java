/*
 * Shows one staff member's goods as a paged list, with the staff id and display name taken from
 * the launching intent's extras. initViews wires the adapter and pull-to-refresh, then starts the
 * first load. loadGoods requests the current page with this activity as its callback. onSuccess
 * appends each returned page to the adapter and marks the end of the list once the adapter holds
 * the reported total. onRefresh starts again from page 1 with an emptied adapter, and onLoadMore
 * takes the page number from the loader.
 */
package com.calnotor.staff.ui.userhome;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.subscribe.GoodsInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.userhome.subscribe.GoodsListAdapter;
import com.calnotor.staff.ui.userhome.subscribe.SubscribeBaseActivity;

import java.util.HashMap;

public class StaffGoodsActivity extends SubscribeBaseActivity implements
        AdapterView.OnItemClickListener, ResultCallback {

    private GoodsListAdapter adapter;
    /**
     * Page requested by the next loadGoods call: 1 at start and after a refresh, otherwise the
     * number the loader passes to onLoadMore.
     */
    private int page = 1;
    private String userId = null;
    private String title = "我";

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // 用来装载列表数据的适配器
		adapter = new GoodsListAdapter(this);

		// 员工ID
		userId = getIntent().getStringExtra("user_id");
        title = getIntent().getStringExtra(ParamConstants.keyUsername);
        setTitle(getString(R.string.title_goodslist_staff, title));

        setListAdapter(adapter);

        // 开启下拉刷新
        pageLoader.setPullRefreshEnable(true);

        // 设置列表项点击监听
        listView.setOnItemClickListener(this);

        loadGoods();
	}

    @Override
    protected final void onSliderEmpty()
    {

    }

    private void loadGoods()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("user_id", userId);
        // Ten items per page, so page 3 asks for items 21 to 30.
        params.put("limit", String.valueOf(10));

        ApiEndpoint.EMPLOYEE_GOODS_LIST.createRequest(params,
                this, this).execute();
    }

    @Override
    public final void onRefresh()
    {    // 下拉刷新回调方法
        page = 1;
        // onSuccess only appends, so without this clear the refreshed first page would be added
        // after the old rows.
        adapter.clear();
        loadGoods();
    }

    @Override
    public final void onLoadMore(int page)
    {        // 加载下一页数据
        this.page = page;
        loadGoods();
    }

    @Override
    public boolean onSuccess(ApiEndpoint apiEndpoint, Object result) {
        switch (apiEndpoint) {
            case EMPLOYEE_GOODS_LIST:
                // Called on every success, so it ends a refresh and a load-more alike.
                pageLoader.finishRefresh();
                ListModel list = (ListModel) result;
                GoodsInfo[] goodsInfos = (GoodsInfo[]) list.getList();
                adapter.addGoods(goodsInfos);
                // With a total of 25, pages of 10, 10 and 5 bring the count to 25, which stops
                // further loading.
                if(adapter.getCount() >= list.getTotal())
                    pageLoader.finishLoadMoreNoMore();
                else
                    pageLoader.finishLoadMore();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onError(ApiEndpoint apiEndpoint, int i, String s) {
        // finishLoadMore resets the load-more state and also ends a pull-to-refresh.
        pageLoader.finishLoadMore();
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {

    }
}

/*
 * Lets an employee search goods by a typed keyword and shows the results in a paged list with
 * pull-to-refresh and load-more. A button click or refresh sets goodsName and resets currentPage
 * to 1. A load-more sets currentPage to the requested page. Each then calls searchGoods, which
 * sends SEARCH_ADD_GOODS with employee id, store id, keyword, page and a page size of 10.
 * onSuccess replaces the list on page 1 or appends on later pages.
 */
package com.calnotor.staff.ui.store;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.store.GoodsStore;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.store.adapter.GoodsListAdapter;
import com.calnotor.uilib.OnLoadingListener;
import com.calnotor.uilib.PullLoadLayout;

import java.util.HashMap;

/** 商品新增 */
public class AddGoodsActivity extends BaseActivity implements View.OnClickListener, ResultCallback, OnLoadingListener {

    /** 上下文 */
    private AddGoodsActivity activity = null;
    /** 商品列表 */
    private ListView goodsList = null;
    /** 商品信息适配 */
    private GoodsListAdapter adapter = null;
    /** 上下拉刷新 */
    private PullLoadLayout pullRefresher = null;
    /** 搜索按钮 */
    private Button searchButton = null;
    /** 商品查询 */
    private EditText keywordInput = null;
    /** 商品名称 */

    private String goodsName = null;
    /** 员工编号 */
    private String employeeId = null;
    /** 当前页 */
    private int currentPage = 1;

    /**
     * The layout must be set before the findViewById calls below, or they find no views.
     */
    @Override
    protected final void initView(Bundle savedInstanceState) {
        setContentView(R.layout.add_goods);
        activity = this;
        setTitle(getResources().getString(R.string.add_my_goods));
        setRightText("");
        /** 商品列表 */
        goodsList = (ListView) findViewById(R.id.goodsList);
        /** 搜索按钮 */
        searchButton = (Button) findViewById(R.id.searchButton);
        /** 商品查询 */
        keywordInput = (EditText) findViewById(R.id.keywordInput);
        /** 上下拉刷新 */
        pullRefresher = new PullLoadLayout(goodsList);
        /** 添加事件 */
        pullRefresher.setOnLoadingListener(this);
        /** 开启刷新 */
        pullRefresher.setPullRefreshEnable(true);
        /** 开启加载 */
        pullRefresher.setPullLoadEnable(true);
        /** 每页显示条数 */
        pullRefresher.setPageSize(10);
        /** 商品信息适配 */
        adapter = new GoodsListAdapter(this);
        // The adapter is attached before any search, so goods added to it later appear in the
        // list.
        goodsList.setAdapter(adapter);
        /** 点击搜索按钮 */
        searchButton.setOnClickListener(this);
    }

    @Override
    public final void onRefresh() {
        /** 商品名称 */
        goodsName = keywordInput.getText().toString().trim();
        // A keyword that trims to empty sends no query and only calls finishLoadMore.
        if (goodsName.equals("")) {
            pullRefresher.finishLoadMore();
        } else {
            currentPage = 1;
            searchGoods();
        }
    }

    /**
     * Keeps the last goodsName from a refresh or click, so later pages reuse that keyword.
     */
    @Override
    public final void onLoadMore(int page) {
        /** 当前页 */
        currentPage = page;
        searchGoods();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.searchButton:
            /** 商品名称 */
            goodsName = keywordInput.getText().toString().trim();
            if (goodsName.equals("")) {
                Toast.makeText(this, getResources().getString(R.string.search_tips), Toast.LENGTH_SHORT).show();
            } else {
                // Empties the list at once so old results vanish before the new query returns.
                adapter.clearGoods();
                /** 当前页 */
                currentPage = 1;
                searchGoods();
            }
            break;
        }
    }

    @Override
    public boolean onSuccess(ApiEndpoint apiEndpoint, Object data) {
        switch (apiEndpoint) {
        case SEARCH_ADD_GOODS:
            // Page 1 replaces the list and later pages append. For example, 10 goods on page 1
            // then 4 on page 2 give 14 rows.
            if (currentPage == 1) {
                adapter.clearGoods();
            }
            pullRefresher.finishLoadMore();
            /** 商品列表 */
            GoodsStore[] mGoodsList = (GoodsStore[]) ((ListModel) data).getList();
            adapter.addGoods(mGoodsList);
            // A result shorter than the page size of 10 is taken as the last page. Exactly 10
            // leaves load-more enabled.
            if (mGoodsList == null || mGoodsList.length < 10) {
                pullRefresher.finishLoadMoreNoMore();
            }
            break;
        }
        // Returns false for every endpoint.
        return false;
    }

    @Override
    public boolean onError(ApiEndpoint apiEndpoint, int errorCode, String errorMessage) {
        // Any endpoint's error only ends the pull state. The list keeps what it already shows.
        pullRefresher.finishLoadMore();
        return false;
    }

    /** 查询商品 */
    private void searchGoods() {
        /** 员工编号 */
        employeeId = EmployeePrefs.getEmployeeId(activity);
        /** 查询商品 */
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("employee_id", employeeId);
        params.put("goods_name", goodsName);
        params.put("current_page", String.valueOf(currentPage));
        params.put("bu_id", EmployeePrefs.getStoreId(activity));
        // Must stay equal to setPageSize(10) and to the 10 checked in onSuccess.
        params.put("page_num", "10");
        // Passes this activity, which implements ResultCallback, in both slots.
        ApiEndpoint.SEARCH_ADD_GOODS.createRequest(params,activity,activity).execute();
    }
}

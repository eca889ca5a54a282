/*
 * Shows the goods of one type as a paged pull-to-refresh list and lets the user change the status
 * of selected goods. initView reads the "type" extra, builds the list with its PullLoadLayout, and
 * requests page one of V220_GOODS_LIST. The activity receives the replies in onSuccess and
 * onError, which settle the pull states and fill the adapter. The right title button toggles
 * managing mode, which shows the operation panel for the type and makes rows editable. Panel
 * buttons join the ids in the static ParamConstants.pendingKeys set and send a GOODS_STATUS
 * request, and a successful reply closes the screen.
 */
package com.calnotor.staff.ui.goodsManager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.subscribe.GoodsInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.uilib.PullLoadLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * 我的商品列表
 * 
 */
public class GoodsManagerActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    /**
     * True while a management panel is shown and rows are editable; only onRightClick flips it.
     */
    private boolean managing;

    /**
     * Page sent with the list request; onSuccess clears the adapter only when it is 1.
     */
    private int pageNumber = 1;

    /**
     * Value of the "type" extra; "2", "3" and "4" each pick a title and a panel, and other values
     * leave both unchanged.
     */
    private String goodsType;

    private ListView listView;

    private GoodsListAdapter adapter;

    private PullLoadLayout pullHelper;

    private LinearLayout upShelfLayout;

    private Button upShelfButton;

    private LinearLayout downShelfLayout;

    private Button downShelfButton;

    private LinearLayout sellLayout;

    private Button sellButton;

    private Button addButton;

    private Button cancelButton;

    @Override
    protected final void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_goods_manager);
        // Must be non-null, because updateTitle and onRightClick call equals on it directly.
        goodsType = getIntent().getStringExtra("type");
        updateTitle();
        setLeftText(null);
        setRightText("管理");
        this.adapter = new GoodsListAdapter(this);
        this.listView = (ListView) findViewById(R.id.goods_list_listview);
        this.pullHelper = new PullLoadLayout(listView);
        pullHelper.setPageSize(10);
        listView.setAdapter(adapter);
        pullHelper.setPullRefreshEnable(true);

        upShelfLayout = (LinearLayout) findViewById(R.id.operation_panel_upshelf);
        downShelfLayout = (LinearLayout) findViewById(R.id.operation_panel_downshelf);
        sellLayout = (LinearLayout) findViewById(R.id.operation_panel_sell);

        addButton = (Button) findViewById(R.id.operation_panel_upshelf_add);
        upShelfButton = (Button) findViewById(R.id.operation_panel_upshelf_upshelf);
        sellButton = (Button) findViewById(R.id.operation_panel_sell_sell);
        cancelButton = (Button) findViewById(R.id.operation_panel_downshelf_upshelf);
        downShelfButton = (Button) findViewById(R.id.operation_panel_downshelf_downshelf);

        addButton.setOnClickListener(this);
        upShelfButton.setOnClickListener(this);
        sellButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        downShelfButton.setOnClickListener(this);

        // 加载商品列表第一页
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", goodsType);
        params.put("page", String.valueOf(pageNumber));
        // The limit of 10 matches the helper's page size, so both count pages the same way.
        params.put("limit", String.valueOf(10));

        // The activity is the ResultCallback, so the reply comes back to onSuccess or onError
        // under V220_GOODS_LIST.
        ApiEndpoint.V220_GOODS_LIST.createRequest(params, this, this).execute();

    }

    @Override
    public void onClick(View v) {
        // Each panel button sends a fixed status code with the current selection; two different
        // buttons both send "2".
        switch (v.getId()) {
        case R.id.operation_panel_upshelf_add:
            updateGoodsStatus("1", joinGoodsIds(ParamConstants.pendingKeys));
            break;

        case R.id.operation_panel_upshelf_upshelf:
            updateGoodsStatus("2", joinGoodsIds(ParamConstants.pendingKeys));
            break;

        case R.id.operation_panel_sell_sell:
            updateGoodsStatus("4", joinGoodsIds(ParamConstants.pendingKeys));
            break;

        case R.id.operation_panel_downshelf_upshelf:
            updateGoodsStatus("2", joinGoodsIds(ParamConstants.pendingKeys));
            break;

        case R.id.operation_panel_downshelf_downshelf:
            updateGoodsStatus("3", joinGoodsIds(ParamConstants.pendingKeys));
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pendingKeys is static and outlives this activity, so it is cleared here to keep
        // selections from carrying over to the next screen that reads it.
        ParamConstants.pendingKeys.clear();
    }

    @Override
    public boolean onError(ApiEndpoint endpoint, int errorCode, String errorMessage) {
        // Only list failures are handled: both pull states are closed so their indicators stop. A
        // status failure takes no local action.
        switch (endpoint) {

        case V220_GOODS_LIST:
            pullHelper.finishRefresh();
            pullHelper.finishLoadMore();
            break;
        }
        return false;
    }

    @Override
    protected final void onRightClick(View rightButton) {
        super.onRightClick(rightButton);
        // Leaving managing mode hides all three panels and restores the normal title. Entering it
        // shows only the panel for goodsType, so for type "3" the down-shelf panel and its title
        // appear.
        if (managing) {
            managing = false;
            setRightText("管理");
            upShelfLayout.setVisibility(View.GONE);
            downShelfLayout.setVisibility(View.GONE);
            sellLayout.setVisibility(View.GONE);
            updateTitle();
        } else {
            managing = true;
            setRightText("取消");
            if (goodsType.equals("2")) {
                upShelfLayout.setVisibility(View.VISIBLE);
                setTitle("管理上架商品");
            } else if (goodsType.equals("3")) {
                downShelfLayout.setVisibility(View.VISIBLE);
                setTitle("管理下架商品");
            } else if (goodsType.equals("4")) {
                sellLayout.setVisibility(View.VISIBLE);
                setTitle("管理售卖商品");
            }
        }

        // Runs on both paths, so row editability always matches managing.
        adapter.setEditable(managing);
    }

    @Override
    public boolean onSuccess(ApiEndpoint endpoint, Object result) {
        switch (endpoint) {

        case V220_GOODS_LIST:

            // Refresh ends on any list reply; a null result also ends load-more without touching
            // the list.
            pullHelper.finishRefresh();

            if (result == null) {
                pullHelper.finishLoadMore();
                break;
            }

            ListModel goodsresult = (ListModel) result;
            // Page 1 replaces the list instead of appending to it.
            if (pageNumber == 1) {
                adapter.clearGoods();
            }

            adapter.addGoods((GoodsInfo[]) goodsresult.getList());

            // Example: a total of 25 with 10 rows loaded gives 10 < 25, so more can load. Once the
            // count reaches 25 the helper is told there is no more.
            if (adapter.getCount() >= goodsresult.getTotal()) {
                pullHelper.finishLoadMoreNoMore();
            } else {
                pullHelper.finishLoadMore();
            }
            break;

        case GOODS_STATUS:
            // A status change closes the screen after the toast instead of reloading the list.
            Toast.makeText(GoodsManagerActivity.this, "成功！", Toast.LENGTH_SHORT).show();
            finish();
            break;

        }
        return false;
    }

    private void updateGoodsStatus(String status, String goodsId) {
        // joinGoodsIds returns null when no non-empty id is selected, so this stops an empty
        // selection before any request is made.
        if (TextUtils.isEmpty(goodsId)) {
            Toast.makeText(GoodsManagerActivity.this, "您还没选择商品！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", status);
        // May hold several ids joined by commas.
        params.put("bu_goods_id", goodsId);

        ApiEndpoint.GOODS_STATUS.createRequest(params, this, this).execute();
    }

    private void updateTitle() {
        if (goodsType.equals("2")) {
            setTitle("我的上架商品");
        } else if (goodsType.equals("3")) {
            setTitle("我的下架商品");
        } else if (goodsType.equals("4")) {
            setTitle("我的售卖商品");
        }
    }

    /**
     * Builds a comma-separated string of the non-empty ids in the set's iteration order. For ids 7
     * and 9 plus one empty entry it yields "7,9" or "9,7". For a set with no usable id it yields
     * null, not an empty string.
     */
    private static String joinGoodsIds(HashSet<String> pendingKeys) {
        String goodsIds = null;
        Iterator<String> iterator = pendingKeys.iterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                String goodsId = iterator.next();
                if (TextUtils.isEmpty(goodsId)) {
                    continue;
                }
                if (goodsIds == null) {
                    goodsIds = goodsId;
                } else {
                    goodsIds += "," + goodsId;
                }
            }
        }
        return goodsIds;
    }

}

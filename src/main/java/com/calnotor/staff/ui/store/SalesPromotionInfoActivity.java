/*
 * Shows one sales promotion passed in through intent extras, with its header fields and a paged
 * list of its goods, and lets staff delete it, resubmit it or open it in an editor. initViews
 * reads the SalesPromotionInfo extra, binds the header, attaches the adapter and pager, then
 * requests page 1; onLoadMore requests later pages. Every network result returns through onSuccess
 * or onError, switched on ApiEndpoint: update and delete show the server message and close the
 * screen, while goods pages are appended to the adapter. Coming back from the editor with
 * RESULT_OK replaces the held promotion and rebinds the header.
 */
package com.calnotor.staff.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.store.SalesPromotionInfo;
import com.calnotor.staff.model.subscribe.GoodsInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.userhome.subscribe.GoodsListAdapter;
import com.calnotor.uilib.OnLoadingListener;
import com.calnotor.uilib.PullLoadLayout;

import java.util.HashMap;

public class SalesPromotionInfoActivity extends BaseActivity implements View.OnClickListener, ResultCallback, OnLoadingListener {

    private LinearLayout deleteLayout;
    private LinearLayout updateLayout;
    private LinearLayout editLayout;
    private Button updateButton;
    private Button editButton;
    private Button deleteButton;
    private SalesPromotionInfo promotionInfo;
    private ImageView promotionImage;
    private TextView titleView;
    private TextView dateView;
    private TextView infoView;
    private ListView goodsListView;
    private PullLoadLayout pageLoader;
    private GoodsListAdapter goodsAdapter;
    /**
     * Page number sent with each goods request; starts at 1 and is then overwritten by the pageno
     * that onLoadMore receives.
     */
    private int page = 1;
    /**
     * Tags the editor launch so onActivityResult can tell its result apart.
     */
    private final static int REQUEST_CODE = 989898;
    /**
     * Filled from the "SalesPromotionListActivity" extra; Bundle.getInt gives 0 when that key is
     * absent, so the -1 here does not survive initViews.
     */
    private int sourceType = -1;

    /**
     * Needs the views found and promotionInfo set; the date string receives start and end as its
     * two format arguments.
     */
    private void bindPromotion() {
        ImageLoader.getInstance().displayDetail(promotionInfo.getImage_id(), promotionImage);
        titleView.setText(promotionInfo.getTitle());
        dateView.setText(String.format(getString(R.string.dm_salespromotion_date),promotionInfo.getStart(),promotionInfo.getEnd()));
        infoView.setText(promotionInfo.getInfo());
    }

    /**
     * The limit of 10 must match pageLoader.setPageSize(10), or the pager's paging will not line
     * up with what the server returns; the result arrives in onSuccess under GOODS_LIST.
     */
    private void loadGoods() {
        HashMap<String, String> gparams = new HashMap<String, String>();
        gparams.put("dm_id", promotionInfo.getDm_id());
        gparams.put("page", String.valueOf(page));
        gparams.put("limit", String.valueOf(10));
        ApiEndpoint.GOODS_LIST.createRequest(gparams, this,this).execute();
    }

    @Override
    public void onLoadMore(final int pageno) {
        page = pageno;
        loadGoods();
    }

    /**
     * Refresh requests are ignored, so the goods list only grows by appended pages.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_salespromotioninfo);

        promotionImage = (ImageView) findViewById(R.id.image);
        titleView = (TextView) findViewById(R.id.title);
        dateView = (TextView) findViewById(R.id.startDate);
        infoView = (TextView) findViewById(R.id.info);
        goodsListView = (ListView) findViewById(R.id.goodsList);
        deleteButton = (Button) findViewById(R.id.deleteButton);
        deleteLayout = (LinearLayout) findViewById(R.id.deleteLayout);
        updateLayout = (LinearLayout) findViewById(R.id.updateLayout);
        editLayout = (LinearLayout) findViewById(R.id.editLayout);
        updateButton = (Button) findViewById(R.id.updateButton);
        editButton = (Button) findViewById(R.id.editButton);

        setTitle(R.string.dm_salespromotion_query_info_goods_title);
        setRightText("");

        // The promotion travels as a Serializable extra; the editor's result uses the same
        // "SalesPromotionInfo" key.
        Bundle bundle = getIntent().getExtras();
        promotionInfo = (SalesPromotionInfo) bundle.getSerializable("SalesPromotionInfo");
        sourceType = bundle.getInt("SalesPromotionListActivity");
        // With a source type of 2 the standalone delete button is hidden and deleteLayout is shown
        // in its place; any other value does the reverse.
        if (sourceType == 2) {
            deleteButton.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
        }
        // The adapter and pager must exist before loadGoods, because the GOODS_LIST success path
        // uses both.
        bindPromotion();
        goodsAdapter = new GoodsListAdapter(this);
        goodsListView.setAdapter(goodsAdapter);
        pageLoader = new PullLoadLayout(goodsListView);
        pageLoader.setOnLoadingListener(this);
        pageLoader.setPageSize(10);
        loadGoods();

        updateLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE is handled, and its data must hold the edited
        // promotion; cancelled edits leave the current one in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    updateButton.setClickable(true);
                    promotionInfo = (SalesPromotionInfo) data.getSerializableExtra("SalesPromotionInfo");
                    bindPromotion();
                    break;
            }
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.deleteButton:
                // Delete sends only the promotion id.
                HashMap<String, String> dparams = new HashMap<String, String>();
                dparams.put("dm_id", promotionInfo.getDm_id());
                ApiEndpoint.EMPLOYEE_DM_SALES_PROMOTION_DELETE.createRequest(dparams, this, this).execute();
                break;
            case R.id.updateLayout:
            case R.id.updateButton:
                // Resubmits whatever fields are currently held, including any changes returned by
                // the editor, so update reflects the latest bound values.
                HashMap<String, String> uparams = new HashMap<String, String>();
                uparams.put("dm_id",promotionInfo.getDm_id());
                uparams.put("title",promotionInfo.getTitle());
                uparams.put("info",promotionInfo.getInfo());
                uparams.put("start_date",promotionInfo.getStart());
                uparams.put("end_date",promotionInfo.getEnd());
                uparams.put("image","");
                ApiEndpoint.EMPLOYEE_DM_SALES_PROMOTION_UPDATE.createRequest(uparams, this, this).execute();
                break;
            case R.id.editLayout:
            case R.id.editButton:
                // The "type" extra names this screen as the caller; the edited result comes back
                // through onActivityResult.
                Intent intent = new Intent(SalesPromotionInfoActivity.this, EditSalesPromotionActivity.class);
                intent.putExtra("SalesPromotionInfo", promotionInfo);
                intent.putExtra("type", "SalesPromotionInfoActivity");
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    @Override
    public boolean onSuccess(final ApiEndpoint endpoint, final Object data) {
        // A null result is ignored for every endpoint.
        if (data != null) {
            switch (endpoint) {
                case EMPLOYEE_DM_SALES_PROMOTION_UPDATE:
                case EMPLOYEE_DM_SALES_PROMOTION_DELETE:
                    // Update and delete deliver a plain message string, shown before this screen
                    // finishes.
                    String msg = (String)data;
                    Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case GOODS_LIST:
                    ListModel ListModel = (ListModel) data;
                    GoodsInfo[] goods = (GoodsInfo[]) ListModel.getList();
                    goodsAdapter.addGoods(goods);
                    pageLoader.finishLoadMore();
                    // No further pages are requested once the adapter holds the server's total,
                    // e.g. a total of 23 reached after pages of 10, 10 and 3.
                    if (ListModel.getTotal() == goodsAdapter.getCount()) {
                        pageLoader.finishLoadMoreNoMore();
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public boolean onError(final ApiEndpoint endpoint, final int code, final String msg) {
        // Update and delete failures show the message but keep the screen open; a goods failure
        // only ends the load-more state, with no message.
        switch (endpoint) {
            case EMPLOYEE_DM_SALES_PROMOTION_UPDATE:
            case EMPLOYEE_DM_SALES_PROMOTION_DELETE:
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                break;
            case GOODS_LIST:
                pageLoader.finishLoadMore();
                break;
        }
        return false;
    }

}

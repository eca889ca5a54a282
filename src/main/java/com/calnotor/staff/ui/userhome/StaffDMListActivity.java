/*
 * Shows one user's DM list, page by page, for the user id and name passed in the launching intent.
 * initViews sets up the adapter and pull-to-refresh, then requests the first page. onRefresh and
 * onLoadMore change the shared page counter before calling loadDmList, whose response comes back
 * to this activity. onSuccess appends each page to the adapter and compares the running item count
 * with the server total to decide whether more pages remain.
 */
package com.calnotor.staff.ui.userhome;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.subscribe.DMInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.userhome.subscribe.DmListAdapter;
import com.calnotor.staff.ui.userhome.subscribe.SubscribeBaseActivity;

import java.util.HashMap;

public class StaffDMListActivity extends SubscribeBaseActivity
                                 implements AdapterView.OnItemClickListener, ResultCallback {
    /**
     * Holds items from every page loaded so far; only onRefresh clears it.
     */
    private DmListAdapter adapter;
    private String userId;
    private String title = "我";
    /**
     * One-based page index that loadDmList sends as the "page" parameter; the field starts at 1,
     * so the first request asks for page 1.
     */
    private int page = 1;


    @Override
    protected final void initViews(Bundle bundle) {
       super.initViews(bundle);

        userId = getIntent().getStringExtra("user_id");
        title = getIntent().getStringExtra(ParamConstants.keyUsername);


        setTitle(getString(R.string.whose_action, title));

        adapter = new DmListAdapter(this);
        setListAdapter(adapter);
        emptyView.setVisibility(View.GONE);
        rightSlider.setIsSlide(false);
        rightSlider.closeSlide();

        loadDmList();

        listView.setOnItemClickListener(this);
        listView.setBackgroundColor(Color.rgb(255,255,255));

        pageLoader.setPullRefreshEnable(true);
    }

    @Override
    protected final void onSliderEmpty() {
    }

    @Override
    public final void onRefresh() {
        // Resetting page and clearing the adapter before loading makes the refreshed first page
        // replace the old items rather than append to them.
        page = 1;
        adapter.clear();
        loadDmList();
    }

    @Override
    public final void onLoadMore(int i) {
        // Stores the page number supplied by the loader so loadDmList requests it.
        page = i;
        loadDmList();
    }

    /**
     * Fetches page `page` of the DM list for `userId`, at a fixed 10 items per page. With a total
     * of 25, pages 1 to 3 bring the adapter count to 10, 20 and 25, and only the third reaches
     * `finishLoadMoreNoMore`.
     */
    private void loadDmList() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("user_id", userId);
        param.put("page", String.valueOf(page));
        param.put("limit", String.valueOf(10));
        // This activity is the callback, so the response arrives in onSuccess or onError.
        ApiEndpoint.EMPLOYEE_DM_LIST.createRequest(param, this, this).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onSuccess(ApiEndpoint request, Object response) {
        switch (request) {
            case EMPLOYEE_DM_LIST:
                // Called on every successful list response, load-more ones included.
                pageLoader.finishRefresh();

                ListModel resp = (ListModel) response;
                adapter.addDms((DMInfo[]) resp.getList());
                // all items loaded: no further pages
                if (adapter.getCount() >= resp.getTotal()) {
                    pageLoader.finishLoadMoreNoMore();
                } else {
                    pageLoader.finishLoadMore();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onError(ApiEndpoint request, int errCode, String message) {

        // Any failed request ends the load-more state, and page keeps whatever value it was last
        // set to.
        pageLoader.finishLoadMore();
        return false;
    }
}

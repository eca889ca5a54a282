/*
 * Screen that lists the users of one coupon. initView builds the list with pull-to-refresh, hides
 * the loading layout, letter index and search box that this shared layout also contains, reads the
 * coupon id from the launching intent and requests COUPONS_USER_LIST. Each success ends the
 * refresh spinner and replaces the adapter's rows; an error for that endpoint only ends the
 * spinner. Pulling to refresh repeats the same request, which carries only the coupon id and no
 * page number.
 */
package com.calnotor.staff.ui.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.coupon.CouponsUserListInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.common.MyLetterListView;
import com.calnotor.staff.ui.coupon.adapter.CouponUserListAdapter;
import com.calnotor.uilib.OnLoadingListener;
import com.calnotor.uilib.PullLoadLayout;

import java.util.HashMap;

/**
 * 优惠券使用者名单
 * 
 */
public class PaymentNameActivity extends BaseActivity implements
		ResultCallback, OnLoadingListener {
	private RelativeLayout loadingLayout;
	private ListView listView;
	private PullLoadLayout pullRefresher;
	private EditText searchEditText;
	private CouponUserListAdapter adapter;
	private MyLetterListView letterListView;
	/**
	 * Set once in initView and sent as coupon_id on every request.
	 */
	private String couponId;

	@Override
	protected final void initView(Bundle savedInstanceState) {
		setContentView(R.layout.custom_search_layout);
		setTitle(R.string.title_activity_coupon_users);
		setRightText("");

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.GONE);
		letterListView = (MyLetterListView) findViewById(R.id.cat_letter_listview);
		letterListView.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.cat_listview);

		pullRefresher = new PullLoadLayout(listView);
		pullRefresher.setOnLoadingListener(this);
		// Only refresh is enabled; onLoadMore is left empty.
		pullRefresher.setPullRefreshEnable(true);
		pullRefresher.setPullLoadEnable(false);
		pullRefresher.setPageSize(10);

		searchEditText = (EditText) findViewById(R.id.search_filed);
		searchEditText.setVisibility(View.GONE);

		adapter = new CouponUserListAdapter(this);
		listView.setAdapter(adapter);

		// Requires extras holding "id", which PaymentNameClickListener supplies from the details
		// screen.
		couponId = getIntent().getExtras().getString("id");
		loadCouponUsers();
	}

	@Override
	public final void onRefresh() {
		// 重新加载列表
		loadCouponUsers();
	}

	@Override
	public final void onLoadMore(int page) {
	}

	@Override
	public boolean onSuccess(ApiEndpoint api, Object e) {
		switch (api) {
		case COUPONS_USER_LIST:
			pullRefresher.finishRefresh();
			// Clearing before adding makes a refresh replace the rows instead of appending
			// duplicates.
			adapter.clear();
			CouponsUserListInfo[] userinfos = (CouponsUserListInfo[]) ((ListModel) e)
					.getList();
			adapter.addUsers(userinfos);
			// The empty view is attached only after a response arrives, so it does not show while
			// the first load is pending.
			listView.setEmptyView(findViewById(R.id.empty_linearlayout));
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onError(ApiEndpoint api, int code, String message) {
		if (api == ApiEndpoint.COUPONS_USER_LIST) {
			pullRefresher.finishRefresh();
		}
		return false;
	}

	private void loadCouponUsers() {
		HashMap<String, String> params = new HashMap<String, String>(); // 请求参数
		params.put("coupon_id", couponId);
		ApiEndpoint.COUPONS_USER_LIST.createRequest(params, this, this).execute();
	}
}

/*
 * Shows the signed-in employee's profile header above a grid of their goods and keeps that grid in
 * step with the server. Refresh, load-more, a successful result from a launched activity and the
 * first setup all call loadScaleGoods. That method sends a SCALE_GOODS_LIST request with this
 * activity as the callback, and both response handlers end the refresh and rebuild the adapter
 * from scratch.
 */
package com.calnotor.staff.ui.userhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.store.GoodsStore;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.uilib.OnLoadingListener;
import com.calnotor.uilib.PullLoadLayout;
import com.calnotor.uilib.widget.HeaderGridView;

import java.util.HashMap;

public class EmployeeCenterActivity extends BaseActivity implements ResultCallback, OnLoadingListener {
	private HeaderGridView gridView;
	private PullLoadLayout pullRefresher;
	private ImageView headIcon;
	private TextView nameText;
	private TextView storeText;
	private Button actionButton;
	GoodsStoreAdapter adapter;
	/**
	 * Request parameters are kept across calls, and each load overwrites the same two keys, so no
	 * stale entries build up.
	 */
	HashMap<String, String> params = new HashMap<String, String>();

	@Override
	protected final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_employee);
		gridView = (HeaderGridView) findViewById(R.id.grid_food_list);
		// The header is inflated against the grid for its layout params but not attached, leaving
		// addHeaderView to place it above the items.
		View header = LayoutInflater.from(this).inflate(R.layout.layout_employee_header, gridView, false);
		gridView.addHeaderView(header);
		headIcon = (ImageView) header.findViewById(R.id.iv_restaurant_pic);
		nameText = (TextView) header.findViewById(R.id.txt_restaurant_name);
		storeText = (TextView) header.findViewById(R.id.txt_loc_distance);
		pullRefresher = new PullLoadLayout(gridView);
		// Only pull-to-refresh is on, since the request carries no page parameter.
		pullRefresher.setPullLoadEnable(false);
		pullRefresher.setPullRefreshEnable(true);
		pullRefresher.setOnLoadingListener(this);
		adapter = new GoodsStoreAdapter(this);
		adapter.enableAddButton();
		gridView.setAdapter(adapter);
		ImageLoader.getInstance().displayThumbnail(ClientInfo.getImageId(this), headIcon);
		nameText.setText(ClientInfo.getNickName(this));
		storeText.setText(getString(R.string.text_store_no, EmployeePrefs.getUserNo(this)));
		setTitle(getString(R.string.text_my_goods_title, "我"));
		setTitleColor(null);
		actionButton = (Button) header.findViewById(R.id.btn_edit_goods);
		actionButton.setOnClickListener(new EditMyGoodsClickListener(this));
		gridView.setOnItemClickListener(new EmployeeCenterItemClickListener(this));
		// The header image and text above come from local client data and do not wait for this
		// fetch.
		loadScaleGoods();
	}

	@Override
	public final void onRefresh() {
		loadScaleGoods();
	}

	@Override
	public final void onLoadMore(int nextPage) {
		// nextPage is ignored, so any load-more reloads the whole list just like a refresh.
		loadScaleGoods();
	}

	private void loadScaleGoods() {
		params.put("employee_id", ClientInfo.getUserId(this));
		params.put("bu_id", EmployeePrefs.getStoreId(this));
		ApiEndpoint.SCALE_GOODS_LIST.createRequest(
				params, this, this).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code leaves the grid as it is.
		if (resultCode == RESULT_OK) {
			loadScaleGoods();
		}
	}

	@Override
	public boolean onSuccess(ApiEndpoint type, Object data) {
		pullRefresher.finishRefresh();
		ListModel result = (ListModel) data;
		adapter.clear();
		// enableAddButton is called again after clear, as in initContent, so the add entry
		// survives every rebuild.
		adapter.enableAddButton();
		adapter.addGoods((GoodsStore[]) result.getList());
		// Editing is allowed only when the adapter reports at least one entry.
		actionButton.setEnabled(adapter.getCount() > 0);
		return true;
	}

	@Override
	public boolean onError(ApiEndpoint type, int code, String message) {
		pullRefresher.finishRefresh();
		// On failure the grid is emptied down to the add entry and editing is turned off.
		actionButton.setEnabled(false);
		adapter.clear();
		adapter.enableAddButton();
		return false;
	}
}

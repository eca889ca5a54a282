/*
 * Shows a paged, letter-indexed list of brands fetched from the EMPLOYEE_BRAND_LIST endpoint.
 * initContent wires up the list, the pull-to-refresh loader and the A–Z side bar, then asks for
 * page 1. onRefresh and onLoadMore request later pages through requestBrands, and onSuccess or
 * onError close the loader's spinners. currentPage is shared state that onSuccess reads to decide
 * whether to replace or append the adapter's rows. Touching a letter shows it in a floating
 * overlay window, which onResume adds and onPause removes, and jumps the list to that letter's
 * first row.
 */
package com.calnotor.staff.ui.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.store.BrandInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.store.adapter.BrandAdapter;
import com.calnotor.staff.view.MyLetterListView;
import com.calnotor.uilib.OnLoadingListener;
import com.calnotor.uilib.PullLoadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllBrandActivity extends BaseActivity implements ResultCallback,
		OnLoadingListener {

	ListView brandList;
	BrandAdapter adapter;
	private PullLoadLayout loader;
	private MyLetterListView letterView;
	Intent intent;
	TextView floatingTip;
	private List<BrandInfo> brands;
	private int currentPage = 1;

	Handler handler = new Handler();
	HideLetterOverlayTask task = new HideLetterOverlayTask();
	final String[] letters = new String[] { "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * Asks for ten brands per page, matching the loader's page size; page 3, for example, is sent
	 * as current_page "3". Results arrive in this activity's onSuccess or onError.
	 */
	private void requestBrands(int page) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page_num", "10");
		params.put("current_page", String.valueOf(page));

		ApiEndpoint.EMPLOYEE_BRAND_LIST.createRequest(params, this, this)
				.execute();
	}

	@Override
	protected final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.all_brand);
		setTitle(getResources().getString(R.string.title_allbrand));
		setRightText("");

		brandList = (ListView) this.findViewById(R.id.lvallbrand);
		letterView = (MyLetterListView) this.findViewById(R.id.brand_letterview);
		floatingTip = (TextView) View.inflate(this,
				R.layout.overlay, null);
		// The overlay is not part of the layout; it only appears once onResume adds it to the
		// window manager, and it stays hidden until a letter is touched.
		floatingTip.setVisibility(View.INVISIBLE);
		letterView.setLetters(letters);
		letterView
				.setOnTouchingLetterChangedListener(new SectionLetterListener());
		loader = new PullLoadLayout(brandList);
		loader.setOnLoadingListener(this);
		loader.setPullRefreshEnable(true);
		loader.setPullLoadEnable(true);
		loader.setPageSize(10);
		brands = new ArrayList<BrandInfo>();
		adapter = new BrandAdapter(this);
		brandList.setAdapter(adapter);
		brandList.setOnItemClickListener(new BrandItemClickListener(this));
		currentPage = 1;
		requestBrands(currentPage);
	}

	@Override
	public final void onRefresh() {
		currentPage = 1;
		requestBrands(currentPage);
	}

	@Override
	public final void onLoadMore(int pageIndex) {
		this.currentPage = pageIndex;
		requestBrands(currentPage);
	}

	@Override
	public boolean onError(ApiEndpoint endpoint, int errorCode, String message) {
		loader.finishLoadMore();
		return false;
	}

	@Override
	protected void onPause() {
		// Removing the overlay here balances the addView in onResume, so it is not attached twice
		// across a pause and resume.
		super.onPause();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.removeView(floatingTip);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Letter overlay floats above the activity without taking touch or focus
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.addView(floatingTip, lp);
	}

	@Override
	public boolean onSuccess(ApiEndpoint endpoint, Object data) {
		switch (endpoint) {
		case EMPLOYEE_BRAND_LIST:
			loader.finishRefresh();
			loader.finishLoadMore();
			// brands only holds the page just received. Rows from earlier pages stay in the
			// adapter unless currentPage is 1, which clears it first.
			brands.clear();
			if (currentPage == 1) {
				adapter.clearData();
			}
			BrandInfo[] brandInfos = (BrandInfo[]) ((ListModel) data).getList();
			if (brandInfos != null && brandInfos.length > 0) {
				for (BrandInfo type : brandInfos) {
					brands.add(type);
				}
				adapter.addData(brands);
			}
			// An empty response adds nothing, so with a cleared adapter the empty_tips view is
			// shown instead of rows.
			brandList.setEmptyView(findViewById(R.id.empty_tips));
			break;
		default:
			break;
		}
		return false;
	}

	private class SectionLetterListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			floatingTip.setText(s);
			floatingTip.setVisibility(View.VISIBLE);
			// Removing the pending hide before reposting keeps the overlay up until 1000 ms after
			// the last letter change. Touching A, then B 500 ms later, hides it 1500 ms after A.
			handler.removeCallbacks(task);
			handler.postDelayed(task, 1000);
			setSelectionForIndexer(s);
		}
	}

	private void setSelectionForIndexer(String letter) {
		// getIndex and getPosition are read as parallel lists: entry j of one is a letter, and
		// entry j of the other is that letter's adapter position. A letter missing from the index
		// leaves the list where it is.
		int len = adapter.getIndex().size();
		for (int j = 0; j < len; j++) {
			if (adapter.getIndex().get(j).equals(letter)) {
				// List positions count header views, so the adapter position is offset by them.
				brandList.setSelection(brandList.getHeaderViewsCount() + adapter.getPosition().get(j));
				break;
			}
		}
	}

	/**
	 * The letter listener posts this task to hide the overlay again.
	 */
	private class HideLetterOverlayTask implements Runnable {
		@Override
		public void run() {
			floatingTip.setVisibility(View.INVISIBLE);
		}
	}

}

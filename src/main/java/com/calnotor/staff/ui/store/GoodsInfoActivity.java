/*
 * Pages through goods details in a ViewPager, starting at the item the screen was opened on. The
 * launching intent supplies the goods list, start position, page number, list endpoint and its
 * request params. The list is converted to detail entries for GoodsDetailAdapter, then details are
 * requested for the starting item's bu_goods_id. onSuccess either replaces the current entry with
 * the full details or appends the next page of goods to goodsList and the adapter's list.
 */
package com.calnotor.staff.ui.store;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.store.Goods;
import com.calnotor.staff.model.store.GoodsDetailsInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.util.IntentExtras;
import com.calnotor.staff.util.ShareHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GoodsInfoActivity extends BaseActivity implements ResultCallback {
	/**
	 * Params of the list request this screen came from; loadData's paging branch needs a numeric
	 * page_num in it and overwrites current_page in place.
	 */
	private HashMap<String, String> requestParams;
	private ArrayList<Goods> goodsList;
	private ArrayList<GoodsDetailsInfo> detailsList;
	ApiEndpoint requestType;
	/**
	 * Set true after any non-GOODS_INFO response with content; nothing here resets it.
	 */
	boolean loading = false;
	int currentPage;
	GoodsDetailAdapter pagerAdapter;

	private ShareHelper shareHelper;

	private ViewPager viewPager;
	int currentIndex;

	GoodsDetailsInfo currentDetails;
	String buGoodsId;

	private boolean showShare = true;

	@Override
	protected final void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.goods_info_main);
		shareHelper = new ShareHelper(this);
		viewPager = (ViewPager) findViewById(R.id.goods_detail_pager);

		Bundle bundle = getIntent().getExtras();
		showShare = bundle.getBoolean("showShare", true);
		goodsList = IntentExtras.getGoodsList(bundle);
		currentIndex = IntentExtras.getPosition(getIntent());
		currentPage = IntentExtras.getPage(getIntent());
		requestType = IntentExtras.getTaskMethod(bundle);
		requestParams = IntentExtras.getParams(bundle);

		// Throws if goodsList is null or currentIndex is out of range; this id is the one that
		// GOODS_INFO requests and sharing use.
		buGoodsId = goodsList.get(currentIndex).getBu_goods_id();

		detailsList = toDetailsList(goodsList);

		setLeftText("");

		setTitle(getResources().getString(R.string.goods_title));

		if (showShare)
			setRightText("分享");

		pagerAdapter = new GoodsDetailAdapter(this);
		pagerAdapter.setGoodsList(detailsList);
		viewPager.setAdapter(pagerAdapter);
		viewPager
				.setOnPageChangeListener(new GoodsInfoPageChangeListener(this));
		// This comes after setAdapter so that the position already exists in the pager.
		viewPager.setCurrentItem(currentIndex);

		loadData(ApiEndpoint.GOODS_INFO);
	}

	/**
	 * 把一个非商品详情的列表转换成商品详情列表
	 */
	private static ArrayList<GoodsDetailsInfo> toDetailsList(
			ArrayList<Goods> goodsList) {
		// A null input gives null, not an empty list. The output keeps the input's order and size:
		// detail entries are reused as they are, and every other entry is copied into a new
		// GoodsDetailsInfo through merge.
		if (goodsList != null) {
			ArrayList<GoodsDetailsInfo> detailsList = new ArrayList<GoodsDetailsInfo>();
			for (Goods goods : goodsList) {
				if (goods instanceof GoodsDetailsInfo) {
					detailsList.add((GoodsDetailsInfo) goods);
				} else {
					GoodsDetailsInfo details = new GoodsDetailsInfo();
					details.merge(goods);
					detailsList.add(details);
				}
			}
			return detailsList;
		}
		return null;
	}

	public final void loadData(ApiEndpoint endpoint) {
		HashMap<String, String> params = new HashMap<String, String>();
		switch (endpoint) {
		case GOODS_INFO:
			params.put("bu_goods_id", buGoodsId);
			endpoint.createRequest(params, this, this).start();
			break;
		default:
			// 通过商品总数整除page_num判断，假如商品总数整除page_num等于0，加载分页数据
			if (pagerAdapter.getCount()
					% Integer.parseInt(requestParams
							.get("page_num")) == 0) {
				// Example: with page_num 10 and 20 items, 20 % 10 is 0, so page 20 / 10 + 1 = 3 is
				// requested. With 25 items nothing is sent, because the last page came back short.
				// parseInt throws if page_num is missing.
				currentPage = pagerAdapter.getCount()
						/ Integer.parseInt(requestParams
								.get("page_num")) + 1;
				requestParams.put("current_page",
						String.valueOf(currentPage));
				// The shared requestParams map itself is sent, so the current_page written here
				// stays in it for later requests.
				endpoint.createRequest(requestParams,
						this, this).start();
			}
			break;
		}
	}

	/**
	 * Moves the request of the list the screen was opened from on to its next page; loadData loads it.
	 */
	final void nextPage() {
		if (requestParams != null) {
			requestParams.put("current_page", String.valueOf(currentPage + 1));
		}
	}

	/**
	 * The buy view of the current page; before that page is built (or on an empty page) a detached
	 * view stands in, so showing or hiding it does nothing.
	 */
	final View getBuyView() {
		View page = pagerAdapter.getPageView(currentIndex);
		View buyView = page == null ? null : page.findViewById(R.id.buy_view);
		return buyView != null ? buyView : new View(this);
	}

	public final Goods getCurrentGoods() {
		return pagerAdapter.getItem(currentIndex);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		shareHelper.emptyHook();
	}

	@Override
	public boolean onError(ApiEndpoint endpoint, int errCode, String errMsg) {
		switch (endpoint) {
		case GOODS_INFO:
			// Marks the current entry as not having received its details.
			detailsList.get(currentIndex).setGotData(false);
			detailsList.set(currentIndex, detailsList.get(currentIndex));
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected final void onRightClick(View view) {
		// Without a login the click resets the session instead of sharing.
		if (ClientInfo.isLoggedIn()) {
			shareHelper.shareItem(detailsList.get(currentIndex)
					.getImage_id(), buGoodsId, "goods");
		} else {
			ClientInfo.resetSession();
		}
	}

	@Override
	public boolean onSuccess(ApiEndpoint endpoint, Object content) {
		if (content != null) {
			switch (endpoint) {
			case GOODS_INFO:
				GoodsDetailsInfo info = (GoodsDetailsInfo) content;
				// The entry at currentIndex is replaced and the whole list is handed to the
				// adapter again, so that page shows the full details.
				detailsList.set(currentIndex, info);
				pagerAdapter.setGoodsList(detailsList);
				// A response without bu_goods_id hides the share button; otherwise the button is
				// shown only when showShare allows it.
				if (info.getBu_goods_id() == null) {
					rightButton.setVisibility(View.GONE);
				} else if (showShare) {
					rightButton.setVisibility(View.VISIBLE);
				}
				break;
			default:
				ListModel<Goods> list = (ListModel<Goods>) content;
				Goods[] moreGoods = list.getList();
				if (moreGoods != null && moreGoods.length > 0) {
					for (Goods goods : moreGoods) {
						// New goods are appended to goodsList and, after conversion to details, to
						// the adapter's list, so the adapter shows them once notifyDataSetChanged
						// runs.
						goodsList.add(goods);
					}
					ArrayList<GoodsDetailsInfo> moreDetails = toDetailsList(new ArrayList<Goods>(Arrays.asList(moreGoods)));
					if (pagerAdapter.goodsList != null && moreDetails != null) {
						pagerAdapter.goodsList.addAll(moreDetails);
						pagerAdapter.notifyDataSetChanged();
					}
				}
				// Set whether or not the page had any goods.
				loading = true;
				break;
			}
		}
		return false;
	}
}

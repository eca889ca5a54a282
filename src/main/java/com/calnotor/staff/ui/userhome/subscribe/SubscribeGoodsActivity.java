/*
 * Shows a paged list of goods for one user: either all of that user's subscribed store goods or
 * the goods under one chosen tag. When the slider is empty, the tag menu is requested, and an
 * "all" entry with id -1 is put in front of it. Choosing a menu item, refreshing or loading more
 * updates the shared page and tagId fields, then calls loadGoods. Results arrive in onSuccess,
 * which appends goods to the adapter and tells pageLoader whether more pages remain.
 */
package com.calnotor.staff.ui.userhome.subscribe;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.subscribe.GoodsInfo;
import com.calnotor.staff.model.subscribe.SubTag;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.common.menu.MenuItem2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class SubscribeGoodsActivity extends SubscribeBaseActivity implements
		AdapterView.OnItemClickListener, ResultCallback {

	private GoodsListAdapter adapter;
	private String tagType = "user_tag";
	/**
	 * One-based page sent with each goods request; refresh and menu changes reset it to 1, and
	 * onLoadMore overwrites it.
	 */
	private int page = 1;
	/**
	 * Kept so that refresh and load-more re-request whichever tag the menu last selected.
	 */
	private int tagId = -1;
	private String subUserId = null;
	private String userId = null;
	private String title = "我";

	// A tag id of -1 means "all": load the user's subscribed store goods.
	private void loadGoods(int tagId) {
		if (tagId == -1) {
			final HashMap<String, String> m = new HashMap<String, String>();
			m.put("type", "store_goods");
			m.put("user_id", userId);
			m.put("page", String.valueOf(page));
			m.put("limit", String.valueOf(10));
			ApiEndpoint.SUBSCRIBE_GOODS.createRequest(m, this, this).execute();
		} else {
			HashMap<String, String> m = new HashMap<String, String>();
			m.put("tag_id", String.valueOf(tagId));
			m.put("page", String.valueOf(page));
			m.put("user_id", userId);
			m.put("limit", String.valueOf(10));
			ApiEndpoint.GOODS_LIST.createRequest(m, this, this).execute();
		}
	}

	@Override
	public final void onLoadMore(int currentPage) {
		// The pager supplies the page number; storing it here lets loadGoods send it.
		page = currentPage;
		loadGoods(tagId);
	}

	@Override
	protected final void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		adapter = new GoodsListAdapter(this);
		userId = getIntent().getStringExtra("user_id");
		// Replaces the default title and later serves as the fallback username in
		// onMenuItemSelected.
		title = getIntent().getStringExtra(ParamConstants.keyUsername);
		setTitle(title + getString(R.string.subscribe_goods));
		tagType = "user_tag";
		setListAdapter(adapter);
		pageLoader.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		loadGoods(tagId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected final void onMenuItemSelected(MenuItem2 item) {
		super.onMenuItemSelected(item);
		// Clearing before the reload keeps goods of the newly chosen tag from being appended to
		// the old list.
		adapter.clear();
		page = 1;
		tagId = item.getId();
		// The cast relies on the menu holding only SubTag items, as the TAG_LIST branch builds it.
		subUserId = ((SubTag) item).getUser_id();
		String username = title;
		// A tag that carries a user id is titled with the item's sub text instead of the page
		// owner's name.
		if (subUserId != null) {
			username = (String) item.getSub();
		}
		if (tagId == -1) {
			setTitle(username + getString(R.string.subscribe_goods));
		} else {
			setTitle(String.format("%s的%s", username, item.getTitle()));
		}
		loadGoods(tagId);
	}

	@Override
	public final void onRefresh() {
		page = 1;
		adapter.clear();
		loadGoods(tagId);
	}

	// Requests the tag list that fills the menu.
	@Override
	protected final void onSliderEmpty() {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("type", tagType);
		m.put("id", userId);
		m.put("page", String.valueOf(1));
		// Only page 1 with a limit of 100 is fetched, so the menu holds at most 100 server tags.
		m.put("limit", String.valueOf(100));
		ApiEndpoint.TAG_LIST.createRequest(m, this, this).execute();
	}

	@Override
	public boolean onSuccess(ApiEndpoint e, Object data) {
		ListModel<GoodsInfo> model = null;
		switch (e) {
		case GOODS_LIST:
		case SUBSCRIBE_GOODS:
			pageLoader.finishRefresh();
			model = (ListModel<GoodsInfo>) data;
			GoodsInfo[] goodsInfos = model.getList();
			adapter.addGoods(goodsInfos);
			// With a total of 25 and pages of 10, a count of 20 keeps load-more enabled; the third
			// page brings it to 25, and no more are offered.
			if (adapter.getCount() < model.getTotal()) {
				pageLoader.finishLoadMore();
			} else {
				pageLoader.finishLoadMoreNoMore();
			}
			break;
		case TAG_LIST:
			ListModel<SubTag> m = (ListModel<SubTag>) data;
			SubTag[] svo = m.getList();
			// A null list leaves the current menu unchanged.
			if (svo != null) {
				ArrayList<MenuItem2> data2 = new ArrayList<MenuItem2>();
				SubTag temp = new SubTag();
				temp.setTag_name("全部");
				data2.add(0, temp);
				// Setting the id after the add still takes effect, because the list holds the same
				// object.
				temp.setTag_id(-1);
				data2.addAll(Arrays.asList(svo));
				setMenuItems(data2);
			}
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onError(ApiEndpoint endpoint, int errorCode, String errorMsg) {
		// Called for any failed endpoint, including the tag request.
		pageLoader.finishLoadMore();
		return false;
	}
}

/*
 * Shows a paged list of DM entries for a user, optionally filtered by a tag chosen from a slider
 * menu. initViews reads the user id and name from the intent and loads the unfiltered first page.
 * When the slider is empty, the tags are fetched and turned into menu items, and picking one
 * clears the list and reloads it. Both list endpoints share onSuccess, which appends the results
 * and tells pageLoader whether more pages remain.
 */
package com.calnotor.staff.ui.userhome.subscribe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.subscribe.DMInfo;
import com.calnotor.staff.model.subscribe.SubTag;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.common.menu.MenuItem2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SubDMListActivity extends SubscribeBaseActivity implements AdapterView.OnItemClickListener, ResultCallback {

	/**
	 * The 1-based page to request next; it is reset to 1 whenever the list is cleared.
	 */
	private int page = 1;
	private String userId;
	private DmListAdapter adapter;
	/**
	 * A value of -1 means no tag filter, which matches the id given to the synthetic "全部" menu
	 * item.
	 */
	private int tagId = -1;
	private String title = "我";
	private String tagUserId;

	/**
	 * The argument only picks the endpoint, while the filtered request sends the tagId field;
	 * every caller passes that same field.
	 */
	private void loadDms(int tag) {
		if (tag == -1) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("user_id", userId);
			params.put("type", "store_dm");
			params.put("page", page + "");
			params.put("limit", "10");
			ApiEndpoint.SUBSCRIBE_MINE_DM.createRequest(params, this, this).execute();
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("user_id", userId);
			params.put("tag_id", tagId + "");
			params.put("type", "user_tag");
			params.put("page", page + "");
			params.put("limit", 10 + "");
			ApiEndpoint.DM_LIST.createRequest(params, this, this).execute();
		}
	}

	@Override
	public void onLoadMore(int nextPage) {
		page = nextPage;
		loadDms(tagId);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		Intent intent = getIntent();
		userId = intent.getStringExtra("user_id");
		title = intent.getStringExtra(ParamConstants.keyUsername);
		setTitle(title + getString(R.string.mine_dms));
		adapter = new DmListAdapter(this);
		setListAdapter(adapter);
		loadDms(tagId);
		listView.setOnItemClickListener(this);
		listView.setBackgroundColor(Color.rgb(255, 255, 255));
		pageLoader.setPullRefreshEnable(true);
	}

	@Override
	protected void onMenuItemSelected(MenuItem2 menuItem) {
		super.onMenuItemSelected(menuItem);
		// The list is cleared before reloading so items from the previous tag are not mixed into
		// the new first page.
		adapter.clear();
		tagId = menuItem.getId();
		page = 1;
		// The cast relies on each menu item being a SubTag, as built in the TAG_LIST branch of
		// onSuccess.
		tagUserId = ((SubTag) menuItem).getUser_id();
		String name = title;
		// A tag with an owning user id titles the page with that item's sub text; otherwise the
		// name from the intent is kept.
		if (tagUserId != null) {
			name = (String) menuItem.getSub();
		}
		if (tagId == -1) {
			setTitle(name + getString(R.string.mine_dms));
		} else {
			setTitle(String.format("%s的%s", name, menuItem.getTitle()));
		}
		loadDms(tagId);
	}

	@Override
	public boolean onError(ApiEndpoint endpoint, int errorId, String errorMessage) {
		pageLoader.finishLoadMore();
		return false;
	}

	@Override
	public boolean onSuccess(ApiEndpoint endpoint, final Object result) {
		switch (endpoint) {
		case SUBSCRIBE_MINE_DM:
		case DM_LIST:
			pageLoader.finishRefresh();
			ListModel model = (ListModel) result;
			DMInfo[] dms = (DMInfo[]) model.getList();
			adapter.addDms(dms);
			// For example, with a total of 25 and pages of 10, the third page brings the count to
			// 25, so loading stops.
			if (adapter.getCount() >= model.getTotal()) {
				pageLoader.finishLoadMoreNoMore();
			} else {
				pageLoader.finishLoadMore();
			}
			break;
		case TAG_LIST:
			ListModel listModel = (ListModel) result;
			// A synthetic "全部" item with id -1 comes first, so choosing it returns to the
			// unfiltered list; the returned tags follow it.
			if ((SubTag[]) listModel.getList() != null) {
				List<MenuItem2> tempList = new ArrayList<MenuItem2>();
				SubTag subTag = new SubTag();
				subTag.setTag_name("全部");
				tempList.add(0, subTag);
				subTag.setTag_id(-1);
				tempList.addAll(Arrays.asList((SubTag[]) listModel.getList()));
				setMenuItems(tempList);
			}
			break;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onRefresh() {
		// Restarts at page 1 and empties the adapter, because addDms appends and would otherwise
		// duplicate rows.
		page = 1;
		adapter.clear();
		loadDms(tagId);
	}

	@Override
	protected void onSliderEmpty() {
		// Load the user's tags for the slider menu
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "user_tag");
		params.put("user_id", userId);
		params.put("page", "1");
		// Only one request is made, so at most 100 tags ever reach the menu.
		params.put("limit", "100");
		ApiEndpoint.TAG_LIST.createRequest(params, this, this).execute();

	}

}

/*
 * Shows the store's promotion tags in a grid, with a fixed "add new tag" entry at index 0, and
 * lets staff page through, add, delete and pick tags. loadTags fetches one page of tags, and
 * onSuccess replaces or appends tags depending on page. addTag and deleteTag call the update
 * endpoint, setting isAdding and selectedLabel so that onSuccess knows whether to reload from page
 * 1 or to remove that one label. The right button sends the chosen tags back to the caller in the
 * result intent.
 */
package com.calnotor.staff.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.store.LabelsInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.uilib.OnLoadingListener;
import com.calnotor.uilib.PullLoadLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalesPromotionTagsActivity extends BaseActivity implements AdapterView.OnItemLongClickListener,
		ResultCallback, OnLoadingListener {

	/**
	 * Flipped by each long press and passed to the adapter as its delete mode.
	 */
	private boolean selectMode = false;

	private GridView gridView;
	private List<LabelsInfo> labels;
	private LabelsAdapter adapter;
	private LabelsInfo selectedLabel;

	private PullLoadLayout pager;
	/**
	 * Page sent by loadTags; PullLoadLayout sets it through onLoadMore, and a successful add
	 * resets it to 1.
	 */
	private int page = 1;
	/**
	 * Lets onSuccess tell an add response, which reloads the list, from a delete response, which
	 * removes selectedLabel.
	 */
	private boolean isAdding = false;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sales_promotion_tags);
		gridView = (GridView) findViewById(R.id.lv_labels);
		labels = new ArrayList<LabelsInfo>();
		// placeholder entry used to add a new tag
		LabelsInfo info = new LabelsInfo();
		info.setFans_num(0);
		info.setGoods_num(0);
		info.setTag_id("-1");
		info.setTag_name(getString(R.string.isv_add_new_tag));
		info.setIs_imported("-1");
		info.setNew(false);
		info.setSelect(false);
		// The placeholder stays at index 0, because page-1 reloads clear only from index 1 onward.
		labels.add(info);
		adapter = new LabelsAdapter(this);
		adapter.setLabels(labels);
		gridView.setAdapter(adapter);
		setTitle(R.string.isv_promotion_labels);
		setRightText("");
		pager = new PullLoadLayout(gridView);
		pager.setOnLoadingListener(this);
		// Matches the limit of 10 that loadTags sends with each request.
		pager.setPageSize(10);
		loadTags();
		gridView.setOnItemLongClickListener(this);
	}

	// returns the selected tags to the caller
	@Override
	protected void onRightClick(View v) {
		Intent intent = getIntent();
		List<LabelsInfo> list = new ArrayList<LabelsInfo>();
		// Walks every adapter item, the placeholder included, and keeps those whose select flag is
		// set.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getCount() > 0) {
				LabelsInfo labelsInfo = (LabelsInfo) adapter.getItem(i);
				if (labelsInfo.isSelect())
					list.add(labelsInfo);
			}
		}
		// The caller reads the list under this key; ArrayList is Serializable, so the cast holds.
		intent.putExtra("SalesPromotionTagsActivity", (Serializable) list);
		this.setResult(RESULT_OK, intent);
		finish();
		super.onRightClick(v);
	}

	private void loadTags() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "all");
		params.put("page", String.valueOf(page));
		params.put("limit", String.valueOf(10));
		ApiEndpoint.EMPLOYEE_SALES_PROMOTION_TAG_LIST.createRequest(params, this, this).execute();
	}

	public void addTag(String name) {
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, R.string.isv_please_input_tag_name, Toast.LENGTH_SHORT).show();
			return;
		}

		// A name of 16 or more characters shows a toast and sends no request.
		if (name.length() > 15) {
			Toast.makeText(this, R.string.isv_over_max_tag_length, Toast.LENGTH_SHORT).show();
			return;
		}

		boolean isExist = false;
		for (int i = 0; i < adapter.getCount() - 1; i++) {
			if (adapter.getCount() > 0) {
				LabelsInfo item = (LabelsInfo) adapter.getItem(i);
				if (TextUtils.equals(name, item.getTag_name())) {
					isExist = true;
					break;
				}
			}
		}

		if (isExist) {
			Toast.makeText(this, R.string.isv_tag_has_exist, Toast.LENGTH_SHORT).show();
			return;
		}
		// Must be set before the request so the success callback reloads the tags instead of
		// removing one.
		isAdding = true;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "add");
		params.put("name", name);
		ApiEndpoint.EMPLOYEE_SALES_PROMOTION_TAG_UPDATE.createRequest(params, this, this).execute();
	}

	public void deleteTag(LabelsInfo info) {
		// Remembers the label so that a successful response removes this same object from the
		// adapter.
		isAdding = false;
		this.selectedLabel = info;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "delete");
		params.put("id", String.valueOf(selectedLabel.getTag_id()));
		params.put("name", String.valueOf(selectedLabel.getTag_name()));
		ApiEndpoint.EMPLOYEE_SALES_PROMOTION_TAG_UPDATE.createRequest(params, this, this).execute();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (selectMode) {
			selectMode = false;
		} else {
			selectMode = true;
		}
		adapter.setDeleteMode(selectMode);
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore(int page) {
		this.page = page;
		loadTags();
	}

	@Override
	public boolean onSuccess(ApiEndpoint api, Object result) {
		if (result != null) {
			switch (api) {
			case EMPLOYEE_SALES_PROMOTION_TAG_LIST:
				LabelsInfo[] labels = (LabelsInfo[]) ((ListModel) result).getList();
				// Page 1 replaces the tags after the "+" entry; later pages append.
				if (page == 1) {
					// With 8 entries, this removes indices 1 to 7 and keeps only the placeholder
					// before page 1 is appended.
					this.labels.subList(1, this.labels.size()).clear();
				}
				adapter.addLabels(labels);
				break;
			case EMPLOYEE_SALES_PROMOTION_TAG_UPDATE:
				// For update calls the result is a message string, which is shown as is.
				Toast.makeText(this, (String) result, Toast.LENGTH_SHORT).show();
				if (isAdding) {
					// Reloads from page 1, which replaces the tags shown.
					page = 1;
					loadTags();
				} else {
					adapter.removeLabel(selectedLabel);
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	@Override
	public boolean onError(ApiEndpoint api, int statusCode, String error) {
		switch (api) {
		case EMPLOYEE_SALES_PROMOTION_TAG_LIST:
		case EMPLOYEE_SALES_PROMOTION_TAG_UPDATE:
			// Both endpoints just show the error text; page, isAdding and the list are left
			// unchanged.
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		return false;
	}
}

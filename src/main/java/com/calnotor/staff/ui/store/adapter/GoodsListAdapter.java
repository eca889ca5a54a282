/*
 * Lists search results for goods that can be put on the store's shelf. Each row's button calls
 * addToShelf, which sends an ADD_GOODS request with the store id and the goods id. On success the
 * id joins addedIds, the list redraws and the activity result is set to OK; on error the server
 * message is shown in a toast. getView reads addedIds, so an added item's button is disabled and
 * relabelled.
 */
package com.calnotor.staff.ui.store.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.store.AddGoodsActivity;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.store.GoodsStore;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.net.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 搜索结果列表的适配器：每行的添加按钮把该商品加到我的货架末尾，成功后通知上一页面刷新。
 */
public final class GoodsListAdapter extends BaseAdapter {
	final AddGoodsActivity activity;
	final ArrayList<GoodsStore> goods = new ArrayList<GoodsStore>();
	/**
	 * Goods ids added while this adapter lives; clearGoods keeps them, so an added item stays
	 * marked in later result lists.
	 */
	final HashSet<String> addedIds = new HashSet<String>();

	public GoodsListAdapter(AddGoodsActivity activity) {
		this.activity = activity;
	}

	public final void clearGoods() {
		goods.clear();
		notifyDataSetChanged();
	}

	public final void addGoods(GoodsStore[] list) {
		if (list != null) {
			Collections.addAll(goods, list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public GoodsStore getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 添加一件商品到货架（不带 refresh，服务器追加到末尾）。 */
	public final void addToShelf(final GoodsStore item) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("bu_id", EmployeePrefs.getStoreId(activity));
		params.put("goods_id", item.getBu_goods_id());
		ApiEndpoint.ADD_GOODS.createRequest(params, activity, new ResultCallback() {
			@Override
			public boolean onSuccess(ApiEndpoint endpoint, Object data) {
				addedIds.add(item.getBu_goods_id());
				notifyDataSetChanged();
				// Marks the result OK so the previous page knows the shelf changed.
				activity.setResult(AddGoodsActivity.RESULT_OK);
				return true;
			}

			@Override
			public boolean onError(ApiEndpoint endpoint, int code, String message) {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				return true;
			}
		}).execute();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.add_goods_item, null);
		}
		final GoodsStore item = goods.get(position);
		ImageLoader.getInstance().displayThumbnail(item.getImage_id(), (ImageView) convertView.findViewById(R.id.goods_image));
		((TextView) convertView.findViewById(R.id.goods_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.goods_price)).setText(item.getCurrent_price());
		Button button = (Button) convertView.findViewById(R.id.goods_add);
		// Button state is set from addedIds on every bind, because a recycled row would otherwise
		// keep the previous item's state.
		boolean isAdded = addedIds.contains(item.getBu_goods_id());
		button.setEnabled(!isAdded);
		button.setText(isAdded ? R.string.alreadyadded : R.string.add_my_goods);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addToShelf(item);
			}
		});
		return convertView;
	}
}

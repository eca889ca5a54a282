/*
 * Backs a drag-sort list of the store's own shelf goods. DragSortListView calls drop and remove,
 * and each row's delete button calls remove as well; both edit items, then set the owning
 * activity's status to "change" before refreshing the list.
 */
package com.calnotor.staff.ui.store.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.store.EditMyGoodsActivity;
import com.calnotor.staff.model.store.GoodsStore;
import com.calnotor.staff.net.ImageLoader;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 我的货架排序列表的适配器：拖动改变顺序，删除按钮移除商品，二者都把页面状态改为 change。
 */
public final class GoodsAdapter extends BaseAdapter implements DragSortListView.DropListener, DragSortListView.RemoveListener {
	final EditMyGoodsActivity activity;
	/**
	 * Public, so callers can read the edited order directly; it reflects every drop and remove.
	 */
	public ArrayList<GoodsStore> items = new ArrayList<GoodsStore>();

	public GoodsAdapter(EditMyGoodsActivity activity) {
		this.activity = activity;
	}

	public final void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	public final void addItems(GoodsStore[] goods) {
		if (goods != null) {
			Collections.addAll(items, goods);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public GoodsStore getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void drop(int from, int to) {
		// Removing first and then inserting at the target keeps the other items in order; e.g.
		// moving from 0 to 2 in [a, b, c] gives [b, c, a].
		GoodsStore goods = items.remove(from);
		items.add(to, goods);
		activity.setStatus("change");
		notifyDataSetChanged();
	}

	@Override
	public void remove(int which) {
		items.remove(which);
		activity.setStatus("change");
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.edit_goods_item, null);
		}
		GoodsStore goods = items.get(position);
		ImageLoader.getInstance().displayThumbnail(goods.getImage_id(), (ImageView) convertView.findViewById(R.id.goods_image));
		((TextView) convertView.findViewById(R.id.goods_name)).setText(goods.getName());
		convertView.findViewById(R.id.goods_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes by the position this row was bound with.
				remove(position);
			}
		});
		return convertView;
	}
}

/*
 * Adapter that lists stores by name and address. addStores appends an array and redraws, and no
 * method removes entries. Rows are recycled through a StoreViewHolder kept as the view's tag.
 */
package com.calnotor.staff.ui.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.subscribe.Store;

import java.util.ArrayList;

public final class StoreListAdapter extends BaseAdapter {

	private ArrayList<Store> stores = new ArrayList<Store>();
	private Context context;
	private LayoutInflater inflater;
	
	public StoreListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	private Store getStore(int position) {
		return stores.get(position);
	}
	
	public final void addStores(Store[] data) {
        // Null input is ignored, but null elements inside the array are kept as rows.
        if (data == null) {
            return;
        }
        for (Store store : data) {
            stores.add(store);
        }
        notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return stores.size();
	}

	@Override
	public final Object getItem(int position) {
		return getStore(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		StoreViewHolder holder;
		if (convertView == null) {
			// The parent supplies layout parameters only; attachToRoot is false because the
			// AdapterView adds the row itself.
			convertView = inflater.inflate(
					R.layout.app_store_lsit_item, parent, false);
			holder = new StoreViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.store_item_1);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.store_item_2);
			
			convertView.setTag(holder);
		} else {
			holder = (StoreViewHolder) convertView.getTag();
		}

		Store store = getStore(position);
		// A null store skips binding, so that row keeps whatever text the recycled view or the
		// fresh layout already held.
		if (store != null) {
			holder.nameView.setText(store.getName());
			holder.addressView.setText(store.getAddress());
		}
		return convertView;
	}
}

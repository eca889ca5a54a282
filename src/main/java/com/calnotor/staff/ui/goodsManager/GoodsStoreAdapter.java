/*
 * Backs a list with an ArrayList of GoodsStore items that only grows, binding each row to a
 * GoodsStoreView. addStores appends a batch and notifies the list, and getView reuses the recycled
 * row when one is given.
 */
package com.calnotor.staff.ui.goodsManager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnotor.staff.model.store.GoodsStore;

import java.util.ArrayList;

public final class GoodsStoreAdapter extends BaseAdapter {

    private ArrayList<GoodsStore> stores = new ArrayList<GoodsStore>();
    private Context context;

    public GoodsStoreAdapter(Context context) {
        this.context = context;
    }

    public final GoodsStore getStore(int index) {
        return stores.get(index);
    }

    /**
     * Appends in array order and notifies once per batch; a null array throws in the loop before
     * anything is added.
     */
    public final void addStores(GoodsStore[] stores) {
        for (GoodsStore store : stores) {
            this.stores.add(store);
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
        // The position doubles as the row id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled view is taken to be a GoodsStoreView from this adapter, and the cast below
        // fails for any other view type.
        if (convertView == null) {
            view = new GoodsStoreView(context);
        } else {
            view = convertView;
        }
        GoodsStoreView storeView = (GoodsStoreView) view;
        storeView.setGoods(getStore(position));
        return view;
    }
}

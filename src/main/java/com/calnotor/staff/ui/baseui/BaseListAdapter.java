package com.calnotor.staff.ui.baseui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * List adapter over an ArrayList of T.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	/**
	 * Inflater for the rows that subclasses build, tied to the context given at construction.
	 */
	protected LayoutInflater inflater;
	private final ArrayList<T> data = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever rows are cleared or added.
		return position;
	}

	/**
	 * Data rows are type 0; subclasses may add one more row type (GoodsStoreAdapter's add button).
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	/**
	 * Items are appended in array order. A null array adds nothing but still refreshes the list.
	 */
	public void addGoods(T[] items) {
		if (items != null) {
			Collections.addAll(data, items);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the backing list itself. Callers that change it must call notifyDataSetChanged.
	 */
	public ArrayList<T> getData() {
		return data;
	}
}

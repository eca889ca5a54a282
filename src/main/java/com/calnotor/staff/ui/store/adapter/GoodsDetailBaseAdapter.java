/*
 * Lets a subclass fill a ViewPager through a list-style getView with view types. instantiateItem
 * takes a page from the pool of its type, or passes null so the subclass builds one, and
 * destroyItem puts a removed page back into that pool. pages maps each position to the view now
 * built for it.
 */
package com.calnotor.staff.ui.store.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 详情翻页的基类：把列表式的 getView/getItemViewType 接到 PagerAdapter 上，按类型复用离开的页面。
 */
public abstract class GoodsDetailBaseAdapter extends PagerAdapter {
	private final ArrayList<ArrayList<View>> recycled = new ArrayList<ArrayList<View>>();
	private final SparseArray<View> pages = new SparseArray<View>();

	public abstract View getView(int position, View convertView, ViewGroup parent);

	public int getItemViewType(int position) {
		return 0;
	}

	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int type = getItemViewType(position);
		// Grows the pool list lazily so that any type index the subclass returns has a pool.
		while (recycled.size() <= type) {
			recycled.add(new ArrayList<View>());
		}
		ArrayList<View> pool = recycled.get(type);
		View convertView = pool.isEmpty() ? null : pool.remove(pool.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		pages.put(position, view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// The mapping is dropped only if it still points to this view, so a newer page at the same
		// position is kept.
		if (pages.get(position) == view) {
			pages.remove(position);
		}
		// A position past the current count has no known type, so its view is not pooled.
		if (position < getCount()) {
			int type = getItemViewType(position);
			while (recycled.size() <= type) {
				recycled.add(new ArrayList<View>());
			}
			recycled.get(type).add(view);
		}
	}

	/** The page view now built for the position, or null. */
	public View getPageView(int position) {
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page is reported as changed, so notifyDataSetChanged rebuilds all pages.
		return POSITION_NONE;
	}
}

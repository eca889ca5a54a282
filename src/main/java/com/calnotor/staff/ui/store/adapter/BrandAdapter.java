/*
 * Keeps a brand list sorted by the pinyin sort key of each name and groups it under initial
 * letters for a list view. Each clear or add re-sorts the whole list and rebuilds two parallel
 * lists: the distinct letters in order of first appearance, and the row where each letter first
 * appears. getView shows a row's letter only on that letter's first row, so the letter acts as a
 * section header, and getPositionForLetter lets a side index jump to a section.
 */
package com.calnotor.staff.ui.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.store.BrandInfo;
import com.calnotor.utils.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 全部品牌列表的适配器：按拼音首字母 A-Z 排序，每个字母的第一行显示字母分隔。
 */
public final class BrandAdapter extends BaseAdapter {
	final Context activity;
	final ArrayList<BrandInfo> data = new ArrayList<BrandInfo>();
	/** 出现的首字母，以及每个字母第一行的位置。 */
	final ArrayList<String> index = new ArrayList<String>();
	final ArrayList<Integer> position = new ArrayList<Integer>();

	public BrandAdapter(Context activity) {
		this.activity = activity;
	}

	public static String letterOf(BrandInfo brand) {
		String key = PinyinHelper.sortKey(brand.getName());
		// A null or empty key gives '#'; otherwise the first char is upper-cased, and anything
		// outside A-Z, such as a digit, also becomes '#'.
		char c = key == null || key.length() == 0 ? '#' : Character.toUpperCase(key.charAt(0));
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}

	public final void clearData() {
		data.clear();
		rebuild();
	}

	public final void addData(List<BrandInfo> brands) {
		data.addAll(brands);
		rebuild();
	}

	private void rebuild() {
		Collections.sort(data, new Comparator<BrandInfo>() {
			@Override
			public int compare(BrandInfo a, BrandInfo b) {
				return PinyinHelper.sortKey(a.getName()).compareTo(PinyinHelper.sortKey(b.getName()));
			}
		});
		index.clear();
		position.clear();
		for (int i = 0; i < data.size(); i++) {
			String letter = letterOf(data.get(i));
			// index and position stay the same length, and entry k of position is the first sorted
			// row whose letter is entry k of index; e.g. sorted letters A, A, B give index [A, B]
			// and position [0, 2].
			if (!index.contains(letter)) {
				index.add(letter);
				position.add(i);
			}
		}
		notifyDataSetChanged();
	}

	public final List<String> getIndex() {
		return index;
	}

	public final List<Integer> getPosition() {
		return position;
	}

	public final int getPositionForLetter(char letter) {
		int i = index.indexOf(String.valueOf(letter));
		// Gives -1 when no brand falls under the letter.
		return i < 0 ? -1 : position.get(i);
	}

	public final BrandInfo getItemAt(int pos) {
		return data.get(pos);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int pos) {
		return data.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.all_brand_item, null);
		}
		BrandInfo brand = data.get(pos);
		TextView alpha = (TextView) convertView.findViewById(R.id.brand_alpha);
		String letter = letterOf(brand);
		alpha.setText(letter);
		alpha.setVisibility(pos == getPositionForLetter(letter.charAt(0)) ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.brand_name)).setText(brand.getName());
		return convertView;
	}
}

/*
 * Builds a smiley picker that pages the grids from Smiley.buildPages through a ViewPager and
 * writes picked codes into the EditText it is given. It relies on a SmileyParser having been
 * constructed first, because buildPages reads that parser's static code and icon arrays and the
 * insert listener uses SmileyParser.instance.
 */
package com.calnotor.staff.im.smiley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.calnotor.staff.R;
import com.calnotor.staff.im.gallery.GridPagerAdapter;

@SuppressLint({ "NewApi", "InflateParams", "ViewConstructor" })
public final class SmileyPanel extends FrameLayout {
	private List<List<Smiley>> pages;
	private ViewPager viewPager;
	EditText editText; //user input
	private Context context;
	
	/**
	 * Constructor
	 * @param context Context
	 * @param editText the field that receives the selected smileys
	 */
	public SmileyPanel(Context context, EditText editText) {
		super(context);
		this.context = context;
		this.editText = editText;
		inflate(getContext(), R.layout.fragment_smiley_panel, this);
		pages = new ArrayList<List<Smiley>>();
		viewPager = (ViewPager)findViewById(R.id.smiley_gallery);
		Smiley smiley = new Smiley();
		// The result replaces the empty list made above; it holds one list of up to 28 smileys per
		// page, or no pages at all when the icon and code counts differ.
		pages = smiley.buildPages();
		GridPagerAdapter adapter = new GridPagerAdapter(this.context,
				pages);
		viewPager.setAdapter(adapter);
		// Picks in the grid reach SmileyInsertListener, which edits editText through this panel.
		adapter.listener = new SmileyInsertListener(this);
	}

}

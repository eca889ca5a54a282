package com.calnotor.staff.ui.userhome.subscribe;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.common.menu.MenuItem2;
import com.calnotor.staff.ui.common.menu.RightSliderLayout;
import com.calnotor.uilib.OnLoadingListener;
import com.calnotor.uilib.PullLoadLayout;

import java.util.Collection;

/**
 * Base activity for Subscribe User center base activity
 * 
 */
public abstract class SubscribeBaseActivity extends BaseActivity implements OnLoadingListener {
	
	MenuAdapter menuAdapter = new MenuAdapter(this);
	private TextView titleView;
	/** Right slider layout */
	public RightSliderLayout rightSlider;
	/** Menu list view */
	ListView menuListView;
	/** Pull Load Layout */
	public PullLoadLayout pageLoader;
	/** List View */
	public ListView listView;
	/** Empty View */
	public View emptyView;
	
	/** Page Size */
	public static int pageSize = 10;

	@Deprecated
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A bundle is created when none is passed so the flag below can always be set.
		if (savedInstanceState == null)
			savedInstanceState = new Bundle();
		savedInstanceState.putBoolean("overide", true);
		// The flag must be in the bundle before the superclass onCreate reads it.
		super.onCreate(savedInstanceState);
		setLayout(R.layout.ui_common_rightslider_main);
		rightSlider = (RightSliderLayout) findViewById(R.id.slide);
		rightSlider
				.setOnRightSliderLayoutListener(new SliderStateListener(this));
		menuListView = (ListView) findViewById(R.id.menu);
		menuListView.setAdapter(menuAdapter);
		menuListView.setOnItemClickListener(new MenuItemClickListener(this));

		// Subclasses set up their own views through initViews, called only after the slider and
		// menu exist.
		initViews(savedInstanceState);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setRightText(null);
		this.rightImage.setImageResource(R.drawable.subscribe_shop_title);
		// Replaces the content view, so list and title lookups must come after this call.
		setContentView(R.layout.ui_subscribe_main);
		//page title
		titleView = (TextView) this.findViewById(R.id.sTitleName);
		//page list view
		listView = (ListView) this.findViewById(R.id.sListView);
		emptyView = findViewById(R.id.sEmptyView);
		//page loader
		pageLoader = new PullLoadLayout(listView);
		//page size
		pageLoader.setPageSize(10);
		//page loading listener
		pageLoader.setOnLoadingListener(this);
		//set page title
		String title = getString(R.string.ui_subscribe_title);
		this.titleView.setText(title);
	}
	
	protected final void setListAdapter(ListAdapter adapter) {
		this.listView.setAdapter(adapter);
	}
	
	@Override
	protected final void onRightClick(View view) {
		if (rightSlider.isOpen()) {
			rightSlider.close();
		} else {
			rightSlider.open();
		}
	}

	@Override
	public void onRefresh() {}

	/**
	 * Callback when slider empty
	 */
	protected abstract void onSliderEmpty();

	/**
	 * Callback when menu item select
	 * 
	 * @param menuItem
	 *            menu item
	 */
	protected void onMenuItemSelected(MenuItem2 menuItem) {}

	/**
	 * Update menu items
	 * 
	 * @param items
	 *            list of menu items
	 */
	protected final void setMenuItems(Collection<? extends MenuItem2> items) {
		menuAdapter.clear();
		menuAdapter.addItems(items);
	}
}

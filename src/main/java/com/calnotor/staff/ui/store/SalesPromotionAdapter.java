/*
 * Holds a list of promotions that only addPromotions grows; getView inflates each row once, keeps
 * its views in a SalesPromotionViewHolder tag and fills in the image, title and date range on
 * every bind.
 */
package com.calnotor.staff.ui.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.store.SalesPromotionInfo;
import com.calnotor.staff.net.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for sales promotions; each row shows its promotion's image, title and dates.
 */
public final class SalesPromotionAdapter extends BaseAdapter {
	/**
	 * Holder of the most recently bound row, reassigned on every getView call.
	 */
	private SalesPromotionViewHolder holder;
	private Context context;
	private List<SalesPromotionInfo> promotions = null;

	public SalesPromotionAdapter(Context context) {
		this.context = context;
		promotions = new ArrayList<SalesPromotionInfo>();
		promotions.clear();
	}

	/**
	 * Appends to the existing promotions; null input is ignored and notifyDataSetChanged is called
	 * after appending.
	 */
	public final void addPromotions(SalesPromotionInfo[] infos) {
		if (infos != null) {
			for (SalesPromotionInfo info : infos) {
				promotions.add(info);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return promotions != null ? promotions.size() : 0;
	}

	@Override
	public final Object getItem(int index) {
		return promotions != null ? promotions.get(index) : null;
	}

	@Override
	public final long getItemId(int index) {
		// The item id is simply the position.
		return index;
	}

	@Override
	public final View getView(int index, View view, ViewGroup parent) {
		if (view == null) {
			// A new row is inflated without a parent, and its holder is kept in the view's tag for
			// reuse.
			view = View.inflate(context, R.layout.adapter_sales_promotion_item, null);
			holder = new SalesPromotionViewHolder(this);
			holder.iconView = (ImageView) view.findViewById(R.id.iconView);
			holder.titleView = (TextView) view.findViewById(R.id.titleView);
			holder.subtitleView = (TextView) view.findViewById(R.id.subtitleView);
			holder.badgeView = (ImageView) view.findViewById(R.id.badgeView);
			view.setTag(holder);
		} else {
			holder = (SalesPromotionViewHolder) view.getTag();
		}
		SalesPromotionInfo info = promotions.get(index);
		// Loading the thumbnail is left to the shared ImageLoader, keyed by image id.
		ImageLoader.getInstance().displayThumbnail(info.getImage_id(), holder.iconView);
		holder.titleView.setText(info.getTitle());
		// Start and end are fed into the dm_salespromotion_date format string, so the shown text
		// follows that resource's placeholders.
		holder.subtitleView.setText(context.getString(R.string.dm_salespromotion_date, info.getStart(), info.getEnd()));

		return view;
	}
}

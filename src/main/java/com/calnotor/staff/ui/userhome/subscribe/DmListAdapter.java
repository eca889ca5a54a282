/*
 * Keeps an in-memory list of DM entries and turns each one into a list row showing its title, a
 * start-to-end date line and an image. Callers fill the list with addDms and empty it with clear,
 * and both notify the attached list view, which then calls getCount and getView. getView reuses
 * rows through a DmViewHolder kept in each row's tag, so a row's widgets are looked up only once,
 * when it is inflated.
 */
package com.calnotor.staff.ui.userhome.subscribe;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.subscribe.DMInfo;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.uilib.widget.RoundImageView;

import java.util.ArrayList;

/**
 * Dm List Adapter for easy access for dm information.
 * 
 * 
 */
public final class DmListAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	private String tag = "SubDmListAdapter";
	private Context context;
	/**
	 * Backing list for all rows. It is created in the constructor, so it is never null and
	 * getCount needs no check.
	 */
	private ArrayList<DMInfo> dms;
	private LayoutInflater inflater;

	public DmListAdapter(Context context) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.dms = new ArrayList<DMInfo>();
	}

	/**
	 * clear all dm information from list view.
	 */
	public final void clear() {
		this.dms.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * add new dm information
	 * 
	 * @param dm
	 *            dm information
	 */
	public final void addDms(DMInfo[] dm) {
		// A null array adds nothing but still notifies, so the list simply redraws. Null elements
		// inside the array are added as rows and skipped when bound.
		if (dm != null) {
			for (DMInfo tempDm : dm)
				this.dms.add(tempDm);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.dms.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.dms.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list is cleared and refilled.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DmViewHolder holder = null;
		if (convertView == null) {
			holder = new DmViewHolder(this);
			convertView = inflater.inflate(R.layout.ui_subscribe_dm_item, null);
			holder.image = (RoundImageView) convertView
					.findViewById(R.id.sDimItemimg);
			holder.title = (TextView) convertView
					.findViewById(R.id.sDimItemTitle);
			holder.date = (TextView) convertView
					.findViewById(R.id.sDimItemDate);
			// The image size is set once per inflated row, and recycled rows keep it.
			holder.image.setImageHeight(220);
			holder.image.setImageWidth(640);
			convertView.setTag(holder);
		} else {
			holder = (DmViewHolder) convertView.getTag();
		}
		DMInfo dm = this.dms.get(position);
		// A null entry leaves the recycled row showing whatever it last displayed.
		if (dm != null) {
			holder.title.setText(dm.getTitle());
			holder.date.setText(context.getString(R.string.ui_common_date,
					dm.getStart(), dm.getEnd()));
			// With no image id the row's image is cleared so a recycled view shows nothing stale.
			if (!TextUtils.isEmpty(dm.getImage_id())) {
				String image = dm.getImage_id();
				ImageLoader.getInstance().displayDetail(image, holder.image);
			} else {
				holder.image.setImageDrawable(null);
			}
		}
		return convertView;
	}
}

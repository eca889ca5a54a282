/*
 * Adapter for a growing list of coupon users, each row showing an avatar and a nickname. Callers
 * append arrays with addUsers and reset with clear, and each change calls notifyDataSetChanged so
 * the list view redraws. Rows are recycled through a CouponUserViewHolder kept as the view's tag,
 * and avatars load through the shared ImageLoader.
 */
package com.calnotor.staff.ui.coupon.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.coupon.CouponsUserListInfo;
import com.calnotor.staff.net.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class CouponUserListAdapter extends BaseAdapter {
	private List<CouponsUserListInfo> users = null;
	private Activity activity;

	public CouponUserListAdapter(Activity activity) {
		this.activity = activity;
		this.users = new ArrayList<CouponsUserListInfo>();
	}

	/**
	 * 
	 * 清空列表
	 */
	public final void clear() {
		if (users != null) {
			users.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * 
	 * 添加会员
	 * 
	 * @param users
	 */
	public final void addUsers(CouponsUserListInfo[] users) {
		// A null array is ignored without a redraw. Elements are added as they are, and getView
		// reads each row's fields, so the elements must not be null.
		if (users == null) {
			return;
		}
		for (CouponsUserListInfo couponsuserinfo : users) {
			this.users.add(couponsuserinfo);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return users.size();
	}

	@Override
	public final Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are only positions, so they shift after clear and do not stay with a user.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CouponUserViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity,
					R.layout.app_coupon_userlist_item, null);
			holder = new CouponUserViewHolder(this);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.user_checked_avatar);
			holder.nickNameView = (TextView) convertView
					.findViewById(R.id.user_checked_nikname);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.app_user_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (CouponUserViewHolder) convertView.getTag();
		}

		// Background and checkbox visibility are set on every bind, not only at inflation, so
		// recycled rows always end up with the default background and a hidden checkbox.
		convertView.setBackgroundColor(activity.getResources().getColor(
				R.color.app_common_default_background));
		holder.checkBox.setVisibility(View.GONE);

		CouponsUserListInfo info = (CouponsUserListInfo) getItem(position);
		holder.nickNameView.setText(info.getNick_name());
		ImageLoader.getInstance().displayMedium(info.getImage_id(),
				holder.avatar);

		return convertView;
	}
}

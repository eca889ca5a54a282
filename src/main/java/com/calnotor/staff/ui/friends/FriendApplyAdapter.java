/*
 * Backs a list of friend applications that callers fill or prune through addApplies, removeApply
 * and clear, each of which refreshes the attached list view. getView binds each row's avatar, name
 * and status text. It also attaches an ApplyClickListener to the status text, which hands the
 * application to the adapter's context, so that context must implement FriendApplyHandler.
 */
package com.calnotor.staff.ui.friends;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.friend.FriendApply;
import com.calnotor.staff.net.ImageLoader;

import java.util.ArrayList;

public final class FriendApplyAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<FriendApply> applies = new ArrayList<FriendApply>();

	/**
	 * Package-visible so ApplyClickListener can reach it and cast it to FriendApplyHandler when a
	 * status view is clicked.
	 */
	Context context;

	public FriendApplyAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Loaded once and shared by every row whose application type is employee.
		arrowDrawable = this.context.getResources().getDrawable(
				R.drawable.arrow_right_warp);
		// setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
		// intrinsic size here.
		arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(),
				arrowDrawable.getIntrinsicHeight());
	}

	/**
	 * return {@link FriendApply} in <code>position</code>
	 */
	public FriendApply getApply(int position) {
		return applies.get(position);
	}

	/**
	 * remove all applies from list.
	 */
	public void clear() {

		applies.clear();

		notifyDataSetChanged();
	}

	public void removeApply(FriendApply apply) {
		// Removes the first element equal to apply; if none matches, the list is unchanged but the
		// views still refresh.
		applies.remove(apply);
		notifyDataSetChanged();
	}

	public void addApplies(FriendApply[] buffer) {
		// A null array adds nothing but still triggers a refresh.
		if (buffer != null) {
			for (FriendApply fa : buffer) {
				applies.add(fa);
			}
		}
		notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return applies.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return getApply(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an application's id shifts when earlier entries are
		// removed.
		return position;
	}

	private Drawable arrowDrawable;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		ApplyViewHolder holder;
		// Inflates a new row only when there is none to recycle; the holder is stored as the tag
		// so recycled rows reuse it.
		if (convertView == null) {
			holder = new ApplyViewHolder();
			convertView = inflater.inflate(R.layout.widget_friend_apply,
					null);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.img_friend_apply_avatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.lbl_friend_apply_name);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.lbl_friend_apply_status);
			convertView.setTag(holder);
		} else {
			holder = (ApplyViewHolder) convertView.getTag();
		}
		final FriendApply apply = getApply(position);
		ImageLoader.getInstance().displayThumbnail(apply.getImage_id(),
				holder.avatarView);
		String name = apply.displayName();
		if (!TextUtils.isEmpty(name)) {
			holder.nameView.setText(name);
		} else {
			// A null or empty display name shows an asterisk placeholder.
			holder.nameView.setText("*");
		}
		// Only employee applications show the right arrow; the else branch clears it, since a
		// recycled row may still carry one.
		if (TextUtils.equals(apply.getType(), "employee")) {
			holder.nameView.setCompoundDrawables(null, null, arrowDrawable,
					null);
		} else {
			holder.nameView.setCompoundDrawables(null, null, null, null);
		}
		// Status 0 shows the apply text and leaves the view enabled; any other status shows the
		// added text and disables it.
		holder.statusView
				.setText(apply.getStatus() == 0
						? R.string.friend_apply_status_apply
						: R.string.friend_apply_status_added);
		holder.statusView
				.setEnabled(apply.getStatus() == 0);

		// A new listener is attached on every bind so a recycled row reports its current
		// application, not the one it showed before.
		holder.statusView.setOnClickListener(new ApplyClickListener(this, apply));
		return convertView;
	}

}

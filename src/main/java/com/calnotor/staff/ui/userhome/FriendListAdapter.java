/*
 * Builds the child rows of a grouped menu list of friends in a UserCenterActivity, reusing
 * inflated rows through a FriendViewHolder kept in the view tag. Each row reads its FriendInfo
 * from the menu item's user data and shows the display name, user number, avatar and medal icons.
 * The whole row gets a FriendClickListener that opens that friend's user center.
 */
package com.calnotor.staff.ui.userhome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.friend.FriendInfo;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.ui.common.menu.BaseMenuAdapter;
import com.calnotor.staff.util.DisplayUtil;
import com.calnotor.uilib.widget.StackPanel;

final class FriendListAdapter extends BaseMenuAdapter {

	final UserCenterActivity activity;

	private FriendListAdapter(UserCenterActivity activity) {
		this.activity = activity;
	}

	FriendListAdapter(UserCenterActivity activity, byte b) {
		this(activity);
	}

	@Override
	protected final View getChildView(int groupPosition, int childPosition,
			View convertView, ViewGroup parent) {
		FriendViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.userhome_favor_listitem, parent, false);
			// The background is set only when the row is first inflated; reused rows keep it.
			convertView.setBackgroundResource(R.drawable.list_backgound);

			holder = new FriendViewHolder((byte) 0);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.nick_name);
			holder.intro = (TextView) convertView.findViewById(R.id.intro);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}

		FriendInfo friend = (FriendInfo) getMenuItem(groupPosition, childPosition).getUserData();
		// Items without user data return the reused view unchanged, still showing its previous
		// friend.
		if (friend == null) {
			return convertView;
		}

		holder.nickName.setText(friend.displayName());
		// The user number is formatted into the org_goods_code string resource.
		holder.intro.setText(String.format(activity.getString(R.string.org_goods_code), friend.getUser_no()));
		ImageLoader.getInstance().displayThumbnail(friend.getImage_id(),
				holder.avatar);

		// The listener is set before the medal check, so rows with and without medals are both
		// clickable.
		convertView.setOnClickListener(new FriendClickListener(this, friend));

		// With no medals the row's medal panel is cleared and hidden.
		if (friend.getMedal() == null || friend.getMedal().length <= 0) {
			StackPanel emptyPanel = (StackPanel) convertView.findViewById(R.id.medals);
			emptyPanel.removeAllViews();
			emptyPanel.setVisibility(ViewGroup.GONE);
			return convertView;
		}

		StackPanel panel = (StackPanel) convertView.findViewById(R.id.medals);
		panel.setVisibility(ViewGroup.VISIBLE);
		panel.removeAllViewsInLayout();

		// Medal icons here are 15dp squares, smaller than the 20dp used for employees.
		int wh = DisplayUtil.dpToPx(activity, 15);
		String[] medals = friend.getMedal();
		for (String headUrl : medals) {
			ImageView imageView = new ImageView(activity);
			panel.addView(imageView, wh, wh);
			ImageLoader.getInstance().displayDefault(headUrl,imageView);
		}
		
		return convertView;
	}

	@Override
	public final int getChildTypeCount() {
		return 2;
	}
}

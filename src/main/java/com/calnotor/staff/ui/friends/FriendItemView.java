/*
 * Presents one friend as a list row with avatar, display name, an employee marker icon, medal
 * thumbnails and a check box. setFriend binds a Friend and must come before setChecked or toggle,
 * which write the checked state through to that Friend so it outlives view recycling. setFriend in
 * turn restores the check box from the Friend's own flag.
 */
package com.calnotor.staff.ui.friends;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.friend.Friend;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.util.DisplayUtil;
import com.calnotor.uilib.widget.StackPanel;

public final class FriendItemView extends LinearLayout implements Checkable {

	private ImageView avatarView;
	private TextView nameView;
	private ImageView typeIcon;
	private CheckBox checkBox;
	private StackPanel medalPanel;

	private Friend friend;

	public FriendItemView(Context context) {
		super(context);

		inflate(getContext(), R.layout.widget_friend_item, this);

		avatarView = (ImageView) findViewById(R.id.friend_avatar);
		nameView = (TextView) findViewById(R.id.friend_name);
		typeIcon = (ImageView) findViewById(R.id.friend_type);
		checkBox = (CheckBox) findViewById(R.id.check);
		medalPanel = (StackPanel) findViewById(R.id.chat_item_medal);

	}

	public Friend getFriend() {
		return friend;
	}

	/**
	 * return whether the object is checked.
	 * 
	 * @see android.widget.Checkable#isChecked()
	 */
	@Override
	public boolean isChecked() {
		return checkBox.isChecked();
	}

	/**
	 * change the checked state of the view
	 * 
	 * @see android.widget.Checkable#setChecked(boolean)
	 */
	@Override
	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
		friend.setChecked(checked);
	}

	/**
	 * change the check box visibility of the view
	 * 
	 * @param checkable whether the check box is shown
	 */
	public void setChoiceModel(boolean checkable) {
		// GONE rather than INVISIBLE, so the hidden box takes no space in the row.
		checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
	}

	public void setFriend(Friend friend) {

		// The identity check skips reloading the avatar and medals when the row is rebound to the
		// same Friend object.
		if (this.friend != friend) {
			this.friend = friend;
			ImageLoader.getInstance().displayThumbnail(friend.getImage_id(),
					avatarView);
			nameView.setText(this.friend.displayName());

			// An empty type, or any type other than user or employee, leaves the icon's visibility
			// as it was.
			if (!TextUtils.isEmpty(friend.getType())) {
				if (friend.getType().equals("user")) {
					typeIcon.setVisibility(View.GONE);
				} else if (friend.getType().equals("employee")) {
					typeIcon.setVisibility(View.VISIBLE);
				}
			}

			// Medal views are rebuilt on each bind: old ones are removed, then one ImageView of
			// 15dp square, converted to pixels, is added per medal id, with null ids turned into
			// empty strings.
			if (friend.getMedal() != null && friend.getMedal().length > 0) {
				medalPanel.setVisibility(View.VISIBLE);
				medalPanel.removeAllViewsInLayout();
				int size = DisplayUtil.dpToPx(getContext(), 15);
				for (String imageId : friend.getMedal()) {
					ImageView medal = new ImageView(getContext());
					medalPanel.addView(medal, size, size);
					imageId = imageId == null ? "" : imageId.trim();
					ImageLoader.getInstance();
					ImageLoader.displayDefault(imageId, medal);
				}
			} else {
				medalPanel.setVisibility(View.GONE);
			}

			// Restores the check box from the model, since a recycled view may still show the
			// previous friend's state.
			checkBox.setChecked(this.friend.isChecked());
		}

	}

	/**
	 * change the check state of the view
	 * 
	 * @see android.widget.Checkable#toggle()
	 */
	@Override
	public void toggle() {
		checkBox.toggle();
		friend.setChecked(!friend.isChecked());
	}
}

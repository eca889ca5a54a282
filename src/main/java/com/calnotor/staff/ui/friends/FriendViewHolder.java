/*
 * Plain holder for the name, avatar, icon, action button and root views of one friend row.
 */
package com.calnotor.staff.ui.friends;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class FriendViewHolder {
    public TextView nameView;
    public ImageView avatarView;
    public View rootView;
    public Button actionButton;
    ImageView iconView;
}

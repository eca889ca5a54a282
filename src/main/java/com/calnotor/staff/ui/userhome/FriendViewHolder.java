/*
 * Caches the avatar, nickname and intro views of one inflated friend row, kept in the row's tag.
 */
package com.calnotor.staff.ui.userhome;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendViewHolder {


    ImageView avatar;
    TextView nickName;
    TextView intro;

    private FriendViewHolder() {
    }

    FriendViewHolder(byte b) {
        this();
    }
}

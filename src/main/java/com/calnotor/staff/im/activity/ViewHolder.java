/*
 * Caches the four views of one chat-list row so getView looks them up once per inflated row, not
 * on every bind.
 */
package com.calnotor.staff.im.activity;

import android.widget.TextView;

import com.calnotor.uilib.widget.RoundImageView;

final class ViewHolder {
    RoundImageView avatarView;
    TextView nameView;
    TextView timeView;
    TextView statusView;
    final ChatListAdapter adapter;

    ViewHolder(ChatListAdapter adapter) {
        this.adapter = adapter;
    }
}

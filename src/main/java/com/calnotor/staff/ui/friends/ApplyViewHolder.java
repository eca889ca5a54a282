/*
 * Caches the three views of one inflated application row, so recycled rows skip repeated
 * findViewById lookups.
 */
package com.calnotor.staff.ui.friends;

import android.widget.ImageView;
import android.widget.TextView;

final class ApplyViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public TextView statusView;
}

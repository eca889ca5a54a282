/*
 * Caches the avatar, nickname and intro views of one inflated list row so rebinding skips lookups.
 */
package com.calnotor.staff.ui.userhome;

import android.widget.ImageView;
import android.widget.TextView;

final class EmployeeViewHolder {

    ImageView avatar;
    TextView nickName;
    TextView intro;

    private EmployeeViewHolder() {
    }

    EmployeeViewHolder(byte b) {
        this();
    }
}

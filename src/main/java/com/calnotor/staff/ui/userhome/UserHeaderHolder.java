/*
 * Plain holder for header views: a round avatar, nickname and intro text views, and a StackPanel;
 * it has no logic.
 */
package com.calnotor.staff.ui.userhome;

import android.widget.TextView;

import com.calnotor.uilib.widget.RoundImageView;
import com.calnotor.uilib.widget.StackPanel;

final class UserHeaderHolder {

	public StackPanel panel;

	RoundImageView avatar;
	TextView nickText;
	TextView introText;

	UserHeaderHolder() {
	}

	UserHeaderHolder(byte b) {
		this();
	}
}

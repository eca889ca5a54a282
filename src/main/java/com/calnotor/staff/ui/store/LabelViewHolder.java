/*
 * Caches one label row's views so LabelsAdapter can rebind recycled rows without lookups.
 */
package com.calnotor.staff.ui.store;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

final class LabelViewHolder {
	RelativeLayout rowLayout;
	CheckBox checkBox;
	ImageView deleteView;
}

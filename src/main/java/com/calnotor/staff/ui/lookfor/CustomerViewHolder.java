/*
 * Caches one customer row's widgets, so CustomerAdapter can rebind recycled views without repeated
 * lookups.
 */
package com.calnotor.staff.ui.lookfor;

import android.view.View;
import android.widget.TextView;

final class CustomerViewHolder {
	/** 姓名 */
	TextView nameText;
	/** 添加好友 */
	View addButton;
	View tagView;
	/** 添加好友状态 */
	TextView statusText;
}

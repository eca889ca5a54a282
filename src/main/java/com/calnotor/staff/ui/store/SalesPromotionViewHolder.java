/*
 * Caches one promotion row's views for SalesPromotionAdapter; the constructor's adapter argument
 * is not stored.
 */
package com.calnotor.staff.ui.store;

import android.widget.ImageView;
import android.widget.TextView;

final class SalesPromotionViewHolder {

	ImageView iconView;
	TextView titleView;
	TextView subtitleView;
	ImageView badgeView;

	SalesPromotionViewHolder(SalesPromotionAdapter owner)
	{
	}
}

/*
 * View holder for one NoPickupOrdersAdapter row. getView fills these references once, when a row
 * is inflated, stores the holder as the view's tag and reads it back when the row is recycled.
 */
package com.calnotor.staff.ui.order;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class NoPickupOrderHolder {

	LinearLayout detailLayout;
	TextView orderNoText;
	ImageView expandIcon;
	TextView payStatusText;
	TextView totalAmountText;
	/**
	 * Bound to the layout id receiveButton; its click starts the store-receipt request for the
	 * row's order.
	 */
	Button actionButton;
	TextView pickupTimeText;
	TextView usernameText;
	TextView mobileText;
	LinearLayout goodsContainer;
	TextView remarkText;
	RelativeLayout headerLayout;
	TextView actionStatusText;
	TextView deliveryStatusText;
	TextView payTypeText;
	TextView receiveDateText;
	TextView addressText;
	LinearLayout deliveryInfoLayout;
	LinearLayout shippingInfoLayout;
	TextView shippingAmountText;
	final NoPickupOrdersAdapter adapter;

	NoPickupOrderHolder(NoPickupOrdersAdapter adapter) {
		this.adapter = adapter;
	}
}

/*
 * Click handler for a coupon row that opens CouponsDetailsActivity for that coupon, passing its id
 * and expiry flag, and launches it for a result from the adapter's activity.
 */
package com.calnotor.staff.ui.coupon.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.calnotor.staff.model.coupon.CouponsListInfo;
import com.calnotor.staff.ui.coupon.CouponsDetailsActivity;

/**
 * 
 * 优惠券的详细信息
 *
 */
final class CouponDetailsClickListener implements OnClickListener {
	final CouponsListAdapter adapter;
	private final CouponsListInfo info;

	CouponDetailsClickListener(CouponsListAdapter adapter, CouponsListInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, CouponsDetailsActivity.class);
		intent.putExtra("id", info.getId());
		intent.putExtra("is_expired", info.getIs_expired());
		// Request code 10 is also used by PayCouponClickListener, so the result handler cannot
		// tell the two launches apart by code alone.
		adapter.activity.startActivityForResult(intent, 10);
	}
}

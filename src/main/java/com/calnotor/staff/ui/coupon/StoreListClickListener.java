/*
 * Click handler on CouponsDetailsActivity that opens CouponsStoreActivity for the activity's
 * current coupon id.
 */
package com.calnotor.staff.ui.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class StoreListClickListener implements View.OnClickListener {
	final CouponsDetailsActivity activity;

	StoreListClickListener(CouponsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, CouponsStoreActivity.class);
		Bundle bundle = new Bundle();
		// The key here is "coupons_id", unlike the "id" key used when opening the other coupon
		// screens.
		bundle.putString("coupons_id", activity.couponId);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}

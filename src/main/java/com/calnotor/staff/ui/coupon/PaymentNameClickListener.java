/*
 * Click handler on CouponsDetailsActivity that opens PaymentNameActivity for the activity's
 * current coupon id, which that screen reads from the "id" extra.
 */
package com.calnotor.staff.ui.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class PaymentNameClickListener implements View.OnClickListener {
	final CouponsDetailsActivity activity;

	PaymentNameClickListener(CouponsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, PaymentNameActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", activity.couponId);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}

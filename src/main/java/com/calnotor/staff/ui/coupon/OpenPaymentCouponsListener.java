/*
 * Click handler on CouponsDetailsActivity that opens PaymentCouponsActivity hosted inside
 * ShowFragment, passing the coupon's id, and waits for a result back.
 */
package com.calnotor.staff.ui.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnotor.staff.model.coupon.CouponsListInfo;
import com.calnotor.staff.ui.baseui.ShowFragment;
import com.calnotor.staff.util.IntentExtras;

final class OpenPaymentCouponsListener implements View.OnClickListener {
	final CouponsDetailsActivity activity;
	private final CouponsListInfo info;

	OpenPaymentCouponsListener(CouponsDetailsActivity activity, CouponsListInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent(activity, ShowFragment.class);
		Bundle bundle = new Bundle();
		// The hosted fragment class travels in the bundle while the id is set on the intent
		// directly; both end up in the same extras.
		IntentExtras.putFragmentClass(bundle, PaymentCouponsActivity.class);
		intent.putExtra("id", info.getId());
		intent.putExtras(bundle);
		// The outcome comes back to the details activity's onActivityResult under request code 11.
		activity.startActivityForResult(intent, 11);
	}
}

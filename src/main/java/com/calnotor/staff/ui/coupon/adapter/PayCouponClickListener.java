/*
 * Click handler for a coupon's pay button. It opens ShowFragment with PaymentCouponsActivity
 * recorded as its fragment class through IntentExtras, adds the coupon id, and launches for a
 * result with request code 10, the same code CouponDetailsClickListener uses.
 */
package com.calnotor.staff.ui.coupon.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.calnotor.staff.model.coupon.CouponsListInfo;
import com.calnotor.staff.ui.baseui.ShowFragment;
import com.calnotor.staff.ui.coupon.PaymentCouponsActivity;
import com.calnotor.staff.util.IntentExtras;

/**
 * 
 * 支付优惠券
 *
 */
final class PayCouponClickListener implements OnClickListener {
	final CouponsListAdapter adapter;
	private final CouponsListInfo info;

	PayCouponClickListener(CouponsListAdapter adapter, CouponsListInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ShowFragment.class);
		Bundle bundle = new Bundle();
		IntentExtras.putFragmentClass(bundle, PaymentCouponsActivity.class);
		intent.putExtra("id", info.getId());
		// The bundle's extras are merged into the intent next to the id.
		intent.putExtras(bundle);
		adapter.activity.startActivityForResult(intent, 10);
	}
}

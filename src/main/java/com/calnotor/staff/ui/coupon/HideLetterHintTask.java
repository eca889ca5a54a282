/*
 * Runnable that hides PaymentCouponsActivity's letter hint view when run, for posting on a
 * handler.
 */
package com.calnotor.staff.ui.coupon;

import android.view.View;

final class HideLetterHintTask implements Runnable {
	final PaymentCouponsActivity activity;

	private HideLetterHintTask(PaymentCouponsActivity paymentCouponsActivity) {
		activity = paymentCouponsActivity;
	}

	HideLetterHintTask(PaymentCouponsActivity paymentCouponsActivity, byte unused) {
		this(paymentCouponsActivity);
	}

	@Override
	public final void run() {
		// GONE removes the hint from layout as well as from sight.
		activity.letterHintView.setVisibility(View.GONE);
	}
}

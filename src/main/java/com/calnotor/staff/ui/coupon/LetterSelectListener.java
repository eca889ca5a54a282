/*
 * Jump-to-letter handler for PaymentCouponsActivity's side index: the first entry scrolls the list
 * to the top, and any other letter scrolls to the adapter's first row for it and briefly shows
 * that letter as a hint.
 */
package com.calnotor.staff.ui.coupon;

import android.view.View;

import com.calnotor.staff.ui.common.LetterListener;

final class LetterSelectListener implements LetterListener {
	final PaymentCouponsActivity activity;

	private LetterSelectListener(PaymentCouponsActivity paymentCouponsActivity) {
		activity = paymentCouponsActivity;
	}

	LetterSelectListener(PaymentCouponsActivity paymentCouponsActivity, byte unused) {
		this(paymentCouponsActivity);
	}

	@Override
	public final void onLetterSelected(String letter) {
		// letters[0] goes straight to row 0 and shows no hint.
		if (letter.equals(activity.letters[0])) {
			activity.listView.setSelection(0);
		} else {
			int position = activity.adapter.getPositionForLetter(letter.charAt(0));
			// A negative position means the adapter has no row for that letter, so nothing moves.
			if (position >= 0) {
				// ListView positions count header rows: adapter position 3 with one header selects
				// list position 4.
				activity.listView.setSelection(position
						+ activity.listView.getHeaderViewsCount());
				activity.letterHintView.setText(letter);
				activity.letterHintView.setVisibility(View.VISIBLE);
				// Dropping the pending callback first restarts the 1500 ms timer, so quick
				// successive selections keep the hint up until 1.5 s after the last one.
				activity.handler.removeCallbacks(activity.helper);
				activity.handler.postDelayed(activity.helper, 1500L);
			}
		}
	}
}

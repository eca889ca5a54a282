/*
 * Dialog button handler that always dismisses the dialog and, when built with dismissOnClose true,
 * also finishes the given CouponActivity so the current screen closes.
 */
package com.calnotor.staff.ui.coupon;

import android.content.DialogInterface;

/**
 * 结束当次操作，销毁当前界面的监听
 * 
 */
final class FinishOnClickListener implements DialogInterface.OnClickListener {
	final CouponActivity activity;
	private final boolean dismissOnClose;

	/**
	 * 构造结束当次操作的对象
	 * 
	 * @param activity
	 *            当前的界面
	 * @param dismissOnClose
	 *            操作完成后是否销毁当前界面
	 */
	FinishOnClickListener(CouponActivity activity, boolean dismissOnClose) {
		this.activity = activity;
		this.dismissOnClose = dismissOnClose;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The flag is fixed at construction, so one listener either always or never closes the
		// screen.
		if (this.dismissOnClose) {
			activity.finish();
		}
	}
}

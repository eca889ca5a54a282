/*
 * Runnable that hides AllBrandActivity's floating letter tip; the byte argument of the package
 * constructor is ignored.
 */
package com.calnotor.staff.ui.store;

import android.view.View;

final class HideLetterOverlayTask implements Runnable {
	final AllBrandActivity activity;

	private HideLetterOverlayTask(AllBrandActivity activity)
	{
		super();
		this.activity = activity;
	}

	HideLetterOverlayTask(AllBrandActivity activity2, byte b)
	{
	    this(activity2);
	}

	@Override
	public final void run() {
		activity.floatingTip.setVisibility(View.GONE);
	}
}

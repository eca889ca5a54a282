/*
 * Jumps AllBrandActivity's brand list to the section of a letter picked in its index. For other
 * letters it shows the letter in a floating tip and reposts the activity's task to run 1.5 seconds
 * later.
 */
package com.calnotor.staff.ui.store;

import android.view.View;

import com.calnotor.staff.view.TextCallback;

final class SectionLetterListener implements TextCallback {
	final AllBrandActivity activity;

	private SectionLetterListener(AllBrandActivity activity)
	{
		super();
		this.activity = activity;
	}

	SectionLetterListener(AllBrandActivity activity2, byte b)
	{
	    this(activity2);
	}

	@Override
	public final void onResult(String letter) {
		// The first letter always scrolls to the very top, headers included.
		if (letter.equals(activity.letters[0])) {
			activity.brandList.setSelection(0);
		} else {
			final int position = activity.adapter.getPositionForLetter(letter.charAt(0));
			// A negative position means no section for that letter, so the list and tip stay as
			// they are.
			if (position >= 0) {
				// Header views come before the adapter's items, so their count is added; for
				// example 2 headers and position 5 select row 7.
				activity.brandList.setSelection(activity.brandList.getHeaderViewsCount() + position);
				activity.floatingTip.setText(letter);
				activity.floatingTip.setVisibility(View.VISIBLE);
				// Removing pending runs first restarts the 1.5-second delay on each pick.
				activity.handler.removeCallbacks(activity.task);
				activity.handler.postDelayed(activity.task, 1500);
			}
		}
	}
}

/*
 * Responds to the side letter index. The arrow in letters[0] scrolls to the top. Any other letter
 * scrolls to that letter's first adapter position, shifted past the list headers, shows the letter
 * in the overlay and restarts the hide timer.
 */
package com.calnotor.staff.ui.friends;

import android.view.View;

import com.calnotor.staff.ui.common.LetterListener;

final class LetterTouchListener implements LetterListener {
	final FriendListActivity activity;

	LetterTouchListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTouchingLetterChanged(String s) {
		if (s.equals(activity.letters[0])) {
			activity.friendList.setSelection(0);
		} else {
			int position = activity.adapter.getPositionForLetter(s.charAt(0));
			// A negative position means no friend falls under that letter, so neither the list nor
			// the overlay changes.
			if (position >= 0) {
				activity.friendList.setSelection(position
						+ activity.friendList.getHeaderViewsCount());
				activity.overlayText.setText(s);
				activity.overlayText.setVisibility(View.VISIBLE);
				// Dropping the pending hide before posting a new one restarts the timer, so while
				// the user swipes the overlay stays up until 1500 ms after the last letter.
				activity.handler.removeCallbacks(activity.hideOverlayTask);
				activity.handler.postDelayed(activity.hideOverlayTask, 1500L);
			}
		}
	}
}

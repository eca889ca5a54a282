/*
 * Hides the letter overlay; LetterTouchListener posts it 1500 ms after each letter that matches a
 * friend.
 */
package com.calnotor.staff.ui.friends;

import android.view.View;

final class OverlayHideTask implements Runnable {
	final FriendListActivity activity;

	OverlayHideTask(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.overlayText.setVisibility(View.GONE);
	}
}

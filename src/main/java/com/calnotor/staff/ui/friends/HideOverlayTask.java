/*
 * Runnable that hides the activity's letter overlay with GONE, so the overlay takes no layout
 * space rather than just becoming invisible.
 */
package com.calnotor.staff.ui.friends;

import android.widget.TextView;

final class HideOverlayTask implements Runnable {

    final FriendActivity activity;

    HideOverlayTask(FriendActivity wrapper) {
        activity = wrapper;
    }

    @Override
    public final void run() {
        activity.letterOverlay.setVisibility(TextView.GONE);
    }
}

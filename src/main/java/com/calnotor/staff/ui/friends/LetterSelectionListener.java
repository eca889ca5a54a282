/*
 * Jumps the friend list to the section for a letter picked on the index bar and briefly shows that
 * letter in an overlay.
 */
package com.calnotor.staff.ui.friends;

import android.widget.TextView;

import com.calnotor.staff.ui.common.LetterListener;

final class LetterSelectionListener implements LetterListener {

    final FriendActivity activity;

    LetterSelectionListener(FriendActivity wrapper) {
        activity = wrapper;
    }

    @Override
    public final void onLetterSelected(String letter) {
        // The first index entry scrolls to the very top, headers included, and shows no overlay.
        if (letter.equals(activity.letters[0])) {
            activity.friendListView.setSelection(0);
        } else {
            // Only the first character is looked up. A negative position means no friend is filed
            // under it, and nothing happens.
            int position = activity.friendAdapter.getPositionForLetter(letter.charAt(0));
            if (position >= 0) {
                activity.friendListView.setSelection(position
                        + activity.friendListView.getHeaderViewsCount());
                activity.letterOverlay.setText(letter);
                activity.letterOverlay.setVisibility(TextView.VISIBLE);
                activity.handler.removeCallbacks(activity.syncHelper);
                // Removing pending posts first restarts the 1.5-second delay on each pick, so a
                // quick run of selections doesn't fire syncHelper early.
                activity.handler.postDelayed(activity.syncHelper, 1500L);
            }
        }
    }

}

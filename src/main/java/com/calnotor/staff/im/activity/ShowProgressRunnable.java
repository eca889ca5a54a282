/*
 * Shows the recording layout and removes any further pending runs of the activity's show-voice
 * task from the UI handler.
 */
package com.calnotor.staff.im.activity;

import android.view.View;

final class ShowProgressRunnable implements Runnable {
    final ChatActivity activity;

    ShowProgressRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.recordLayout.setVisibility(View.VISIBLE);
        activity.uiHandler.removeCallbacks(activity.showVoiceTask);
    }
}

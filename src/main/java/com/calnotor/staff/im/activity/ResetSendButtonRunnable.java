/*
 * Restores the voice button after recording: it enables and unpresses the button, hides the record
 * layout, and cancels any pending hide-voice task on the UI handler.
 */
package com.calnotor.staff.im.activity;

import android.view.View;

final class ResetSendButtonRunnable implements Runnable {
    final ChatActivity activity;

    ResetSendButtonRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.voiceButton.setEnabled(true);
        activity.voiceButton.setPressed(false);
        activity.recordLayout.setVisibility(View.GONE);
        activity.uiHandler.removeCallbacks(activity.hideVoiceTask);
    }
}

/*
 * Passes each amplitude report from the voice recorder on as the level of the voice animation
 * image's drawable.
 */
package com.calnotor.staff.im.activity;

import com.calnotor.staff.im.voice.AmplitudeListener;

final class VolumeLevelListener implements AmplitudeListener {
    final ChatActivity activity;

    VolumeLevelListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAmplitudeChanged(int level) {
        activity.voiceAnimImage.getDrawable().setLevel(level);
    }
}

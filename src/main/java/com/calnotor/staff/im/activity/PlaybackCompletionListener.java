package com.calnotor.staff.im.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.obnonia.commonlibs.util.Logger;

/**
 * Undoes playback state: stops the proximity sensor, returns the audio mode to normal, resets
 * the speaker animation, clears the playing key, and hides the speaker layout through handler
 * message 0.
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final ChatActivity activity;
    private final ImageView imageView;

    PlaybackCompletionListener(ChatActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {

        if (activity.sensorManager != null) {
            activity.sensorManager.unregisterListener(activity, activity.proximitySensor);
        }
        activity.audioManager.setMode(AudioManager.MODE_NORMAL);
        AnimationDrawable ad = (AnimationDrawable) imageView.getDrawable();
        ad.stop();
        // Frame 0 is the animation's idle image.
        ad.selectDrawable(0);
        Logger.debug("play finished");
        activity.playingKey = "";
        activity.uiMessageHandler.sendEmptyMessage(0);
    }
}

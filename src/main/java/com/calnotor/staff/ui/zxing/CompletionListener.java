package com.calnotor.staff.ui.zxing;

import android.media.MediaPlayer;

/**
 * Rewinds the beep so the next scan plays it from the start.
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {
  private final CaptureActivity activity;

  CompletionListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCompletion(MediaPlayer player) {
    player.seekTo(0);
  }
}

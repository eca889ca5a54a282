package com.calnotor.staff.ui.zxing;

import android.app.Activity;
import android.os.Handler;

/**
 * Closes the scanner after five minutes without a scan, so the camera does not stay on.
 */
final class InactivityTimer implements Runnable {
  /**
   * 5 * 60 * 1000 = 300000 ms.
   */
  private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

  private final Activity activity;
  /**
   * Bound to the constructing thread's looper; run() and finish() happen there.
   */
  private final Handler handler = new Handler();

  InactivityTimer(Activity activity) {
    this.activity = activity;
    onActivity();
  }

  void onActivity() {
    // Removing first restarts the full five minutes instead of stacking timers.
    handler.removeCallbacks(this);
    handler.postDelayed(this, INACTIVITY_DELAY_MS);
  }

  void onPause() {
    handler.removeCallbacks(this);
  }

  void onResume() {
    onActivity();
  }

  void shutdown() {
    handler.removeCallbacks(this);
  }

  @Override
  public void run() {
    activity.finish();
  }
}

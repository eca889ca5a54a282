package com.calnotor.staff.ui.zxing;

import android.app.Activity;

/**
 * The activity a scan result is handled for.
 */
final class ActivityRef {
  final Activity activity;

  /**
   * The field is final, so the activity is fixed at construction.
   */
  ActivityRef(Activity activity) {
    this.activity = activity;
  }
}

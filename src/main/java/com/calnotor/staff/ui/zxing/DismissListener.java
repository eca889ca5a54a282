/*
 * When the result dialog closes, sends restart_preview to the capture handler so it requests a new
 * frame; nothing is sent when the activity has no handler.
 */
package com.calnotor.staff.ui.zxing;

import android.content.DialogInterface;
import android.os.Handler;

import com.calnotor.staff.R;

/**
 * When the message dialog closes, scanning goes on.
 */
final class DismissListener implements DialogInterface.OnDismissListener {
  private final CaptureActivity activity;

  DismissListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    Handler handler = activity.getCaptureHandler();
    if (handler != null) {
      handler.sendEmptyMessage(R.id.restart_preview);
    }
  }
}

/*
 * Cancel on the link dialog asks the capture handler to restart preview and decoding, which it
 * acts on only after a success; with no handler nothing happens.
 */
package com.calnotor.staff.ui.zxing;

import android.content.DialogInterface;
import android.os.Handler;

import com.calnotor.staff.R;

/**
 * Cancel on the link dialog: scanning goes on.
 */
final class NeutralClickListener implements DialogInterface.OnClickListener {
  private final CaptureActivity activity;

  NeutralClickListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Handler handler = activity.getCaptureHandler();
    if (handler != null) {
      handler.sendEmptyMessage(R.id.restart_preview);
    }
  }
}

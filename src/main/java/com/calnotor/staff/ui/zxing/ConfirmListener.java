/*
 * Dialog button handler that opens the scanned URL with an ACTION_VIEW intent, so whichever app
 * handles the link shows it.
 */
package com.calnotor.staff.ui.zxing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the scanned link in the browser.
 */
final class ConfirmListener implements DialogInterface.OnClickListener {
  private final CaptureActivity activity;
  private final String url;

  ConfirmListener(CaptureActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }
}

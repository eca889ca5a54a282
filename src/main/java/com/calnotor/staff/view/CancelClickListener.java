/*
 * Dialog button listener that settles one pending JavaScript confirm() by cancelling its JsResult,
 * so the waiting page script receives false; AuthWebChromeClient attaches it to the neutral
 * button.
 */
package com.calnotor.staff.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener {
  final AuthWebChromeClient chromeClient;
  private final JsResult result;

  CancelClickListener(AuthWebChromeClient chromeClient, JsResult result) {
    this.chromeClient = chromeClient;
    this.result = result;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    result.cancel();
  }
};

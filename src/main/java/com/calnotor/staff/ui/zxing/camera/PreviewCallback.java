/*
 * Delivers one camera frame per request: setHandler arms it, and the first frame that arrives with
 * a known resolution is posted as a message carrying width, height and data, after which the
 * handler is cleared until the next request.
 */
package com.calnotor.staff.ui.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * Passes one preview frame to the handler that asked for it.
 */
final class PreviewCallback implements Camera.PreviewCallback {
  private Point resolution;
  private Handler previewHandler;
  private int previewMessage;

  void setResolution(Point resolution) {
    this.resolution = resolution;
  }

  void setHandler(Handler previewHandler, int previewMessage) {
    this.previewHandler = previewHandler;
    this.previewMessage = previewMessage;
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    Handler handler = previewHandler;
    if (resolution != null && handler != null) {
      handler.obtainMessage(previewMessage, resolution.x, resolution.y, data).sendToTarget();
      previewHandler = null;
    }
  }
}

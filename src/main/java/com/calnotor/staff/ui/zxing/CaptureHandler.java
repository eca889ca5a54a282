/*
 * Drives the scan loop on the main thread with a three-state machine. The constructor starts a
 * decode thread, starts the preview and asks for the first frame. Each frame goes to
 * DecodeHandler, whose reply either hands a result to the activity or requests the next frame.
 * After a success nothing is requested until a restart_preview message arrives, and
 * quitSynchronously stops the camera and the thread.
 */
package com.calnotor.staff.ui.zxing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.zxing.camera.CameraManager;
import com.google.zxing.Result;

/**
 * Runs the scan on the main thread: asks the camera for frames, has the decode thread read them
 * and hands a result to the activity.
 */
public final class CaptureHandler extends Handler {
  private static final int PREVIEW = 0;
  private static final int SUCCESS = 1;
  private static final int DONE = 2;

  private final CaptureActivity activity;
  private final CameraManager cameraManager;
  private final HandlerThread decodeThread;
  private final DecodeHandler decodeHandler;
  private int state;

  public CaptureHandler(CaptureActivity activity, CameraManager cameraManager) {
    this.activity = activity;
    this.cameraManager = cameraManager;
    decodeThread = new HandlerThread("decode");
    decodeThread.start();
    decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, cameraManager,
        activity.getViewfinderView());
    // Starts at SUCCESS so restartPreviewAndDecode passes its state check and requests the first
    // frame.
    state = SUCCESS;
    cameraManager.startPreview();
    restartPreviewAndDecode();
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == R.id.restart_preview) {
      restartPreviewAndDecode();
    } else if (message.what == R.id.decode_succeeded) {
      state = SUCCESS;
      activity.handleDecodeResult((Result) message.obj);
    } else if (message.what == R.id.decode_failed) {
      // Nothing found in this frame: try the next one.
      state = PREVIEW;
      cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
    }
  }

  public void quitSynchronously() {
    state = DONE;
    cameraManager.stopPreview();
    decodeThread.quit();
    try {
      // Waits at most 500 ms for the thread to end, then drops pending results so that no late
      // decode reaches the activity.
      decodeThread.join(500L);
    } catch (InterruptedException e) {
      // continue
    }
    removeMessages(R.id.decode_succeeded);
    removeMessages(R.id.decode_failed);
  }

  private void restartPreviewAndDecode() {
    if (state == SUCCESS) {
      state = PREVIEW;
      cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
      activity.drawViewfinder();
    }
  }
}

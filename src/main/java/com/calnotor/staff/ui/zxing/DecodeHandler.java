/*
 * Runs on the decode thread's looper and turns each raw preview frame into a zxing decode attempt.
 * Every decode message produces exactly one reply to the capture handler, decode_succeeded with
 * the Result or decode_failed, and that reply keeps the one-frame-at-a-time loop going.
 */
package com.calnotor.staff.ui.zxing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes preview frames on the decode thread and reports each frame's outcome to the
 * CaptureHandler.
 */
final class DecodeHandler extends Handler {
  private final Handler captureHandler;
  private final CameraManager cameraManager;
  private final MultiFormatReader reader;

  DecodeHandler(Looper looper, Handler captureHandler, CameraManager cameraManager,
      ResultPointCallback pointCallback) {
    super(looper);
    this.captureHandler = captureHandler;
    this.cameraManager = cameraManager;
    Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
    // The viewfinder receives candidate points during decoding and draws them over the preview.
    hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, pointCallback);
    reader = new MultiFormatReader();
    reader.setHints(hints);
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == R.id.decode) {
      decode((byte[]) message.obj, message.arg1, message.arg2);
    }
  }

  private void decode(byte[] data, int width, int height) {
    Result result = null;
    try {
      BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
          cameraManager.buildLuminanceSource(data, width, height)));
      result = reader.decodeWithState(bitmap);
    } catch (ReaderException e) {
      // no code in this frame
    } finally {
      // reset runs whether or not decoding threw, so the reader's state does not carry into the
      // next frame.
      reader.reset();
    }
    if (result != null) {
      Message.obtain(captureHandler, R.id.decode_succeeded, result).sendToTarget();
    } else {
      // A failed frame still gets a reply; without it the capture side would never ask for the
      // next frame.
      Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
    }
  }
}

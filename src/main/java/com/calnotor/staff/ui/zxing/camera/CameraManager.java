/*
 * Owns the single Camera instance for the scanner, and all its state-changing methods are
 * synchronized. openDriver opens the camera if needed, binds the preview surface and records the
 * preview size. startPreview and stopPreview toggle previewing, and requestPreviewFrame works only
 * while previewing, arming a one-shot callback that posts the next frame. closeDriver stops and
 * releases the camera and drops the cached framing square.
 */
package com.calnotor.staff.ui.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Opens the camera, runs its preview and hands single preview frames to a handler for decoding.
 */
public final class CameraManager {
  private final Context context;
  private final PreviewCallback previewCallback;
  private Camera camera;
  private Point cameraResolution;
  private Rect framingRect;
  private boolean previewing;

  public CameraManager(Context context) {
    this.context = context;
    this.previewCallback = new PreviewCallback();
  }

  public synchronized void openDriver(SurfaceHolder holder) throws IOException {
    if (camera == null) {
      camera = Camera.open();
      if (camera == null) {
        // Camera.open returns null on a device without a back-facing camera, and that case is
        // reported here as an IOException.
        throw new IOException("no camera");
      }
    }
    camera.setPreviewDisplay(holder);
    Camera.Size size = camera.getParameters().getPreviewSize();
    cameraResolution = new Point(size.width, size.height);
    // The callback needs the frame size to tell the decoder the width and height of the raw bytes.
    previewCallback.setResolution(cameraResolution);
  }

  public synchronized void closeDriver() {
    if (camera != null) {
      stopPreview();
      camera.release();
      camera = null;
      framingRect = null;
    }
  }

  public synchronized void startPreview() {
    if (camera != null && !previewing) {
      camera.startPreview();
      previewing = true;
    }
  }

  public synchronized void stopPreview() {
    if (camera != null && previewing) {
      camera.stopPreview();
      // Clears the pending handler so a frame arriving after the stop is not delivered.
      previewCallback.setHandler(null, 0);
      previewing = false;
    }
  }

  public synchronized void setTorch(boolean on) {
    if (camera != null) {
      Camera.Parameters parameters = camera.getParameters();
      parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
      camera.setParameters(parameters);
    }
  }

  /**
   * The next preview frame is sent to the handler as message (width, height, data).
   */
  public synchronized void requestPreviewFrame(Handler handler, int message) {
    if (camera != null && previewing) {
      previewCallback.setHandler(handler, message);
      camera.setOneShotPreviewCallback(previewCallback);
    }
  }

  public Point getCameraResolution() {
    return cameraResolution;
  }

  /**
   * The square in the middle of the screen where the viewfinder asks for the code.
   */
  public synchronized Rect getFramingRect() {
    if (framingRect == null) {
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      // The side is five eighths of the shorter screen edge, centred across and placed a third of
      // the spare height down; e.g. 1080x1920 gives side 675, left 202, top 415.
      int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
      int left = (metrics.widthPixels - side) / 2;
      int top = (metrics.heightPixels - side) / 3;
      framingRect = new Rect(left, top, left + side, top + side);
    }
    return framingRect;
  }

  /**
   * The whole frame is searched, so a code anywhere in the picture is found.
   */
  public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
    // The crop covers the whole frame from offset 0,0, with no horizontal flip.
    return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
  }
}

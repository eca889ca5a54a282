/*
 * Custom view painted over the camera preview. onDraw takes the framing square from CameraManager,
 * darkens everything outside it, outlines it, moves a laser bar 6 px per draw, marks candidate
 * points reported by the decoder and writes the hint below. It then schedules a redraw of the
 * square after 80 ms, which animates the laser. Nothing is drawn until setCameraManager is called.
 */
package com.calnotor.staff.ui.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn over the camera preview: a dark mask round the framing square, its border, a moving
 * laser line, the points the decoder is looking at and a hint below the square.
 */
public final class ViewfinderView extends View implements ResultPointCallback {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Written from the decode thread through foundPossibleResultPoint and read in onDraw on the main
   * thread, so every access locks the list.
   */
  private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();
  private CameraManager cameraManager;
  private String text;
  private float textSize;
  private int laserLine;

  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCameraManager(CameraManager cameraManager) {
    this.cameraManager = cameraManager;
  }

  /** Text size in sp. */
  public void setTextSize(float textSize) {
    this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
        getResources().getDisplayMetrics());
    invalidate();
  }

  public void setText(String text) {
    this.text = text;
    invalidate();
  }

  /** Forgets the points of the previous scan. */
  public void clearResult() {
    synchronized (possibleResultPoints) {
      possibleResultPoints.clear();
    }
    postInvalidate();
  }

  public void drawViewfinder() {
    invalidate();
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    synchronized (possibleResultPoints) {
      possibleResultPoints.add(point);
    }
    // Called on the decode thread, so the redraw is posted to the main thread instead of
    // invalidate.
    postInvalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (cameraManager == null) {
      return;
    }
    Rect frame = cameraManager.getFramingRect();
    int width = getWidth();
    int height = getHeight();
    paint.setColor(getResources().getColor(R.color.viewfinder_mask));
    // Four rectangles cover the areas above, left of, right of and below the frame.
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
    canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
    canvas.drawRect(0, frame.bottom, width, height, paint);

    paint.setColor(getResources().getColor(R.color.viewfinder_frame));
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(4);
    canvas.drawRect(frame, paint);
    paint.setStyle(Paint.Style.FILL);

    paint.setColor(getResources().getColor(R.color.viewfinder_laser));
    // The line moves down 6 px per draw and wraps to the top; e.g. in a 300 px frame it goes from
    // 294 to 0.
    laserLine = (laserLine + 6) % frame.height();
    canvas.drawRect(frame.left + 2, frame.top + laserLine - 1, frame.right - 2, frame.top + laserLine + 2, paint);

    Point resolution = cameraManager.getCameraResolution();
    if (resolution != null) {
      paint.setColor(getResources().getColor(R.color.possible_result_points));
      synchronized (possibleResultPoints) {
        for (ResultPoint point : possibleResultPoints) {
          // Points are in preview-frame coordinates and are scaled to the view by the width and
          // height ratios; e.g. x 320 in a 640-wide preview lands at mid view.
          canvas.drawCircle(point.getX() * width / resolution.x, point.getY() * height / resolution.y, 6, paint);
        }
      }
    }

    if (text != null) {
      paint.setColor(getResources().getColor(android.R.color.white));
      paint.setTextSize(textSize);
      paint.setTextAlign(Paint.Align.CENTER);
      // The baseline sits two text sizes below the square.
      canvas.drawText(text, width / 2f, frame.bottom + textSize * 2, paint);
    }
    // Only the square's area is invalidated again, which redraws the laser about 12 times a
    // second.
    postInvalidateDelayed(80L, frame.left, frame.top, frame.right, frame.bottom);
  }
}

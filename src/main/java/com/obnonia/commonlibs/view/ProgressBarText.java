/*
 * Progress bar that clips its drawing to a pill shape and paints the current progress as centred
 * "N%" text. Layout shrinks the text until it fits the height and rebuilds the clip path that
 * onDraw uses, so drawing before the first layout clips to an empty path.
 */
package com.obnonia.commonlibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 进度条上添加文本。
 */
public class ProgressBarText extends ProgressBar {

	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float textHeight = 0;
	private Path clipPath = new Path();

	public ProgressBarText(Context context) {
		super(context);
		init();
	}

	public ProgressBarText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProgressBarText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		textPaint.setTextSize(35);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();

		int cx = getWidth() / 2;
		// textHeight is the advance width of "H", and the baseline sits half of it below the
		// vertical centre.
		float cy = (getHeight() + textHeight) / 2;

		String text = String.valueOf(getProgress()) + "%";
		canvas.drawText(text, cx, cy, textPaint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		textHeight = textPaint.measureText("H");
		// Text size drops by 2 per step while "H" measures wider than the view is tall, stopping
		// once the size is 2 or less.
		while (textHeight > bottom - top && textPaint.getTextSize() > 2) {
			float textSize = textPaint.getTextSize();
			textSize -= 2;
			textPaint.setTextSize(textSize);
			textHeight = textPaint.measureText("H");
		}

		// 重新绘制圆角
		int width = right - left;
		int height = bottom - top;
		// A radius of half the height makes the end circles touch the top and bottom, e.g. 200 by
		// 40 gives a rectangle from x 20 to 180 and circles of radius 20 centred at x 20 and x
		// 180.
		float cornerRadius = height / 2.0f;

		clipPath.reset();
		clipPath.addRect(new RectF(cornerRadius, 0, width - cornerRadius,
				height), Path.Direction.CW);// 中间的长方形
		clipPath.addCircle(cornerRadius, cornerRadius, cornerRadius,
				Path.Direction.CW);// 左边的圆
		clipPath.addCircle(width - cornerRadius, cornerRadius, cornerRadius,
				Path.Direction.CW);// 右边的圆

		super.onLayout(changed, left, top, right, bottom);
	}
}

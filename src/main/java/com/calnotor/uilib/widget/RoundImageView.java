package com.calnotor.uilib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An image with rounded corners, an optional size limit and a badge in the top right corner. The
 * badge shows its text on the notify drawable, or on a red dot when there is none; an empty or
 * null text hides it.
 */
public class RoundImageView extends ImageView {
	private int radius;
	private int imageWidth;
	private int imageHeight;
	private CharSequence text;
	private Drawable notifyDrawable;
	private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();

	public RoundImageView(Context context) {
		super(context);
		initPaints();
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {
		textPaint.setColor(Color.WHITE);
		// The default badge text is 10 sp, so it scales with the user's font-size setting.
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
				getResources().getDisplayMetrics()));
		dotPaint.setColor(Color.RED);
	}

	/** Corner radius in dp. */
	public void setRadius(int radius) {
		this.radius = radius;
		invalidate();
	}

	/** Largest width in pixels the view takes; 0 means no limit. */
	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
		requestLayout();
	}

	/** Largest height in pixels the view takes; 0 means no limit. */
	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
		requestLayout();
	}

	public void setText(CharSequence text) {
		this.text = text;
		invalidate();
	}

	public void setTagTextSize(int unit, float size) {
		textPaint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
		invalidate();
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
		invalidate();
	}

	public void setNotifyDrawable(Drawable drawable) {
		this.notifyDrawable = drawable;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		// Only shrinks: a limit above the measured size has no effect. These limits are pixels,
		// unlike radius.
		if (imageWidth > 0 && w > imageWidth) {
			w = imageWidth;
		}
		if (imageHeight > 0 && h > imageHeight) {
			h = imageHeight;
		}
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (radius > 0) {
			// dp to pixels: radius 8 at density 2 gives 16 px corners.
			float r = radius * getResources().getDisplayMetrics().density;
			clipPath.reset();
			rect.set(0, 0, getWidth(), getHeight());
			clipPath.addRoundRect(rect, r, r, Path.Direction.CW);
			// save/restore keeps the clip off the badge, which is drawn afterwards.
			canvas.save();
			canvas.clipPath(clipPath);
			super.onDraw(canvas);
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}
		if (text == null || text.length() == 0) {
			return;
		}
		String s = text.toString();
		float textWidth = textPaint.measureText(s);
		float textHeight = textPaint.descent() - textPaint.ascent();
		// Padding is a quarter of the text height; for example, 12 px text gives 3 px.
		float pad = textHeight / 4;
		float right = getWidth();
		if (notifyDrawable != null) {
			// The badge spans the text plus two pads on each side, flush with the top-right
			// corner.
			int left = (int) (right - textWidth - pad * 4);
			notifyDrawable.setBounds(left, 0, (int) right, (int) (textHeight + pad * 2));
			notifyDrawable.draw(canvas);
			// The baseline sits one pad below the top plus the ascent, so the text lies inside the
			// padding.
			canvas.drawText(s, left + pad * 2, pad - textPaint.ascent(), textPaint);
		} else {
			// The dot's radius covers the larger of text width and height plus a pad, and it
			// touches the top and right edges.
			float r = Math.max(textWidth, textHeight) / 2 + pad;
			canvas.drawCircle(right - r, r, r, dotPaint);
			// Centres the text: x subtracts half its width, and y moves the baseline by half of
			// descent plus ascent.
			canvas.drawText(s, right - r - textWidth / 2, r - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		}
	}
}

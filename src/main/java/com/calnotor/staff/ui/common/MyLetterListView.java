/*
 * Draws a column of index letters, each in an equal slice of the view's height, and reports which
 * letter a finger is on. A touch maps its y coordinate to a slice, highlights that slice through
 * choose and redraws. The listener is called only when the slice changes. Lifting or cancelling
 * clears the highlight and the tinted background.
 */
package com.calnotor.staff.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：竖排的字母，按下或滑过某个字母时通知监听器。
 */
public class MyLetterListView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	private OnTouchingLetterChangedListener listener;
	private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	/** 当前按下的字母，-1 表示没有 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLetters(String[] letters) {
		this.letters = letters;
		// Resetting choose keeps an old highlight index from pointing past a shorter array.
		choose = -1;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Each letter gets an equal share of the height; for example 540 px over the 27 default
		// letters gives 20 px per row.
		float singleHeight = (float) height / letters.length;
		// Text is 80% of the row height but capped at 12sp, so a short bar shrinks the letters.
		paint.setTextSize(Math.min(singleHeight * 0.8f, TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.DKGRAY);
			float x = (width - paint.measureText(letters[i])) / 2;
			// Subtracting half of descent plus ascent centres the glyph on the middle of its row.
			float y = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(letters[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// 按高度等分，y 落在第几格就是第几个字母
		int c = (int) (event.getY() / getHeight() * letters.length);
		// A finger dragged above or below the view yields a slice outside the array, so it is
		// clamped to the first or last letter.
		if (c < 0) {
			c = 0;
		} else if (c >= letters.length) {
			c = letters.length - 1;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			setBackgroundColor(Color.parseColor("#40000000"));
			// Repeated MOVE events inside one row neither notify the listener again nor redraw.
			if (c != choose) {
				choose = c;
				if (listener != null) {
					listener.onTouchingLetterChanged(letters[c]);
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			invalidate();
			break;
		}
		return true;
	}
}

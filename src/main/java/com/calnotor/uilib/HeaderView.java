/*
 * Pull-to-refresh header that shows either a rotating arrow or a progress bar, and paints its hint
 * text straight onto the canvas instead of through the hint TextView. The owner reports drag
 * distance through setPullProgress and phase changes through setState. setState swaps the hint
 * string and the arrow animations, and dispatchDraw paints whatever string is current. Rotation
 * uses View.setRotation on Honeycomb and later, and prebuilt RotateAnimations on older releases.
 */
package com.calnotor.uilib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnotor.staff.R;

public final class HeaderView extends RelativeLayout {

	private ImageView arrow;
	private ProgressBar progressBar;
	private TextView hintView;
	private int state = 0;
	private Animation rotateUp;
	private Animation rotateDown;
	private final int rotateDuration = 180;
	private TextPaint textPaint = new TextPaint();
	/**
	 * Text painted by dispatchDraw; it starts as the pull prompt and setState replaces it.
	 */
	private String hint;

	public HeaderView(Context context) {
		this(context, null);
	}

	private HeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private HeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 初始化头布局
		inflate(context, R.layout.pinterset_header, this);
		// In a layout editor the constructor stops here and leaves the child view fields null,
		// which is why dispatchDraw also skips drawing in that mode.
		if (isInEditMode()) {
			return;
		}
		// 设置内边距
		int dipHeight = (int) (15.0F / context.getResources().getDisplayMetrics().density + 0.5F);
		setPadding(0, dipHeight, 0, dipHeight);

		// 设置默认拉取图片
		TypedArray arr = context.obtainStyledAttributes(attrs, new int[]{R.attr.pullDrawable}, defStyle,
				R.style.pull_style);
		Drawable drawable = arr.getDrawable(0);
		arr.recycle();

		hint = getResources().getString(R.string.pinter_pull_load);
		arrow = (ImageView) findViewById(R.id.pinterest_arrow);
		hintView = (TextView) findViewById(R.id.pinterest_hint);
		progressBar = (ProgressBar) findViewById(R.id.pinterest_progressbar);
		arrow.setImageDrawable(drawable);

		// The paint copies the hint view's text size so the hand-drawn text matches the layout's
		// font size.
		textPaint.setTextSize(hintView.getTextSize());
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setAntiAlias(true);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			rotateUp = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			rotateUp.setDuration(rotateDuration);
			// setFillAfter keeps the arrow at its end angle after the 180 ms turn instead of
			// letting it snap back.
			rotateUp.setFillAfter(true);
			rotateDown = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			rotateDown.setDuration(rotateDuration);
			rotateDown.setFillAfter(true);
		}
	}

	/**
	 * 拉动进度
	 */
	public final void setPullProgress(float progress) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Progress maps linearly to degrees: 0.5 turns the arrow 90 and 1.0 turns it 180, and
			// larger values keep turning it.
			arrow.setRotation(180.0F * progress);
		}
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (isInEditMode()) {
			return;
		}
		// 显示操作文本
		TextPaint paint = textPaint;
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float fontHeight = fontMetrics.bottom - fontMetrics.top;
		// Centers the full font height vertically: with height 100, top -30 and bottom 8,
		// fontHeight is 38 and the baseline is 100 - 31 - 8 = 61.
		float textBaseY = getHeight() - (getHeight() - fontHeight) / 2.0F - fontMetrics.bottom;
		canvas.drawText(hint, getWidth() / 2 + arrow.getMeasuredWidth(), textBaseY, textPaint);
	}

	/**
	 * 设置上下拉状态：0普通，1准备，2加载中
	 */
	public final void setState(int newState) {
		// Repeated states return early, so animations are not restarted on every move event.
		if (newState == state) {
			return;
		}
		// 根据状态显示对应图标
		if (newState == 2) {
			arrow.clearAnimation();
			arrow.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
		switch (newState) {
			case 1 :
				if (state != 1) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						arrow.clearAnimation();
						arrow.startAnimation(rotateUp);
					}
					hint = getResources().getString(R.string.pinter_pull_ready);
				}
				break;
			case 2 :
				hint = getResources().getString(R.string.pinter_loading);
				break;
			case 0 :
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					// Leaving the ready state turns the arrow back; leaving the loading state just
					// drops any leftover animation.
					if (state == 1) {
						arrow.startAnimation(rotateDown);
					} else if (state == 2) {
						arrow.clearAnimation();
					}
				}
				hint = getResources().getString(R.string.pinter_pull_load);
				break;
		}
		// Stored last because the switch compares against the previous state; values outside 0 to
		// 2 change only visibility.
		state = newState;
	}

}

/*
 * Places the menu at the right edge and shows it by shifting the content left by the menu's width
 * with a translation, not a new layout. open and close both go through setOpen, which sets
 * visibility and translation and tells the listener only when the state really changes. With
 * sliding on, a mostly horizontal drag past the touch slop toward the other state is intercepted,
 * and the finger's total horizontal travel on release decides the state.
 */
package com.calnotor.staff.ui.common.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 右侧滑出菜单。第一个子 View 是菜单，靠右放在下面；第二个子 View 是内容，
 * 打开时内容左移菜单的宽度，露出菜单。isSlide 为 true 时也可以横向滑动打开、关闭。
 */
public class RightSliderLayout extends FrameLayout {

	private RightSliderListener listener;
	private boolean open;
	private boolean isSlide = true;
	private final int touchSlop;
	private float downX;
	private float downY;

	public RightSliderLayout(Context context) {
		this(context, null);
	}

	public RightSliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnRightSliderLayoutListener(RightSliderListener listener) {
		this.listener = listener;
	}

	public void setIsSlide(boolean isSlide) {
		this.isSlide = isSlide;
	}

	public boolean isOpen() {
		return open;
	}

	public void open() {
		setOpen(true);
	}

	public void close() {
		setOpen(false);
	}

	public void closeSlide() {
		close();
	}

	private void setOpen(boolean open) {
		View menu = getChildAt(0);
		View content = getChildAt(1);
		// Until both children exist there is nothing to move, and open keeps its old value.
		if (menu == null || content == null) {
			return;
		}
		boolean changed = this.open != open;
		this.open = open;
		menu.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
		// Before layout the menu width is 0, so the content stays put; onLayout applies the shift
		// again once widths are known.
		content.setTranslationX(open ? -menu.getWidth() : 0);
		if (changed && listener != null) {
			listener.onSliderStateChanged(open);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View menu = getChildAt(0);
		View content = getChildAt(1);
		if (menu != null && content != null) {
			// 菜单靠右；宽度变了以后按当前状态重新摆内容
			int w = menu.getMeasuredWidth();
			// Child coordinates are relative to this layout; for example, a 400-px layout with a
			// 120-px menu puts the menu at x 280 to 400.
			menu.layout(right - left - w, 0, right - left, menu.getMeasuredHeight());
			menu.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
			content.setTranslationX(open ? -w : 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isSlide) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// 横向滑动超过阈值：向左开、向右关
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
					&& (dx < 0) != open) {
				// Returning true sends the rest of the gesture to onTouchEvent and gives the
				// children a cancel.
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isSlide) {
			return super.onTouchEvent(ev);
		}
		// downX comes from the DOWN seen in onInterceptTouchEvent; on release a drag beyond the
		// slop either way sets the state, and a shorter one leaves it.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			if (dx < -touchSlop) {
				open();
			} else if (dx > touchSlop) {
				close();
			}
		}
		// Consuming every event keeps MOVE and UP arriving here after interception.
		return true;
	}
}

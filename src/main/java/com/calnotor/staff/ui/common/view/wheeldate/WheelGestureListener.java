/*
 * Turns touch gestures on a WheelView into scrolling. A drag moves the wheel directly. A fling
 * hands a velocity to the wheel's scroller and schedules the message loop that WheelScrollHandler
 * runs. A touch-down while the wheel is moving stops it.
 */
package com.calnotor.staff.ui.common.view.wheeldate;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheelView;

    WheelGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Touching a moving wheel halts the scroller and drops queued scroll messages, so the
        // finger takes over from the current position.
        if (wheelView.isScrollingPerformed == true) {
            wheelView.scroller.forceFinished(true);
            wheelView.clearMessages();
            return true;
        }
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                  float distanceY) {
        wheelView.startScrolling();
        // distanceY is positive when the finger moves up, so it is negated to move the wheel with
        // the finger.
        wheelView.doScroll((int) -distanceY);
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                 float velocityY) {
        // The fling starts from the absolute pixel position: item 3 with an item height of 40 and
        // an offset of 5 gives 125.
        wheelView.lastScrollY = wheelView.currentItem * wheelView.getItemHeight() + wheelView.scrollingOffset;

        int maxY, minY;
        // Cyclic wheels get near-unbounded limits; other wheels are clamped between 0 and item
        // count times item height.
        if (wheelView.isCyclic) {
            maxY = Integer.MAX_VALUE;
            minY = -maxY;
        } else {
            maxY = wheelView.adapter.getItemsCount() * wheelView.getItemHeight();
            minY = 0;
        }

        wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        wheelView.scheduleScrollMessage();
        return true;
    }
}

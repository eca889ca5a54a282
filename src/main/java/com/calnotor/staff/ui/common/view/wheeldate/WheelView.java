/*
 * Draws the current item in the middle with up to three neighbours on each side, all shifted by
 * scrollingOffset, and two lines framing the middle row. Touch events go to a GestureDetector
 * built on a WheelGestureListener, and animation steps are posted to a WheelScrollHandler; both
 * are given this view. doScroll turns dragged pixels into whole-item moves, and justify starts the
 * Scroller toward the nearest item once the finger lifts. Listeners hear of changes only through
 * setCurrentItem, which wraps out-of-range indexes on a cyclic wheel and ignores them otherwise.
 */
package com.calnotor.staff.ui.common.view.wheeldate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel of items; the middle row is the current item. It scrolls by touch and flings,
 * then snaps to the nearest item.
 */
public class WheelView extends View {
    /** message of the fling animation; the justify animation uses any other value */
    private static final int MESSAGE_SCROLL = 0;
    private static final int MESSAGE_JUSTIFY = 1;
    /**
     * Five rows fill the measured height, and the middle one is the current item.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Length in milliseconds of the snapping animation started by justify.
     */
    private static final int SCROLLING_DURATION = 400;

    WheelAdapter adapter;
    int currentItem = 0;
    /** text size in pixels; 0 keeps the default */
    int textSize;
    /**
     * Pixel shift of the drawn rows from rest; a positive value draws them lower, and doScroll
     * keeps it under one item height.
     */
    int scrollingOffset;
    boolean isScrollingPerformed;
    boolean isCyclic = false;
    Scroller scroller;
    /**
     * Last Scroller position applied; justify resets it to 0 when it starts a new scroll from 0.
     */
    int lastScrollY;
    Handler animationHandler;

    private String label;
    private GestureDetector gestureDetector;
    private final TextPaint itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    private void initData(Context context) {
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        animationHandler = new WheelScrollHandler(this);
        linePaint.setColor(Color.GRAY);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // a shorter range (31 days to 30) keeps the current item inside it
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // A null or empty adapter leaves currentItem at 0.
        if (currentItem >= count) {
            currentItem = Math.max(count - 1, 0);
        }
        // Any partial drag is dropped along with the old items.
        scrollingOffset = 0;
        // The width depends on the adapter's longest item, so measurement is redone.
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // An out-of-range index is ignored on a non-cyclic wheel and wrapped on a cyclic one; with
        // 12 items, -1 becomes 11 and 13 becomes 1.
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        // Neither scrollingOffset nor the listeners are touched when the index does not change.
        if (index != currentItem) {
            scrollingOffset = 0;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(index);
            }
            invalidate();
        }
    }

    private int getTextSizePx() {
        if (textSize > 0) {
            return textSize;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
    }

    int getItemHeight() {
        // Each row is twice the text size; 18sp at scale 2 is 36 px, giving 72-px rows and a
        // 360-px default height.
        return getTextSizePx() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemPaint.setTextSize(getTextSizePx());
        int maxLength = adapter == null ? 2 : adapter.getMaximumLength();
        // One digit width per character plus two spare, with the label added after; maxLength 4
        // and a 20-px "0" gives 120 px.
        int width = (int) (itemPaint.measureText("0") * (maxLength + 2));
        if (label != null) {
            width += (int) itemPaint.measureText(label);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        int centerY = getHeight() / 2;
        itemPaint.setTextSize(getTextSizePx());
        itemPaint.setTextAlign(Paint.Align.CENTER);
        int count = adapter.getItemsCount();
        // half is 3, so items current-3 to current+3 are drawn, one more each side than fits, to
        // fill the gap while rows are shifted.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                // On a cyclic wheel neighbours wrap around; on a plain wheel missing ones are
                // skipped.
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (i == 0 && label != null) {
                // Only the centre item carries the label.
                text = text + label;
            }
            itemPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Rows sit one item height apart around the vertical centre, moved by scrollingOffset;
            // the ascent term centres each line of text on its row.
            float y = centerY + i * itemHeight + scrollingOffset - (itemPaint.descent() + itemPaint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, itemPaint);
        }
        // The two lines lie half an item above and below the centre, framing the current row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an adapter touches are still consumed, but nothing scrolls.
        if (adapter == null) {
            return true;
        }
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            // When the detector does not consume the release, justify snaps from wherever the
            // finger left the wheel.
            justify();
        }
        return true;
    }

    /**
     * Moves the wheel by delta pixels; every whole item passed changes the current item.
     */
    void doScroll(int delta) {
        scrollingOffset += delta;
        int itemHeight = getItemHeight();
        // Integer division truncates toward zero, so count is the whole items passed either way;
        // an offset of 150 with 72-px rows gives 2 and moves two items back.
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemsCount = adapter.getItemsCount();
        if (isCyclic && itemsCount > 0) {
            pos = (pos % itemsCount + itemsCount) % itemsCount;
        } else if (pos < 0) {
            // A non-cyclic wheel stops at the ends, so count is cut to the items really passed and
            // the rest stays in the offset.
            count = currentItem;
            pos = 0;
        } else if (pos >= itemsCount) {
            count = currentItem - itemsCount + 1;
            pos = itemsCount - 1;
        }
        // setCurrentItem zeroes scrollingOffset, so the offset is saved first and its remainder
        // restored after.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        scrollingOffset = offset - count * itemHeight;
        // at the ends the wheel does not move past half an item
        if (!isCyclic && Math.abs(scrollingOffset) > itemHeight / 2
                && ((scrollingOffset > 0 && currentItem == 0) || (scrollingOffset < 0 && currentItem == itemsCount - 1))) {
            // With 72-px rows, pulling 100 px past item 0 leaves the offset at 36.
            scrollingOffset = scrollingOffset > 0 ? itemHeight / 2 : -itemHeight / 2;
        }
        invalidate();
    }

    void startScrolling() {
        // isScrollingPerformed marks a scroll in progress until finishScrolling clears it.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
        }
    }

    void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
        }
        // Any leftover offset is dropped so the rows come to rest exactly on an item.
        scrollingOffset = 0;
        invalidate();
    }

    void clearMessages() {
        // Both kinds of message are removed so a new animation does not run beside an older one.
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.removeMessages(MESSAGE_JUSTIFY);
    }

    void scheduleScrollMessage() {
        clearMessages();
        animationHandler.sendEmptyMessage(MESSAGE_SCROLL);
    }

    /**
     * Scrolls the rest of the way to the nearest item.
     */
    void justify() {
        if (adapter == null) {
            return;
        }
        lastScrollY = 0;
        int offset = scrollingOffset;
        int itemHeight = getItemHeight();
        // True when a neighbour exists in the offset's direction: an earlier item for a positive
        // offset, a later one otherwise.
        boolean needToIncrease = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
        // Past half an item the neighbour becomes the target, so the offset moves one item plus a
        // pixel; 40 with 72-px rows becomes -33.
        if ((isCyclic || needToIncrease) && Math.abs((float) offset) > itemHeight / 2f) {
            if (offset < 0) {
                offset += itemHeight + 1;
            } else {
                offset -= itemHeight + 1;
            }
        }
        // A pixel or less is not animated; finishScrolling just clears it.
        if (Math.abs(offset) > 1) {
            // The Scroller starts at 0 to match the lastScrollY reset above, covering offset
            // pixels vertically.
            scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
            clearMessages();
            animationHandler.sendEmptyMessage(MESSAGE_JUSTIFY);
        } else {
            finishScrolling();
        }
    }
}

package com.calnotor.staff.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that tells its listener when a touch brings up the soft keyboard, so panels below it
 * can be hidden.
 */
public class InputTextView extends EditText {
    private VisibilityListener keyBoardListener;

    public InputTextView(Context context) {
        super(context);
    }

    public InputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBoardListener(VisibilityListener listener) {
        this.keyBoardListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This fires on every press, even when the field already has focus, and it runs before the
        // field's own handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && keyBoardListener != null) {
            keyBoardListener.hideViews();
        }
        // The field's own result is kept, so focus and the cursor behave as in a plain EditText.
        return super.onTouchEvent(event);
    }
}

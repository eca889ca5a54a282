package com.calnotor.staff.ui.common.view;

/**
 * Told when views beside an input should be hidden because the soft keyboard is coming up.
 */
public interface VisibilityListener {

    /**
     * InputTextView calls this on every touch-down, so it may run many times in a row.
     */
    void hideViews();
}

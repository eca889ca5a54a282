package com.calnotor.staff.ui.common.view.wheeldate;

/**
 * Items of a wheel.
 */
public interface WheelAdapter {

    /**
     * May be 0, in which case the wheel draws nothing.
     */
    int getItemsCount();

    /**
     * The text of the item at index, or null when the index is out of range.
     */
    String getItem(int index);

    /**
     * The length of the longest item text, used to size the wheel.
     */
    int getMaximumLength();
}

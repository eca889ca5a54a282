package com.calnotor.staff.ui.common.view.wheeldate;

/**
 * Told the new index each time the wheel's current item changes.
 */
public interface OnWheelChangedListener {

    /**
     * Called from setCurrentItem, including mid-scroll for each item passed, not only when the
     * wheel stops.
     */
    void onChanged(int index);
}

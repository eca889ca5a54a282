/*
 * Recomputes the day wheel's range when the year changes, using the month wheel's current item.
 * Only the month found in neither list depends on the year, and it gets 29 days in leap years and
 * 28 otherwise.
 */
package com.calnotor.staff.ui.common.view.wheeldate;

import java.util.List;

final class YearChangeListener implements OnWheelChangedListener {
    private final List longList;
    private final List shortList;
    final WheelDatePicker picker;

    YearChangeListener(WheelDatePicker picker, List<String> longList, List<String> shortList) {
        this.picker = picker;
        this.longList = longList;
        this.shortList = shortList;
    }

    @Override
    public final void onChanged(int index) {
        // index counts from startYear: with startYear 1990, index 10 is 2000.
        int n_year = WheelDatePicker.startYear + index;
        if (longList.contains(String.valueOf(picker.monthWheel.getCurrentItem() + 1))) {
            picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortList.contains(String.valueOf(picker.monthWheel.getCurrentItem() + 1))) {
            picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // Divisible by 4 but not by 100, or divisible by 400: 1900 gives 28 days, while 2000
            // and 2004 give 29.
            if ((n_year % 4 == 0 && n_year % 100 != 0) || n_year % 400 == 0) {
                picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            } else {
                picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }
    }
}

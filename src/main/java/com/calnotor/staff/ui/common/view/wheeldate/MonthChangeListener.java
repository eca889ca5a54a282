/*
 * Keeps the day wheel's range in step with the month wheel. When a month is picked, the day
 * adapter is replaced with 1–31 or 1–30 days, or with 28 or 29 days for the month found in neither
 * list.
 */
package com.calnotor.staff.ui.common.view.wheeldate;

import java.util.List;

final class MonthChangeListener implements OnWheelChangedListener {
    private final List longList;
    private final List shortList;
    final WheelDatePicker picker;

    MonthChangeListener(WheelDatePicker picker, List<String> longList, List<String> shortList) {
        this.picker = picker;
        this.longList = longList;
        this.shortList = shortList;
    }

    @Override
    public final void onChanged(int index) {
        // The wheel index is 0-based, so index 1 becomes month 2, matches neither list and falls
        // to the leap-year branch.
        int n_month = index + 1;
        if (longList.contains(String.valueOf(n_month))) {
            picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortList.contains(String.valueOf(n_month))) {
            picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // The year is the year wheel's current item plus startYear: item 10 with startYear
            // 1990 gives 2000, which is divisible by 400, so the month gets 29 days.
            if (((picker.yearWheel.getCurrentItem() + WheelDatePicker.startYear) % 4 == 0
                    && (picker.yearWheel.getCurrentItem() + WheelDatePicker.startYear) % 100 != 0)
                    || (picker.yearWheel.getCurrentItem() + WheelDatePicker.startYear) % 400 == 0) {
                picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            } else {
                picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }
    }
}

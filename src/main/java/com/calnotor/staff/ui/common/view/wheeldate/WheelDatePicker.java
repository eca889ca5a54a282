/*
 * Turns three WheelViews found in a host view into a year-month-day picker. init must run before
 * getDate. It looks up the wheels, gives each a numeric adapter and a current item, and attaches
 * YearChangeListener and MonthChangeListener. Both listeners share the long-month and short-month
 * lists and use them to resize the day wheel whenever year or month changes. getDate reads the
 * three wheels back as hyphen-joined text.
 */
package com.calnotor.staff.ui.common.view.wheeldate;

import android.view.View;

import com.calnotor.staff.R;

import java.util.Arrays;
import java.util.List;

public final class WheelDatePicker {
    /**
     * startYear is static, so setStartYear changes it for every picker and for both listeners,
     * which add it to wheel indexes. It must be set before init builds the year adapter.
     */
    static int startYear = 1990;
    private static int endYear = 2100;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    public int textSize;
    private View view;
    private boolean hasSelectTime;

    public WheelDatePicker(View view) {
        this.hasSelectTime = false;
        this.view = view;
        this.view = view;
    }

    public static void setStartYear(int startYear) {
        WheelDatePicker.startYear = startYear;
    }

    /**
     * Each part is the wheel index plus its range start: year item 10 gives startYear + 10, and
     * month or day item 0 gives 1. The parts are not zero-padded, so single-digit months and days
     * appear as one digit.
     */
    public final String getDate() {
        StringBuffer sb = new StringBuffer();
        if (!hasSelectTime) {
            sb.append(yearWheel.getCurrentItem() + startYear).append("-")
                    .append(monthWheel.getCurrentItem() + 1).append("-")
                    .append(dayWheel.getCurrentItem() + 1);
        } else {
            sb.append(yearWheel.getCurrentItem() + startYear).append("-")
                    .append(monthWheel.getCurrentItem() + 1).append("-")
                    .append(dayWheel.getCurrentItem() + 1).append(" ");
        }
        return sb.toString();
    }

    /**
     * month is a 0-based wheel item, while month + 1 is what gets checked against the lists. day
     * is 1-based, so month 1 selects the second month and day 29 selects day item 28.
     */
    public final void init(int year, int month, int day) {
        String[] str1 = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        String[] str2 = new String[]{"4", "6", "9", "11"};
        List<String> longList = Arrays.asList(str1);
        List<String> shortList = Arrays.asList(str2);

        yearWheel = (WheelView) view.findViewById(R.id.year);
        yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));
        yearWheel.setCyclic(true);
        yearWheel.setLabel("年");
        yearWheel.setCurrentItem(year - startYear);

        monthWheel = (WheelView) view.findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setLabel("月");
        monthWheel.setCurrentItem(month);

        dayWheel = (WheelView) view.findViewById(R.id.day);
        dayWheel.setCyclic(true);

        // The initial day range is computed here from the arguments, because the listeners
        // attached below only react to later wheel changes.
        if (longList.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortList.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            } else {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }
        dayWheel.setLabel("日");
        dayWheel.setCurrentItem(day - 1);

        YearChangeListener yearWheelListener = new YearChangeListener(this, longList, shortList);
        MonthChangeListener monthWheelListener = new MonthChangeListener(this, longList, shortList);

        yearWheel.addChangingListener(yearWheelListener);
        monthWheel.addChangingListener(monthWheelListener);

        // Integer division runs first: a textSize of 1080 gives 10 * 3 = 30 with hasSelectTime, or
        // 10 * 4 = 40 without it. Any textSize below 100 gives 0.
        int textSize = 0;
        if (hasSelectTime) {
            textSize = this.textSize / 100 * 3;
        } else {
            textSize = this.textSize / 100 * 4;
        }
        dayWheel.textSize = textSize;
        monthWheel.textSize = textSize;
        yearWheel.textSize = textSize;
    }
}

/*
 * Writes a picked date into one of two AddGoodsActivity text fields as year-MM-DD. Target 1 picks
 * productionDateText, target 2 picks expiryDateText, and any other value changes nothing.
 */
package com.calnotor.staff.ui.goodsManager;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final AddGoodsActivity activity;
    private final int target;

    DateSetListener(AddGoodsActivity addgoodsactivity, int target) {
        activity = addgoodsactivity;
        this.target = target;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int year, int month, int day) {
        // DatePicker months start at 0, so 1 is added; month 0 becomes "01".
        int monthOfYear = month + 1;
        String sMonth = "" + monthOfYear;
        if (monthOfYear < 10) {
            sMonth = "0" + monthOfYear;
        }

        String sDay = "" + day;
        // Day 7 becomes "07", so month and day always take two digits.
        if (day < 10) {
            sDay = "0" + day;
        }

        if (target == 1) {
            activity.productionDateText.setText((new StringBuilder(String.valueOf(year))).append("-").append(sMonth).append("-").append(sDay).toString());
        } else if (target == 2) {
            activity.expiryDateText.setText((new StringBuilder(String.valueOf(year))).append("-").append(sMonth).append("-").append(sDay).toString());
        }
    }
}

package com.calnotor.staff.ui.common.view.wheeldate;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Reads the screen size the date wheels scale their text by.
 */
public final class WheelDateBuilder {
    public int screenHeight;

    public WheelDateBuilder(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The height in pixels of the default display, read once at construction.
        screenHeight = metric.heightPixels;
    }
}

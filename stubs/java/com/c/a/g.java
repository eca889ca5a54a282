// Stand-in for an analytics/error reporter SDK: reports go to the Android log.
package com.c.a;

import android.content.Context;
import android.util.Log;

public class g {

    public static void a(Context context, String message) {
        Log.w("report", message);
    }

    public static void a(Context context, Throwable error) {
        Log.w("report", error);
    }
}

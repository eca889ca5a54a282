// Stand-in for an analytics SDK's error reporter: reports go to the Android log.
package com.analytics.report;

import android.content.Context;
import android.util.Log;

public final class ErrorReporter {

    public static void reportError(Context context, String error) {
        Log.w("report", error);
    }
}

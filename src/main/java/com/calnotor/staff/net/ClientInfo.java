/*
 * Reads, formats and clears the stored employee session. Login state depends only on whether
 * EmployeePrefs holds a non-empty user key, and logout stores an empty key, which isLoggedIn
 * counts as logged out. Profile fields such as the image id and nickname come from a private
 * preferences file.
 */
package com.calnotor.staff.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.ui.StoreApplication;

public final class ClientInfo {
    private static boolean loggingOut = false;

    /**
     * @return the User-Agent header value.
     */
    public static String buildUserAgent(Context context) {
        // Builds '#'-separated device fields, then "||", then the session pair, for example
        // android#staff#Maker#Model#19#4.4||userid=42;user_skey=k.
        return "android" + "#" + "staff" + '#' +android.os.Build.MANUFACTURER+'#' + android.os.Build.MODEL + '#'
                + android.os.Build.VERSION.SDK + '#'
                + android.os.Build.VERSION.RELEASE + '|' + '|'
                + "userid" + '=' + EmployeePrefs.getStoredEmployeeId(context)
                + ';'
                + "user_skey" + '=' + EmployeePrefs.getUserKey(context);
    }

    public static synchronized boolean logout() {
        EmployeePrefs.setUserKey(StoreApplication.getInstance(),"" );
        // Runs after the key has been blanked, so the application is notified of a logged-out
        // state. logout always returns false.
        StoreApplication.getInstance().onLoginError();

        return false;
    }


    public static String getUserId(Context context){
        return  EmployeePrefs.getStoredEmployeeId(context);
    }
    public static boolean isLoggedIn() {
        String key= EmployeePrefs.getUserKey(StoreApplication.getInstance());
        return !TextUtils.isEmpty(key);
    }

    public static String getImageId(Context context) {

        SharedPreferences spf = context.getSharedPreferences(
                "employee_info_sharedPreferences", Context.MODE_PRIVATE);
        return spf.getString("image_id", "");
    }

    public static void resetSession() {
    }

    public static String getNickName(Context context) {

        SharedPreferences spf = context.getSharedPreferences(
                "employee_info_sharedPreferences", Context.MODE_PRIVATE);
        // Returns null, not an empty string as getImageId does, when no nickname is stored.
        return spf.getString("nick_name", null);
    }


}

package com.calnotor.staff.util;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;

/**
 * After a share went out: reports the shared link to the server and tells the user.
 */
final class ShareCompleteRunnable implements Runnable {
    final ShareHelper helper;
    private final Platform platform;

    ShareCompleteRunnable(ShareHelper shareHelper, Platform platform) {
        helper = shareHelper;
        this.platform = platform;
    }

    @Override
    public final void run() {
        ShareHelper.countShare(helper);
        // The string is looked up by name in the ShareSDK resources; an id of 0 or less means it
        // was not found, and no toast is shown.
        int id = cn.sharesdk.framework.utils.R.getStringRes(helper.activity, "share_completed");
        if (id > 0) {
            Toast.makeText(helper.activity, id, Toast.LENGTH_SHORT).show();
        }
    }
}

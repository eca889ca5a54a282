package com.calnotor.staff.util;

import android.widget.Toast;

/**
 * A share failed: tells the user.
 */
final class ShareErrorRunnable implements Runnable {
    final ShareHelper helper;
    private final Throwable throwable;

    ShareErrorRunnable(ShareHelper shareHelper, Throwable throwable) {
        helper = shareHelper;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        // Looked up by name; a missing resource gives an id of 0 or less and no toast.
        int id = cn.sharesdk.framework.utils.R.getStringRes(helper.activity, "share_failed");
        if (id > 0) {
            Toast.makeText(helper.activity, id, Toast.LENGTH_SHORT).show();
        }
    }
}

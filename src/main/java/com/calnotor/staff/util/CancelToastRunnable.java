/*
 * Shows a short share_canceled toast on the helper's activity; ShareHelper.onCancel posts it to
 * the UI thread, and nothing is shown unless the resource lookup gives a positive id.
 */
package com.calnotor.staff.util;

import android.widget.Toast;

import cn.sharesdk.framework.utils.R;

final class CancelToastRunnable implements Runnable {
    final ShareHelper helper;

    CancelToastRunnable(ShareHelper shareHelper) {
        helper = shareHelper;
    }

    @Override
    public final void run() {
        int id = R.getStringRes(helper.activity, "share_canceled");
        if (id > 0) {
            Toast.makeText(helper.activity, id, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Cancels ShareHelper's pending image display task when the loading dialog is cancelled;
 * ShareHelper registers it with LoadingManager, and a null imageRequest skips the call.
 */
package com.calnotor.staff.util;

import android.content.DialogInterface;

import com.nostra13.universalimageloader.core.ImageLoader;

final class CancelListener implements DialogInterface.OnCancelListener {
    final ShareHelper helper;

    CancelListener(ShareHelper shareHelper) {
        helper = shareHelper;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (helper.imageRequest != null) {
            ImageLoader.getInstance().cancelDisplayTask(helper.imageRequest);
        }
    }
}

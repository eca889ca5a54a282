/*
 * Cancelling the loading dialog cancels every task registered with its LoadingManager, and then
 * notifies its optional cancel listener.
 */
package com.calnotor.staff.net.request;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final LoadingManager manager;

    CancelListener(LoadingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        manager.cancelAll();
    }
}

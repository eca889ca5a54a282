/*
 * Message handler for LoadingManager.scheduleDismiss: each message lowers the manager's pending
 * count, clamped at zero, and at zero dismisses a showing dialog.
 */
package com.calnotor.staff.net.request;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
    final LoadingManager manager;

    DismissHandler(LoadingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        manager.pendingCount--;


        manager.pendingCount = manager.pendingCount < 0 ? 0 : manager.pendingCount;

        if (manager.pendingCount == 0) {
            if (manager.dialog != null && manager.dialog.isShowing()) {
                // A dialog exists only when the context is an Activity, so this cast holds
                // whenever this line is reached.
                if (!((Activity) manager.context).isFinishing()) {
                    manager.dialog.dismiss();
                }

            }
        }
    }
}

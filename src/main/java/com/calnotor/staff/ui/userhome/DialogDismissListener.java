/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the held activity is not
 * read here.
 */
package com.calnotor.staff.ui.userhome;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

    DialogDismissListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    final UserCenterActivity activity;
}

/*
 * Dialog button handler that asks the UserCenterActivity to send the friend-delete request when
 * clicked; it does not dismiss the dialog itself.
 */
package com.calnotor.staff.ui.userhome;

import android.content.DialogInterface;

import com.calnotor.staff.net.ApiEndpoint;

final class FriendDeleteListener implements DialogInterface.OnClickListener {

    FriendDeleteListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.sendRequest(ApiEndpoint.FRIEND_DELETE);
    }

    final UserCenterActivity activity;
}

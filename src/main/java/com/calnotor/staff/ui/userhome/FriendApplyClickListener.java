/*
 * Handles the friend button on the user center according to the friendship flag: 0 sends a friend
 * request when logged in and otherwise resets the session; 1 opens a delete-confirmation dialog;
 * any other value does nothing.
 */
package com.calnotor.staff.ui.userhome;

import android.view.View;

import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ClientInfo;

final class FriendApplyClickListener implements View.OnClickListener {

    FriendApplyClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        int isFriend = activity.friendInfo.getIs_friend();
        if (isFriend == 0) {
            if (ClientInfo.isLoggedIn()) {
                activity.sendRequest(ApiEndpoint.FRIEND_APPLY);
            } else {
                ClientInfo.resetSession();
            }
        } else if (isFriend == 1) {
            // The dialog is built once and reused on later taps.
            if (activity.deleteDialog == null) {
                activity.deleteDialog = activity.createDialog();
            }
            activity.deleteDialog.show();
        }
    }

    final UserCenterActivity activity;
}

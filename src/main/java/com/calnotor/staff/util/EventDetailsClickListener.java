/*
 * Handles taps on the custom share-menu entry that ShareHelper adds for an EventDetailsActivity. A
 * logged-in user is sent to ShowFragment hosting FriendListActivity with the event's DM info, and
 * the share menu is then finished; otherwise the session is reset.
 */
package com.calnotor.staff.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.ui.baseui.ShowFragment;
import com.calnotor.staff.ui.friends.FriendListActivity;
import com.calnotor.staff.ui.store.EventDetailsActivity;

final class EventDetailsClickListener implements View.OnClickListener {
    final ShareHelper helper;
    private final Activity activity;

    EventDetailsClickListener(ShareHelper shareHelper,
                              Activity act) {
        helper = shareHelper;
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        if (ClientInfo.isLoggedIn()) {
            Intent showStoreIntent = new Intent(activity, ShowFragment.class);
            Bundle storeExtras = new Bundle();
            IntentExtras.putFragmentClass(storeExtras, FriendListActivity.class);
            // The cast holds because ShareHelper creates this listener only when its activity is
            // an EventDetailsActivity.
            IntentExtras.putDM(storeExtras, ((EventDetailsActivity) activity).getDmInfo());
            showStoreIntent.putExtras(storeExtras);
            activity.startActivity(showStoreIntent);
            helper.shareMenu.finish();
        } else {
            helper.shareMenu.getContext();
            ClientInfo.resetSession();
        }
    }
}

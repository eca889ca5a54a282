/*
 * Marks the chat list for a nick-name refresh when friend data changes; the refresh itself waits
 * until onResume.
 */
package com.calnotor.staff.im.activity;

import android.database.DataSetObserver;

final class ChatListObserver extends DataSetObserver {
    final ChatListActivity activity;

    ChatListObserver(ChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        activity.needsReload = true;
    }
}

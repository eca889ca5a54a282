/*
 * Data-set observer that makes the chat activity refresh its list each time the observed data
 * changes.
 */
package com.calnotor.staff.im.activity;

import android.database.DataSetObserver;

final class ChatAdapterObserver extends DataSetObserver {
    final ChatActivity activity;

    ChatAdapterObserver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        this.activity.refreshList();
    }
}

package com.calnotor.staff.im.activity;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

final class ChatListContextMenuListener implements View.OnCreateContextMenuListener {
    final ChatListActivity activity;

    ChatListContextMenuListener(ChatListActivity activity) {
        this.activity = activity;
    }

    /**
     * Header shows the row's nick name; the single item has id 0, which onContextItemSelected
     * treats as delete.
     */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view,
            ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        menu.setHeaderTitle((String) activity.adapter
                .getThread(info.position).getAttribute("nick_name"));
        menu.add(0, 0, 0, 2131165194);
    }
}

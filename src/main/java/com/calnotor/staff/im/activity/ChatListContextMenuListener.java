/*
 * Builds the long-press menu for a chat row. The header is that thread's nick name, and the single
 * entry uses item id 0, which ChatListActivity.onContextItemSelected treats as removal.
 */
package com.calnotor.staff.im.activity;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.calnotor.staff.R;

final class ChatListContextMenuListener implements View.OnCreateContextMenuListener {
    final ChatListActivity activity;

    ChatListContextMenuListener(ChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view,
            ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        menu.setHeaderTitle((String) activity.adapter
                .getThread(info.position).getAttribute("nick_name"));
        // Group 0, item id 0, order 0; the id must match the case handled in
        // onContextItemSelected.
        menu.add(0, 0, 0, R.string.chat_list_op_remove_tip);
    }
}

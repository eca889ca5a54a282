/*
 * Builds the long-press menu for a friend row, using the friend's nickname as its title and
 * offering a single delete entry with item id 1.
 */
package com.calnotor.staff.ui.friends;

import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.View;
import android.view.View.OnCreateContextMenuListener;
import android.widget.AdapterView.AdapterContextMenuInfo;

// 上下文菜单监听器
final class FriendContextMenuListener implements OnCreateContextMenuListener {

    final FriendActivity activity;

    FriendContextMenuListener(FriendActivity wrapper) {
        activity = wrapper;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
        // List positions count header rows, so the header count is subtracted to get the adapter
        // index; e.g. position 2 with one header gives friend 1.
        int index = info.position - activity.friendListView.getHeaderViewsCount();
        // Long-pressing a header row gives a negative index, so no menu is built.
        if (index >= 0) {
            menu.setHeaderTitle(activity.friendAdapter.getFriend(index).getNick_name());
            menu.add(Menu.NONE, 1, Menu.NONE, "删除");
        }

    }
}

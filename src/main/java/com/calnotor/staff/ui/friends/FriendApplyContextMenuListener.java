package com.calnotor.staff.ui.friends;

import android.view.ContextMenu;
import android.view.View;

/**
 * A {@link View.OnCreateContextMenuListener} adding a delete item for the list items of {@link NewFriendActivity}.
 */
final class FriendApplyContextMenuListener implements View.OnCreateContextMenuListener {

    final NewFriendActivity activity;

    /**
     * Only the activity reference is stored here.
     */
    FriendApplyContextMenuListener(NewFriendActivity activity) {
        this.activity = activity;
    }

	/**
	 * Called each time a row is long-pressed, so the menu is built fresh with this single item.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Only the label "删除" (delete) is added, with item id 1; the click itself is handled
		// elsewhere.
		menu.add(0, 1, 0, "删除");
	}
}

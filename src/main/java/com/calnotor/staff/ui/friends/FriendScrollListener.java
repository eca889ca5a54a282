/*
 * Whenever the friend list's scroll state changes, focus moves from newFriendView to the list and
 * the soft keyboard is hidden. Scroll positions themselves are ignored.
 */
package com.calnotor.staff.ui.friends;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class FriendScrollListener implements OnScrollListener {

    final FriendActivity activity;

   FriendScrollListener(FriendActivity wrapper) {
        activity = wrapper;
    }
    
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        
    }
    
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Focus leaves the input before the keyboard tied to it is hidden.
        activity.newFriendView.clearFocus();
        activity.friendListView.requestFocus();
        activity.hidenputKeyboard(activity.newFriendView);
    }
}

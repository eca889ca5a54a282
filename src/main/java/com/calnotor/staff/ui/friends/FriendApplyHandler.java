/*
 * Receives a friend application whose status view was clicked in a list row.
 */
package com.calnotor.staff.ui.friends;

import com.calnotor.staff.model.friend.FriendApply;

public interface FriendApplyHandler {
    void handleApply(FriendApply apply);
}

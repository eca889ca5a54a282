/*
 * Marker interface with no methods, checked by IMMsgReceiver on action_friend_apply.
 */
package com.calnotor.staff.im.receiver;

public interface FriendApplyListener
{
}

/*
 * IMMsgReceiver passes intents whose action starts with action_update_user to its context.
 */
package com.calnotor.staff.im.receiver;

import android.content.Intent;

public interface UserUpdateListener {

	public abstract void onUserUpdate(Intent intent);
}

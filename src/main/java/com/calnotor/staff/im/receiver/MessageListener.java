/*
 * IMMsgReceiver calls this on its context for incoming chat messages.
 */
package com.calnotor.staff.im.receiver;

import org.jivesoftware.smack.e.e;

public interface MessageListener {

	public abstract void onMessage(e message);
}

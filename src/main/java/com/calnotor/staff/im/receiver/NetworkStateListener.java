/*
 * IMMsgReceiver calls these on its context for network error and network fine broadcasts.
 */
package com.calnotor.staff.im.receiver;

public interface NetworkStateListener {

	public abstract void onNetworkError();

	public abstract void onNetworkFine();
}

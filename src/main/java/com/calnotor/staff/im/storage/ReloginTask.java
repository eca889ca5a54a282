/*
 * Runs on the main thread after a login conflict, sending the USER_CHECKLOGIN request with its
 * ImConnectionListener as result callback.
 */
package com.calnotor.staff.im.storage;

import com.calnotor.staff.net.ApiEndpoint;

final class ReloginTask implements Runnable {
	final ImConnectionListener owner;

	ReloginTask(ImConnectionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ApiEndpoint.USER_CHECKLOGIN.createRequest(null, null, owner).execute(new Object[0]);
	}
}

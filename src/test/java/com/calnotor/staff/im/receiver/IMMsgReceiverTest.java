/*
 * Logs an employee in on the test backend, broadcasts BOOT_COMPLETED and waits for the app's chat
 * store to log in. The finally block disconnects chat and stops the backend even if the wait
 * fails, so later tests do not inherit the session.
 */
package com.calnotor.staff.im.receiver;

import android.content.Intent;

import com.calnotor.staff.im.ChatServer;
import com.calnotor.staff.ui.StoreApplication;
import com.calnotor.stub.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IMMsgReceiverTest {

	@Test
	public void afterABootChatReconnectsWhenASessionIsStored() throws Exception {
		ChatServer.start();
		TestBackend backend = new TestBackend();
		try {
			backend.login("13800000001", "pass1001");
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
			TestBackend.waitFor(() -> StoreApplication.getInstance().getImManager().isLoggedIn());
		} finally {
			StoreApplication.getInstance().getImManager().disconnect();
			backend.stop();
		}
	}
}

package com.calnotor.staff.im;

import android.support.v4.content.LocalBroadcastManager;

import com.calnotor.staff.im.receiver.IMMsgReceiver;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric builds a new StoreApplication, with its own chat store, for every test, while the
 * support library's LocalBroadcastManager and IMMsgReceiver's chat store are statics kept for the
 * process: before each test both are emptied, so screens and receivers of earlier tests do not
 * take this test's broadcasts against their own, closed stores (test harness only).
 */
public final class ChatStaticsReset implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		// With mInstance null, the next getInstance builds a new manager with none of the earlier
		// tests' receivers.
		ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
		// Names must match the private statics; a rename makes setStaticField fail at setup.
		ReflectionHelpers.setStaticField(IMMsgReceiver.class, "imManager", null);
	}
}

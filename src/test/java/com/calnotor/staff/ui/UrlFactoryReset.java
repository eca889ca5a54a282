package com.calnotor.staff.ui;

import java.lang.reflect.Field;
import java.net.URL;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The JVM takes URL.setURLStreamHandlerFactory once, while Robolectric builds a new
 * StoreApplication, which sets it, for every test: before each one the factory slot is emptied
 * again (test harness only; needs --add-opens java.base/java.net).
 */
public final class UrlFactoryReset implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		try {
			// Emptying the private static field lets the next StoreApplication set its factory
			// without the JVM refusing a second one.
			Field factory = URL.class.getDeclaredField("factory");
			factory.setAccessible(true);
			factory.set(null, null);
		} catch (ReflectiveOperationException e) {
			// Fails setup outright when the field cannot be reached, for example without the
			// --add-opens flag.
			throw new IllegalStateException(e);
		}
	}
}

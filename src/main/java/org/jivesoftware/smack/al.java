/*
 * Reports the library version as a fixed string.
 */
package org.jivesoftware.smack;

/**
 * Library version.
 */
public final class al {
	public static String a() {
		return "3.2";
	}
}

package org.jivesoftware.smack.i.a;

import java.util.HashMap;

/**
 * Map of the chat manager's thread indexes.
 */
public class ae<K, V> extends HashMap<K, V> {
	/**
	 * The type byte is ignored, so this behaves as a plain HashMap.
	 */
	public ae(byte type) {
	}
}

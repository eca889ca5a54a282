package org.jivesoftware.smack.e;

/**
 * Presence types.
 */
public enum m_2 {
	/**
	 * Only unavailable changes the presence XML.
	 */
	available, unavailable
}

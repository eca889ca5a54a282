/*
 * Tests a stanza: a returns true when the packet passes.
 */
package org.jivesoftware.smack.d;

import org.jivesoftware.smack.e.i;

/**
 * Packet filter.
 */
public interface a_2 {
	boolean a(i packet);
}

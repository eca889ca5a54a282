package org.jivesoftware.smack;

import org.jivesoftware.smack.e.i;

/**
 * l calls a(i) only for packets its filter accepts, or all without one.
 */
public interface v {

    /**
     * Processes a packet.
     *
     * @param packet the packet to process.
     */
    void a(i packet);
}

package org.jivesoftware.smack;

import org.jivesoftware.smack.e.i;

/**
 * Associates a {@link v} with a packet filter. If no filter was defined but
 * instead <tt>null</tt> was passed then the listener will accept all
 * packets.
 */
public final class l {

    private v a;
    private org.jivesoftware.smack.d.a_2 b;

    /**
     * Both arguments are stored as given; a null filter is allowed and means every packet reaches
     * the listener.
     */
    public l(v packetListener,
                                       org.jivesoftware.smack.d.a_2 pPacketFilter) {
        a = packetListener;
        b = pPacketFilter;
    }

    /**
     * Notifies the listener if the filter matched the packet.
     */
    public final void a(i packet) {
        // If there is no filter associated or if the filter is accepted then
        // notify the listener.
        if (b == null || b.a(packet)) {
            a.a(packet);
        }
    }
}

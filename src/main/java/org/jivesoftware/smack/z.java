/*
 * Passes one packet to every listener wrapper in a.d_3.h; each wrapper calls its listener only if
 * its filter is null or matches.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.e.i;

final class z implements Runnable {

    private i b;
    final w a;

    public z(w owner, i pPacket) {
        this.a = owner;
        this.b = pPacket;
    }

    @Override
    public final void run() {
        for (l listenerWrapper :
                a.d_3.h.values()) {
            // Failures are printed, so later listeners still run.
            try {
                listenerWrapper.a(b);
            }
            catch (Exception e) {
                    System.err.println("Exception in packet listener: " + e);
                    e.printStackTrace();
                }
          }
        }
}

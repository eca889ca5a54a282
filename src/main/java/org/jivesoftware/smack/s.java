package org.jivesoftware.smack;

import org.jivesoftware.smack.e.e;

public interface s {
    /**
     * Takes a b_2 together with the e packet handed with it.
     */
    void a(b_2 chatThread, e packet);
}

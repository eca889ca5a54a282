package org.jivesoftware.smack;

import org.jivesoftware.smack.e.e;

public interface s {
    /**
     * Takes a ChatThread together with the e packet handed with it.
     */
    void a(ChatThread chatThread, e packet);
}

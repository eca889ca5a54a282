package org.jivesoftware.smack;

import java.util.concurrent.ThreadFactory;

/**
 * ThreadFactory which creates the daemon threads of the listener processor.
 *
 */
final class y implements ThreadFactory {

    final w a;

    y(w owner) {
        this.a = owner;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "Smack Listener Processor (" +
                a.d_3.p + ")");
        // Daemon threads do not keep the JVM alive once all other threads end.
        thread.setDaemon(true);
        return thread;
    }
}

package org.jivesoftware.smack;

/**
 * Thread that runs the processing loop of its owner.
 *
 */
final class x extends Thread {

    final w a;

    x(w owner) {
        super();
        this.a = owner;
    }

    @Override
    public final void run() {
        // Delegates the whole thread body to w, passing this thread along.
        w.access$2900(a, this);
    }
}

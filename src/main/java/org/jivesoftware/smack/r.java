package org.jivesoftware.smack;

import android.os.Looper;

public final class r extends Thread {

    private static Looper a;

    /**
     * Starts the looper thread on first use and returns its looper.
     */
    public static Looper a() {
        if (null == a) {
            Thread looperThread = new r();
            looperThread.setName("Im Looper");
            looperThread.start();
            try {
                looperThread.join(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return a;
    }

    @Override
    public final void run() {
        Looper.prepare();
        a = Looper.myLooper();

        Looper.loop();
    }
}

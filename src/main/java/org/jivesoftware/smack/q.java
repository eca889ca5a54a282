/*
 * Processes the messages that p posts to its looper: 10 runs one attempt by calling g() on p's
 * field b, and 20 calls k() on b when b.e() is true. Messages are handled one at a time on the
 * looper thread.
 */
package org.jivesoftware.smack;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.jivesoftware.smack.i.d;

final class q extends Handler {

    final p a;

    q(p reconnectionManager, Looper thisLooper) {
        super(thisLooper);
        this.a = reconnectionManager;}

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                d.a(String.valueOf(a.e()));
                // The attempt runs while e() allows it and p.e has not been cleared by c().
                if (a.e()
                        && a.e) {
                    try {
                        a.b.g();
                    } catch (Exception e) {
                        d.b("");
                        // e() is checked again after a failure, so listeners are told and a retry
                        // is queued only while its condition still holds.
                        if (a.e()) {
                            for (o reconnectListener
                                    : a.b.f) {
                                reconnectListener.b(e);
                            }
                            // At most one 10 is queued; p.d() counts attempts and returns 5000 ms
                            // for counts 1 to 7, 30000 for 8 to 13 and 150000 after that.
                            if (!this.hasMessages(10)) {
                                this.sendEmptyMessageDelayed(10, a.d());
                            }
                        }
                    }
                }
            break;
            case 20:
                try {
                    if (a.b.e()) {
                        a.b.k();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            break;
        }
    }
}

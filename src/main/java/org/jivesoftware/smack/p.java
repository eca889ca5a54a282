package org.jivesoftware.smack;

import android.os.Handler;

/**
 * Tries to reconnect a connection to the server.
 * <p/>
 * The reconnection mechanism will try to reconnect periodically:
 * <ol>
 *  <li> For the first seven attempts it waits five seconds between attempts.
 *  <li> For the next six attempts it waits thirty seconds.
 *  <li> After that it waits two and a half minutes between attempts.
 * </ol>
 *
 */
public class p implements o {

    /**
     * The connection that this manager tries to reconnect.
     */
    j b;
    private int c = 5000;
    private int d_3 = 0;
    boolean e = true;
    Handler f;
    static String a = p.class.getSimpleName();


    /**
     * Creates a new manager for the given connection.
     *
     * @param connection the connection to reconnect.
     */
    public p(j connection) {
        this.b = connection;
        this.f = new q(this, r.a());
    }

    /**
     * Counts an attempt and returns its delay in ms: attempts 1-7 wait 5000, 8-13 wait 30000, 14
     * onward wait 150000.
     */
    final int d() {
        d_3++;
        return (d_3 > 13)
                ? c * 6 * 5 // 150 seconds
                : ((d_3 > 7)
                ? c * 6 // 30 seconds
                : c); // 5 seconds
    }

    final boolean e() {
        return !b.e()
                && b.f();
    }

    @Override
    public final void a() {
        d_3 = 0;
        // Restarts the delay sequence at 5 seconds and drops any queued retry.
        f.removeMessages(10);

     }

    @Override
    public final void a(Exception e) {
       if (e()) {
            // Only one retry message is queued at a time.
            if (!f.hasMessages(10)) {
                f.sendEmptyMessageDelayed(10, d());
            }
       }
    }


    public final void b() {
        a();
        f.sendEmptyMessage(10);
    }

    @Override
    public final void b(Exception exception) {
        // Forwarded only when exactly three delays have been handed out.
        if (d_3 == 3) {
            b.a(exception);
        }
    }
    
    public final void c() {        
        e = false;
        f.removeMessages(10);
        f.sendEmptyMessage(20);
    }
}

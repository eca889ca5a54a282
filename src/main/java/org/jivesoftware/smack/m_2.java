/*
 * Holds the settings and switches for one client connection. The constructor builds a one-entry
 * host list from the given IP address, sets keystore defaults, picks a socket factory from the
 * proxy type, then takes service, user and, when not empty, server address and port from the am
 * settings. Filters and interceptors passed to the a(...) overloads go into a registry that j()
 * creates on first use, and every such call recomputes the flag t through G(). Connection
 * listeners are held in a copy-on-write set.
 */
package org.jivesoftware.smack;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

import org.jivesoftware.smack.h.b;
import org.jivesoftware.smack.h.d;
import org.jivesoftware.smack.h.e;
import org.jivesoftware.smack.h.f;
import org.jivesoftware.smack.h.g;

public final class m_2 implements Cloneable {
    private boolean p = true;
    private boolean j_2 = false;
    private boolean k = false;
    private boolean l = false;
    private boolean m = false;
    private boolean n_2 = false;
    private boolean o = false;
    private  int r = 1;
    private boolean s = false;
    private boolean t = false;
    private boolean v = false;
    private boolean x = false;
    private boolean y = true;
    private boolean z = j.e;
    private boolean A = true;
    private String  E;
    private String  D;
    private String  C;
    private String  c;
    private org.jivesoftware.smack.b.a_2 u;
    protected d  b;
    protected List<org.jivesoftware.smack.i.b.a_2> a;
    /**
     * Copy-on-write: a thread iterating the set sees a snapshot and never gets
     * ConcurrentModificationException when a(ao) adds meanwhile.
     */
    private  Set<ao> I = new CopyOnWriteArraySet<ao>();
    private  String d;
    private  String e_3;
    private  String f;

    private boolean F = true;
    private boolean G = true;
    private n H = n.enabled;
    private SSLContext q;

    private  String h;
    private String i;

    private  SocketFactory B;

    private String g_3;

    private Context w;

    protected m_2() {
    }

    public m_2(am settings, Context context, String ipAddress) {
        a = new ArrayList<org.jivesoftware.smack.i.b.a_2>(1);
        org.jivesoftware.smack.i.b.a_2 hostAddress;
        try {
            hostAddress = new org.jivesoftware.smack.i.b.a_2(ipAddress, (byte) 0);
        }
        catch (Exception e) {
            // Wrap any failure in an IllegalStateException.
            throw new IllegalStateException(e);
        }
        a.add(hostAddress);
        // b is always created with NONE here, so of the branches below only the first runs and B
        // is always an h.a_2.
        b = new d(e.NONE);
        this.c = ipAddress;

        // Joins java.home, lib, security and cacerts with the platform separator; for java.home
        // /opt/jre on Unix, d becomes /opt/jre/lib/security/cacerts.
        String javaHome = System.getProperty("java.home");
        StringBuilder buffer = new StringBuilder();
        buffer.append(javaHome).append(File.separator).append("lib");
        buffer.append(File.separator).append("security");
        buffer.append(File.separator).append("cacerts");
        d = buffer.toString();
        e_3 = "jks";
        f = "changeit";
        g_3 = System.getProperty("javax.net.ssl.keyStore");

        h = "jks";
        i = "pkcs11.config";
        // Determine which SocketFactory to use
        if (b.e == e.NONE) {
            B = new org.jivesoftware.smack.h.a_2();
        } else if (b.e == e.HTTP) {
            B = new b(b);
        } else if (b.e == e.SOCKS4) {
            B = new f(b);
        } else if (b.e == e.SOCKS5) {
            B = new g(b);
        }

        String service = settings.a;
        String user = settings.b;
        String serverAddress = settings.c;
        String port = settings.d;
        // Apply the values taken from the settings
        C = service;
        D = user;
        // TextUtils.isEmpty is true for null or empty text, so an empty server address keeps the
        // ipAddress already stored in c, and an empty port leaves E null.
        if (!TextUtils.isEmpty(serverAddress)) {
            c = serverAddress;
        }
        if (!TextUtils.isEmpty(port)) {
            E = port;
        }
        this.w = context;
    }

    private boolean G() {
        // Both named filters must exist and at least one packet filter must be registered
        org.jivesoftware.smack.b.g chatFilter = j().a("chat_filter");
        org.jivesoftware.smack.b.g messageFilter = j().a("message_filter");
        int size = Collections.unmodifiableCollection(j().e).size();
        return chatFilter != null
                && messageFilter != null
                && size > 0;
    }
    final String A() {
        return this.E;
    }
    final void B() {
        o = true;
    }
    public final boolean C() {
        return p;
    }

    /**
     * Returns a synchronized view backed by I, not a copy, so listeners added later through a(ao)
     * show up in it.
     */
    public final  Collection<ao> D() {
        return Collections.synchronizedCollection(I);
    }
    public final void E() {
        v = true;
    }

    public final boolean F() {
        return v;
    }
    public final String a() {
        return c;
    }
    /**
     * Changes only c; the host list a still holds the address given to the constructor.
     */
    public final void a(String host) {
        this.c = host;
    }
    public final void a(ao connectionListener) {
        if (!I.contains(connectionListener)) {
            I.add(connectionListener);
        }
    }

    /**
     * A null filter adds nothing but t is still recomputed, which also replaces any true value set
     * earlier by f() with the result of G().
     */
    public final  void a(org.jivesoftware.smack.b.d packetFilter) {
        org.jivesoftware.smack.b.a_2 aRegistry = j();
        if (null != packetFilter) {
            aRegistry.e.add(packetFilter);
        }

        t = G();
    }

    public final void a(org.jivesoftware.smack.e.a.a_2 packetinterceptor) {
        org.jivesoftware.smack.b.a_2 aRegistry = j();
        if (null != packetinterceptor) {
            // Both interceptor overloads append to the same registry list f, so their entries
            // share one insertion order.
            aRegistry.f.add(packetinterceptor);
        }
        t = G();
    }

    public final void a(org.jivesoftware.smack.e.a.b packetinterceptor) {
        org.jivesoftware.smack.b.a_2 aRegistry = j();
        if (null != packetinterceptor) {
            aRegistry.f.add(packetinterceptor);
        }
        t = G();
    }
    public final n b() {
        return H;
    }
    public final String c() {
        return d;
    }
    public final String d() {
        return e_3;
    }
    public final String e() {
        return f;
    }
    public final void f() {
       // Chained assignment sets s and t to true together; t holds only until the next a(...)
       // overload recomputes it.
       s = t = true;
    }
    public final int g() {
        return r;
    }
    public final void h () {
        // j() reads r only when it first builds the registry, so this change reaches the registry
        // only if h() runs before the first j() call.
        r = 2;
    }

    public final  boolean i() {
        return t;
    }

    public final org.jivesoftware.smack.b.a_2 j() {
        // Built once from C passed through i.g.a and the current r; later calls return that same
        // instance even if C or r change.
        if (null == u) {
            u = new org.jivesoftware.smack.b.a_2(org.jivesoftware.smack.i.g.a(C), this.r);
        }
        return u;
    }
    public final Context k() {
        return w;
    }
    public final boolean l() {
        return s;
    }
    public final boolean m() {
        return j_2;
    }
    public final boolean n() {
        return k;
    }
    public final void o() {
        k = false;
    }
    public final boolean p() {
        return l;
    }
    public final  boolean q() {
        return m;
    }
    public final boolean r() {
        return n_2;
    }

    public final SSLContext s() {
        return q;
    }
    public final boolean t() {
        return x;
    }
    public final boolean u() {
        return z;
    }
    public final void v() {
        z = true;
    }
    public final boolean w() {
        return A;
    }

    /**
     * Returns an unmodifiable view of the host addresses of this configuration.
     *
     * @return an unmodifiable list of host addresses.
     */
    public final List<org.jivesoftware.smack.i.b.a_2> x() {
        return Collections.unmodifiableList(a);
    }

    final String y() {
        return C;
    }
    final String z() {
        return D;
    }
}

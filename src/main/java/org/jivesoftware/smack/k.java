/*
 * Pairs a u_2 value with a packet filter; equality looks only at the u_2, so a k also equals a
 * bare u_2 with the same value.
 */
package org.jivesoftware.smack;

public final class k {

    u_2 a;
    org.jivesoftware.smack.d.a_2 b;

    @Override
    public final boolean equals(Object o) {
        boolean bEqual = false;
        if (null != o) {
            if (o instanceof k) {
                bEqual = ((k)o).a.equals(a);
            } else if(o instanceof u_2) {
                bEqual = o.equals(a);
            }
        }
        return bEqual;
    }
}

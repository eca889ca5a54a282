/*
 * Marker interface with no methods; k compares its field of this type when testing equality.
 */
package org.jivesoftware.smack;

public interface u_2 {

}

/*
 * An interface with no methods, for connection-creation callbacks.
 */
package org.jivesoftware.smack;

public interface ConnectionCreationListener {
}

package org.jivesoftware.smack.a;

/**
 * Stream compression support; the connection never negotiates compression.
 */
public abstract class e {
}

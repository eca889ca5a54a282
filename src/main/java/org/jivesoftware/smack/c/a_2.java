package org.jivesoftware.smack.c;

/**
 * Roster; friends come from the HTTP API, so the connection keeps none.
 */
public final class a_2 {
}

/*
 * A final subclass of the abstract class e that adds no members.
 */
package org.jivesoftware.smack.a;

public final class d extends e {
}

/*
 * The constant names are written as the message's type attribute.
 */
package org.jivesoftware.smack.e;

/**
 * Message types.
 */
public enum h {
	normal, chat, groupchat, headline, error
}

/*
 * Three modes a configuration can hold; m_2 starts its field H at enabled.
 */
package org.jivesoftware.smack;

public enum n {
    required,
    enabled,
    disabled;
}

/*
 * Empty public interface the dialog holds as an optional dismiss listener.
 */
package com.obnonia.commonlibs.view;

public interface DismissListener {
}

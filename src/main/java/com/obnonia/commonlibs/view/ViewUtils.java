/*
 * Final class with no members, only the implicit constructor.
 */
package com.obnonia.commonlibs.view;

public final class ViewUtils {
}

/*
 * Holds one public, non-final static int field, dialog_update, with a fixed value.
 */
package com.obnonia.commonlibs;

public final class R$layout {
    public static int dialog_update = 2130837504;
}

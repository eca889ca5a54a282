/*
 * Declares an empty final class with no fields or methods.
 */
package com.obnonia.commonlibs;

public final class R$attr {
}

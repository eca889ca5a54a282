package com.obnonia.commonlibs.http;

/**
 * A running request as the loading manager tracks it: the first param selects how loading is
 * shown.
 */
public interface Task {
    /**
     * Callers put the loading mode at index 0 of this array.
     */
    Object[] getParams();
}

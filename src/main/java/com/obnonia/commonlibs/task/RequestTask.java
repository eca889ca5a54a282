package com.obnonia.commonlibs.task;

/**
 * A request that can be started; the first param is the loading mode.
 */
public interface RequestTask {
    /**
     * The loading mode is passed first, ahead of any request arguments.
     */
    Object start(Object... params);
}

package com.obnonia.commonlibs.task;

/**
 * What a BaseTask's background work produced.
 */
public class TaskResult {
    /**
     * Untyped: each reader casts it to whatever its task stored.
     */
    public Object data;
}

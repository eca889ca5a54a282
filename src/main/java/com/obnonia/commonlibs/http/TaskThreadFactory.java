package com.obnonia.commonlibs.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool threads "BackgroundTask #n".
 */
final class TaskThreadFactory implements ThreadFactory {
    /**
     * Starts at 1, so the first thread is "BackgroundTask #1"; it is atomic because the pool may
     * create threads at the same time.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "BackgroundTask #" + count.getAndIncrement());
    }
}

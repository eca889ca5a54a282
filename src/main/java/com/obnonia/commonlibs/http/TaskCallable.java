/*
 * Worker wrapped by BackgroundTask's future. call marks the owner started, sets the thread
 * priority to 10 (a lower priority), runs doInBackground and posts its result.
 */
package com.obnonia.commonlibs.http;

final class TaskCallable extends TaskWorker {
    final BackgroundTask owner;

    TaskCallable(BackgroundTask owner) {
        super();
        this.owner = owner;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        this.owner.started.set(true);
        android.os.Process.setThreadPriority(10);
        return this.owner.postResult(this.owner.doInBackground());
    }
}

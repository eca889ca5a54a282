package com.obnonia.commonlibs.http;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Runs the worker; a task cancelled before call() started still gets its (null) result posted, so
 * onCancelled runs.
 */
final class TaskFuture<Result> extends FutureTask<Result> {
    final BackgroundTask owner;

    TaskFuture(BackgroundTask owner, TaskWorker<?, Result> worker) {
        super(worker);
        this.owner = owner;
    }

    @Override
    protected final void done() {
        try {
            // done() runs only after completion, so get() returns at once; the worker's result is
            // posted only if it was not posted already.
            BackgroundTask.postResultIfNotStarted(owner, get());
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            // The worker's own exception becomes the cause, so the crash shows what failed in
            // doInBackground.
            throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            // A cancelled future throws from get(); posting null is what makes onCancelled run.
            BackgroundTask.postResultIfNotStarted(owner, null);
        }
    }
}

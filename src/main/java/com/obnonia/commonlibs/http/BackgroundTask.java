/*
 * Runs doInBackground away from the calling thread and reports back through one static handler
 * shared by all tasks. execute checks the status, adds the task to runningTasks, marks it RUNNING,
 * stores the params on the worker, calls onPreExecute and passes the future to the default
 * executor, which starts as serialExecutor. The worker posts its result as a message with what 1,
 * and publishProgress posts values with what 2. finish removes the task from runningTasks and
 * calls either onPostExecute or onCancelled before setting FINISHED. Status only moves from
 * PENDING to RUNNING to FINISHED, so each task can run once.
 */
package com.obnonia.commonlibs.http;

import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask<Params, Progress, Result> {
    private static final TaskHandler handler;
    private static final BlockingQueue<Runnable> workQueue;
    /**
     * Cached table that maps TaskStatus ordinals to the case numbers 1 to 3 used in execute;
     * getStatusOrdinals fills it on first use.
     */
    private static int[] statusOrdinals;
    private static final ThreadFactory threadFactory;
    public static final Executor threadPool;
    public static final Executor serialExecutor;
    private static volatile Executor defaultExecutor;
    /**
     * Tasks are added in execute and removed in finish; cancelAll walks this list.
     */
    static LinkedList<BackgroundTask> runningTasks = new LinkedList<>();
    private FutureTask<Result> future;
    /**
     * Set by cancel; finish and publishProgress read it to skip normal delivery.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * The worker sets this to true when call begins; postResultIfNotStarted posts only while it is
     * still false.
     */
    final AtomicBoolean started = new AtomicBoolean();
    volatile TaskStatus status = TaskStatus.PENDING;
    private TaskWorker<Params, Result> worker;

    // lazily built switch table for TaskStatus ordinals
    private static int[] getStatusOrdinals() {
        int[] table = statusOrdinals;
        if (table == null) {
            table = new int[TaskStatus.values().length];
            try {
                table[TaskStatus.FINISHED.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                table[TaskStatus.PENDING.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                table[TaskStatus.RUNNING.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
            }
            statusOrdinals = table;
        }
        return table;
    }

    static {
        // The queue holds at most 10 tasks. The pool keeps 5 core threads, adds threads up to 128
        // only once the queue is full, and drops extra idle threads after 1 second.
        workQueue = new LinkedBlockingQueue(10);
        threadFactory = new TaskThreadFactory();
        threadPool = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, workQueue, threadFactory);
        serialExecutor = new SerialExecutor();
        handler = new TaskHandler();
        defaultExecutor = serialExecutor;
    }

    /**
     * A null result is treated like a cancel: for example, a task that was not cancelled but
     * returned null still gets onCancelled, not onPostExecute.
     */
    static void finish(BackgroundTask task, Object result) {
        runningTasks.remove(task);
        if (!task.cancelled.get() && result != null) {
            task.onPostExecute(result);
        } else {
            task.onCancelled();
        }
        task.status = TaskStatus.FINISHED;
    }

    static void postResultIfNotStarted(BackgroundTask task, Object result) {
        if (!task.started.get()) {
            task.postResult(result);
        }
    }

    protected static void init() {
    }

    public static void cancelAll() {
        for (BackgroundTask backgroundTask : runningTasks) {
            backgroundTask.cancel(true);
        }
    }

    public BackgroundTask() {
        this.worker = new TaskCallable(this);
        this.future = new TaskFuture(this, this.worker);
    }

    protected abstract Result doInBackground();

    /**
     * For example, on a second call after finish, status is FINISHED, the table gives 3 and the
     * call throws. onPreExecute runs on the caller's thread before the future is queued.
     */
    public BackgroundTask<Params, Progress, Result> execute(Params... params) {
        Executor executor = defaultExecutor;
        if (this.status != TaskStatus.PENDING) {
            switch (getStatusOrdinals()[this.status.ordinal()]) {
                case 2:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case 3:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }
        runningTasks.add(this);
        this.status = TaskStatus.RUNNING;
        this.worker.params = params;
        onPreExecute();
        executor.execute(this.future);
        return this;
    }

    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    public void onCancelled() {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    public final void publishProgress(Progress... progress) {
        if (!this.cancelled.get()) {
            handler.obtainMessage(2, new TaskResult(this, progress)).sendToTarget();
        }
    }

    /**
     * The flag is set even when future.cancel returns false, for example when the future has
     * already completed.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        this.cancelled.set(true);
        return this.future.cancel(mayInterruptIfRunning);
    }

    /**
     * Returns the result unchanged so the worker's call can also use it as the future's value.
     */
    Result postResult(Result result) {
        handler.obtainMessage(1, new TaskResult(this, result)).sendToTarget();
        return result;
    }

    public Params[] getParameters() {
        return this.worker.params;
    }
}

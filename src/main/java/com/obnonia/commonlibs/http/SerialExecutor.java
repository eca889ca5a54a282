/*
 * Runs submitted Runnables one at a time, in submission order, on BackgroundTask.threadPool;
 * queued SerialTask wrappers hand control onward when each finishes.
 */
package com.obnonia.commonlibs.http;

import com.obnonia.commonlibs.util.CircularDeque;

import java.util.concurrent.Executor;

final class SerialExecutor implements Executor {

	Runnable active;
	final CircularDeque<Runnable> tasks = new CircularDeque<Runnable>();

	protected final synchronized void scheduleNext() {
		if ((active = tasks.poll()) != null) {
			BackgroundTask.threadPool.execute(active);
		}
	}

	@Override
	public final synchronized void execute(Runnable r) {
		tasks.offer(new SerialTask(this, r));
		// An idle executor starts the new task at once; otherwise the finishing SerialTask will
		// poll it.
		if (active == null) {
			scheduleNext();
		}
	}
}

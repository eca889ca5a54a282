/*
 * Wraps a command so that, once it returns or throws, its SerialExecutor is told to start the next
 * queued task.
 */
package com.obnonia.commonlibs.http;

final class SerialTask implements Runnable {

	private final Runnable command;
	final SerialExecutor executor;

	SerialTask(SerialExecutor executor, Runnable command) {
		this.executor = executor;
		this.command = command;
	}

	@Override
	public final void run() {
		try {
			command.run();
		} finally {
			executor.scheduleNext();
		}
	}
}

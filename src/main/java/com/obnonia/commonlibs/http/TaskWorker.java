package com.obnonia.commonlibs.http;

import java.util.concurrent.Callable;

/**
 * Callable carrying the parameters of a task.
 */
abstract class TaskWorker<Params, Result> implements Callable<Result> {
	/**
	 * Holds the task's arguments. It is a package-visible field with no setter.
	 */
	Params[] params;
}

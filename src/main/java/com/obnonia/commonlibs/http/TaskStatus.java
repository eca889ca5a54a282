package com.obnonia.commonlibs.http;

/**
 * Execution status of a task
 */
public enum TaskStatus {

	/**
	 * Indicate the task is waiting to be executed
	 */
	PENDING,

	/**
	 * Indicate the task is executing
	 */
	RUNNING,

	/**
	 * Indicate the task has been executed
	 */
	FINISHED,
}

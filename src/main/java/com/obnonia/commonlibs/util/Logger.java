/*
 * Writes Android log entries at verbose, info, debug and error levels, each prefixed with the
 * calling frame's file name, line number and method name. Every method does nothing and returns 0
 * while enabled is false; otherwise it returns the value from the matching android.util.Log call.
 */
package com.obnonia.commonlibs.util;

import android.util.Log;

/**
 * 日志信息打印的印刷类<br>
 * 包括多种级别的信息提醒，info,debug等等<br>
 * <p>
 * 需要注意的是，并不是一般的log的打印，会多打印出行号和方法名增加调试<br>
 * </p>
 * 
 */
public final class Logger
{
	/**
	 * The switch for all output; no method here changes it.
	 */
	private static boolean enabled = false;

	public static int verbose(String msg)
	{
		if (enabled)
		{
			StackTraceElement[] trace = Thread.currentThread()
					.getStackTrace();
			// The frame three entries below the top of the current thread's stack is taken as the
			// caller; calling these methods through another helper shifts it to that helper's
			// frame.
			StackTraceElement ste = trace[3];
			StringBuilder sb = new StringBuilder();
			sb.append(ste.getFileName());
			sb.append("(").append(ste.getLineNumber()).append(")")
					.append(" ");
			sb.append(ste.getMethodName()).append(": ").append(msg);
			// Without a tag argument the caller's file name is used as the log tag.
			return Log.v(ste.getFileName(), sb.toString());
		}
		return 0;
	}

	public static int info(String tag, String msg)
	{
		if (enabled)
		{
			StackTraceElement[] trace = Thread.currentThread()
					.getStackTrace();
			StackTraceElement ste = trace[3];
			StringBuilder sb = new StringBuilder();
			sb.append(ste.getFileName());
			sb.append("(").append(ste.getLineNumber()).append(")")
					.append(" ");
			sb.append(ste.getMethodName()).append(": ").append(msg);
			// Only info and the two-argument debug use the given tag; the text still starts with
			// file, line and method, e.g. "Foo.java(42) run: msg".
			return Log.i(tag, sb.toString());
		}
		return 0;
	}

	public static int debug(String msg)
	{
		if (enabled)
		{
			StackTraceElement[] trace = Thread.currentThread()
					.getStackTrace();
			StackTraceElement ste = trace[3];
			StringBuilder sb = new StringBuilder();
			sb.append(ste.getFileName());
			sb.append("(").append(ste.getLineNumber()).append(")")
					.append(" ");
			sb.append(ste.getMethodName()).append(": ").append(msg);
			return Log.d(ste.getFileName(), sb.toString());
		}
		return 0;
	}

	public static int error(String msg)
	{
		if (enabled)
		{
			StackTraceElement[] trace = Thread.currentThread()
					.getStackTrace();
			StackTraceElement ste = trace[3];
			StringBuilder sb = new StringBuilder();
			sb.append(ste.getFileName());
			sb.append("(").append(ste.getLineNumber()).append(")")
					.append(" ");
			sb.append(ste.getMethodName()).append(": ").append(msg);
			return Log.e(ste.getFileName(), sb.toString());
		}
		return 0;
	}

	public static int debug(String tag, String msg)
	{
		if (enabled)
		{
			StackTraceElement[] trace = Thread.currentThread()
					.getStackTrace();
			StackTraceElement ste = trace[3];
			StringBuilder sb = new StringBuilder();
			sb.append(ste.getFileName());
			sb.append("(").append(ste.getLineNumber()).append(")")
					.append(" ");
			sb.append(ste.getMethodName()).append(": ").append(msg);
			return Log.d(tag, sb.toString());
		}
		return 0;
	}

	public static int errorWithThrowable(String msg, Throwable tr)
	{
		if (enabled)
		{
			StackTraceElement[] trace = Thread.currentThread()
					.getStackTrace();
			StackTraceElement ste = trace[3];
			StringBuilder sb = new StringBuilder();
			sb.append(ste.getFileName());
			sb.append("(").append(ste.getLineNumber()).append(")")
					.append(" ");
			sb.append(ste.getMethodName()).append(": ").append(msg);
			// The throwable is passed to Log.e so its stack trace is logged after the message.
			return Log.e(ste.getFileName(), sb.toString(), tr);
		}
		return 0;
	}
}

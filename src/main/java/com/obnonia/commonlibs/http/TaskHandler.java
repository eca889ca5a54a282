package com.obnonia.commonlibs.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler dispatching the result and progress messages posted by background tasks.
 * 
 * @see Handler
 */
final class TaskHandler extends Handler {

	// Results and progress are delivered on the main thread.
	TaskHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message msg) {

		TaskResult taskResult = (TaskResult) msg.obj;

		// The message code selects the action: 1 finishes the owning task with the first element of
		// data, and 2 reports progress.
		switch (msg.what) {
		case 1: // result
			BackgroundTask.finish(taskResult.owner, taskResult.data[0]);
			break;
		case 2: // progress
			taskResult.owner.onProgressUpdate(taskResult.data);
			break;
		}

	}
}

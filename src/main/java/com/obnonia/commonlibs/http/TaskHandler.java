package com.obnonia.commonlibs.http;

import android.os.Handler;
import android.os.Message;

/**
 * Handler dispatching the result and progress messages posted by background tasks.
 * 
 * @see Handler
 */
final class TaskHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {

		TaskResult taskResult = (TaskResult) msg.obj;

		// The message code selects the action: 1 hands the first element of data to the owning
		// task, and 2 reports progress.
		switch (msg.what) {
		case 1: // result
			taskResult.owner.postResult(taskResult.data[0]);
			break;
		case 2: // progress
			BackgroundTask.onProgressUpdate();
			break;
		}

	}
}

package com.obnonia.commonlibs.task;

import com.obnonia.commonlibs.http.BackgroundTask;

/**
 * Background work that hands its TaskResult to onResult on the main thread.
 */
public abstract class BaseTask extends BackgroundTask<Object, Object, TaskResult> {

    /**
     * The same params go to execute unchanged, with the loading mode first.
     */
    public final BackgroundTask start(Object... params) {
        return execute(params);
    }

    /**
     * Final, so every result reaches onResult; subclasses override onResult instead.
     */
    @Override
    public final void onPostExecute(TaskResult result) {
        onResult(result);
    }

    protected void onResult(TaskResult result) {
    }
}

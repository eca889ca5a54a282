// Build scaffold, not a stand-in: the members of net/request/LoadingManager.java that BaseRequest
// calls, showing no dialog, until that file joins the build with ui.baseui.BaseActivity (then
// delete this file). Kept flat in stubs/pending so the first-commit file's exclude pattern does
// not match it.
package com.calnotor.staff.net.request;

import android.content.Context;

import com.obnonia.commonlibs.http.Task;

public final class LoadingManager {

    public static LoadingManager getInstance(Context context) {
        return new LoadingManager();
    }

    public final void addTask(Task task) {
    }

    public final void removeTask(Task task) {
    }
}

/*
 * Keeps one loading dialog and one task list for each Context in a static map, so all requests
 * from the same screen share a dialog. Requests register through addTask, whose first parameter
 * picks how loading is shown. They unregister through removeTask, which posts a delayed message to
 * DismissHandler; that handler hides the dialog once the pending count is zero. Cancelling the
 * dialog, or calling cancel for a context, cancels every registered task. A manager drops itself
 * from the map when its last task is removed, and the next getInstance builds a fresh one.
 */
package com.calnotor.staff.net.request;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;

import com.obnonia.commonlibs.http.BackgroundTask;
import com.obnonia.commonlibs.http.Task;
import com.calnotor.staff.R;
import com.calnotor.staff.ui.StoreApplication;
import com.calnotor.staff.ui.baseui.BaseActivity;

import java.util.HashMap;
import java.util.Vector;

/**
 * 请求等待对话管理
 */
public final class LoadingManager {
    /**
     * Keyed by the context object itself; an entry is removed in removeTask once that manager's
     * task list is empty.
     */
    private static HashMap<Context, LoadingManager> dialogs = new HashMap();
    /**
     * 取消回调
     */
    private DialogInterface.OnCancelListener cancelListener;


    /**
     * Context and dialog are set only when the context is an Activity that is not finishing;
     * otherwise both stay null and no dialog is ever shown.
     */
    Context context;
    Dialog dialog;


    /**
     * 等待中的请求数
     */
    int pendingCount = 0;

    /**
     * 挂起的请求
     */
    private Vector<Task> tasks = new Vector<Task>();
    /**
     * Dismissal goes through this handler so that it happens 100 ms after a task is removed.
     */
    private Handler handler = new DismissHandler(this);

    private LoadingManager(Context ctx) {
        if (ctx instanceof Activity) {
            if (!((Activity) ctx).isFinishing()) {
                this.context = ctx;
                dialog = new Dialog(ctx, R.style.net_load_dialog);
                dialog.setContentView(R.layout.loading_progress);
                dialog.setOnCancelListener(new CancelListener(this));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            }
        }
    }

    /**
     * Mode 2 shows the dialog without further checks. Any other mode shows it only when this
     * manager's context is the application's current activity, and then clears that activity's
     * loading flag. Nothing happens when there is no dialog or it is already showing.
     */
    private void showIfNeeded(int tag) {
        if (dialog != null && !dialog.isShowing()) {
            if (tag == 2) {
                dialog.show();
            } else {
                StoreApplication app = StoreApplication.getInstance();
                if (app.getCurrentActivity() == context) {
                    dialog.show();
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).setLoading(false);
                    }
                }
            }
        }
    }

    /**
     * Builds a dialog with the same style, layout and transparent background but with no cancel
     * listener, not tracked by any manager.
     */
    public static Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.net_load_dialog);
        dialog.setContentView(R.layout.loading_progress);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return dialog;
    }

    /**
     * 直接显示对话框
     */
    public final void show() {
        showIfNeeded(2);
    }

    /**
     * Each call queues one decrement; if a new request is added within the 100 ms, the count goes
     * 1 to 2 to 1, so the dialog stays up between back-to-back requests.
     */
    public final void scheduleDismiss() {
        handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * The first request parameter is parsed as an integer mode, 0 when there are no parameters,
     * and a non-numeric value throws. Mode 3 only records the task. Every other mode raises
     * pendingCount. Mode 1 also sets the activity's loading flag, true only when the dialog is not
     * showing, and modes 0 and 2 show the dialog. Example: params {"1"} raises the count by one
     * and leaves the dialog hidden.
     */
    public final void addTask(Task task) {
        tasks.add(task);
        Object[] args = task.getParams();
        int tag = 0;
        if (args != null && args.length > 0) {
            tag = Integer.valueOf(args[0].toString());
        }

        if (tag != 3) {
            pendingCount++;
            //如果是加载更多则不作提示
            if (tag == 1 && context instanceof BaseActivity) {
                boolean fullscreen = dialog == null || !dialog.isShowing();
                ((BaseActivity) context).setLoading(fullscreen);
            }

            if (tag == 0 || tag == 2) {
                showIfNeeded(tag);
            }
        }
    }

    /**
     * 移除任务，稍后关闭对话框
     */
    public final void removeTask(Task task) {
        tasks.remove(task);
        scheduleDismiss();
        // Once the manager leaves the map, a later getInstance for this context creates a new
        // manager and dialog.
        if (tasks.size() == 0) {
            //任务数等于0 移除manager
            dialogs.remove(context);
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).setLoading(false);
            }
        }
    }

    /**
     * Cancels and removes tasks from the front until the list is empty, so each task must be a
     * BackgroundTask. Removing the task explicitly lets the loop end even if cancelling does not
     * take it out of the list. The listener set through setCancelListener is told afterwards, with
     * this manager's dialog, which may be null.
     */
    public final void cancelAll() {
        while (tasks.size() > 0) {
            Task element = tasks.elementAt(0);
            ((BackgroundTask) element).cancel(true);
            tasks.remove(element);
        }

        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    /**
     * 设置取消监听事件
     */
    public final void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Throws NullPointerException for a null context; otherwise returns the stored manager,
     * creating and storing one on first use.
     */
    public static LoadingManager getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException();
        }
        LoadingManager instance = dialogs.get(context);
        if (instance == null) {
            instance = new LoadingManager(context);
            dialogs.put(context, instance);
        }
        return instance;
    }

    /**
     * Does nothing when no manager exists for the context, and never creates one.
     */
    public static void cancel(Context context) {
        LoadingManager manager = dialogs.get(context);
        if (manager != null) {
            manager.cancelAll();
        }
    }

}

/*
 * Runs each HTTP request under the loading manager of its context: onPreExecute registers the task
 * and adds a User-Agent header before the superclass step, and onPostExecute passes the result to
 * onResponse(HttpResult), which unregisters the task and then hands the result to the superclass.
 * onCancelled also unregisters the task. When the raw response text arrives, it is written to
 * cachePath if one is set. With a null context no manager exists and every loading step is
 * skipped.
 */
package com.calnotor.staff.net.request;

import android.content.Context;
import android.util.AtomicFile;
import android.text.TextUtils;

import com.obnonia.commonlibs.http.BackgroundTask;
import com.obnonia.commonlibs.http.HttpMethod;
import com.obnonia.commonlibs.http.HttpRequest;
import com.obnonia.commonlibs.http.HttpResult;
import com.obnonia.commonlibs.http.Task;
import com.obnonia.commonlibs.task.RequestTask;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.ui.StoreApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * 基础请求 带进度效果
 */
public abstract class BaseRequest<T> extends HttpRequest<T> implements Task, RequestTask {
    protected Context context;
    /**
     * 缓存路径
     */
    private String cachePath;
    /**
     * Null when the request was built with a null context; each use checks for that.
     */
    private LoadingManager loadingManager;
    protected String tag = getClass().getSimpleName();

    public BaseRequest(Context ctx, HttpMethod method, String url, Map<String, String> params) {
        super(method, url, params);
        this.context = ctx;
        if (context != null) {
            // Managers are shared per context, so requests started from the same screen share one
            // dialog and task list.
            loadingManager = LoadingManager.getInstance(context);
        }
    }

    @Override
    public final BackgroundTask start(Object... params) {
        return execute(params);
    }

    /**
     * 最终处理结果
     */
    protected void onResponse(HttpResult responseCallback) {
        if (loadingManager != null) {
            loadingManager.removeTask(BaseRequest.this);
        }
        super.onPostExecute(responseCallback);

    }

    @Override
    public final void onResponse(String result) {
        super.onResponse(result);
        if (!TextUtils.isEmpty(cachePath)) {
            File file = new File(cachePath);
            // AtomicFile writes beside the target and commits only in finishWrite; failWrite rolls
            // back, so a failed write keeps any earlier cached copy.
            AtomicFile temp = new AtomicFile(file);
            FileOutputStream fos = null;
            try {
                fos = temp.startWrite();
                fos.write(result.getBytes());
                temp.finishWrite(fos);
            } catch (Exception e) {
                e.printStackTrace();
                if (fos != null) {
                    temp.failWrite(fos);
                }

            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        onResponse((HttpResult) result);
    }

    public final BaseRequest<T> execute(Object... params) {
        return (BaseRequest<T>) super.execute(params);
    }

    @Override
    public final void onPreExecute() {
        if (loadingManager != null) {
            loadingManager.addTask(BaseRequest.this);
        }
        // Set on every run, before the superclass pre-step, so each execution carries the current
        // client info.
        addHeader("User-Agent", ClientInfo.buildUserAgent(StoreApplication.getInstance()));

        super.onPreExecute();

    }

    /**
     * 取消请求
     */
    @Override
    public final void onCancelled() {
        super.onCancelled();
        if (loadingManager != null) {
            // Cancelled requests leave the manager the same way finished ones do, so the dialog is
            // dismissed after the usual delay.
            loadingManager.removeTask(this);
        }
    }

}

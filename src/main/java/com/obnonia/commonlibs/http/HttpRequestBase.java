/*
 * Base request task whose background work is sendRequest. sendRequest gets the connection from the
 * subclass and returns null if the task was cancelled. Otherwise it fills one reused HttpResult,
 * either from AssetLoader when that is enabled or by executing the connection. A code of 200
 * passes the body as a String to onResponse, which subclasses override to parse it.
 */
package com.obnonia.commonlibs.http;

import android.text.TextUtils;

public abstract class HttpRequestBase extends BackgroundTask {
    protected com.obnonia.commonlibs.http.request.HttpRequest connection;
    private String tag = getClass().getSimpleName();
    /**
     * One instance per request; setResult and sendRequest overwrite its fields instead of creating
     * new ones.
     */
    private HttpResult result = new HttpResult();

    protected abstract com.obnonia.commonlibs.http.request.HttpRequest getConnection();

    @Override
    public BackgroundTask execute(Object... params) {
        return super.execute(params);
    }

    protected final void setResult(int code, Object body) {
        this.result.code = code;
        this.result.body = body;
    }

    protected void onResponse(String response) {
        setResult(200, response);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return super.cancel(mayInterruptIfRunning);
    }

    @Override
    public Object[] getParameters() {
        return super.getParameters();
    }

    public HttpResult sendRequest() {
        this.connection = getConnection();
        com.obnonia.commonlibs.util.Logger.debug(this.tag, "Http url = " + this.connection.getUrl());
        // The cancel check comes after logging but before any asset read or network call.
        if (this.cancelled.get()) {
            return null;
        }
        if (com.obnonia.commonlibs.util.AssetLoader.isEnabled()) {
            this.result.body = com.obnonia.commonlibs.util.AssetLoader.readAsset(this.connection.getUrl());
            this.result.code = 200;
        } else {
            this.connection.execute();
            this.result.code = this.connection.getStatusCode();
            TextUtils.isEmpty(this.connection.cookie);
            this.result.body = this.connection.response;
        }
        // Only code 200 reaches onResponse; any other code returns the raw status and body
        // unchanged.
        if (this.result.code == 200) {
            onResponse((String) this.result.body);
        }
        return this.result;
    }

    @Override
    protected final Object doInBackground() {
        return sendRequest();
    }
}

/*
 * Request that parses the server's JSON envelope into a model and reports the outcome to a
 * ResultCallback. onSuccess reads the envelope: status 1 turns the data element into a modelClass
 * instance, or into a ListModel over an array of them when the data is a JSON array. Any other
 * status becomes an error result with the server's message. The chosen code and value go to
 * setResult. onResponse then sends code 200 to callback.onSuccess and every other code through
 * HttpHelper.showError, logging the user out first for 10000.
 */
package com.calnotor.staff.net.request;

import android.content.Context;

import com.obnonia.commonlibs.http.HttpMethod;
import com.obnonia.commonlibs.http.HttpResult;
import com.obnonia.commonlibs.http.GsonHelper;
import com.calnotor.staff.model.base.JsonResult;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.net.ResultCallback;
import com.obnonia.commonlibs.util.Logger;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.lang.reflect.Array;
import java.util.Map;

/**
 * model integer float double
 */
@SuppressWarnings("unchecked")
public class ModelRequest extends BaseRequest<JsonResult<JsonElement>> {
    /**
     * Null means no parsed data is wanted; a successful status then reports the server's message
     * instead.
     */
    private Class<?> modelClass;
    /**
     * Set by onSuccess and passed on to setResult; stays null when parsing yields nothing.
     */
    private Object model;
    private ResultCallback callback;
    private ApiEndpoint api;

    public ModelRequest(HttpMethod method, Map<String, String> params, Class<?> modelClass, Context ctx, ApiEndpoint api, ResultCallback callback) {
        // The URL is built from the endpoint once, at construction.
        super(ctx, method, HttpHelper.buildUrl(api), params);
        this.modelClass = modelClass;
        this.api = api;
        this.callback = callback;
    }

    /**
     * Defaults to a POST request.
     */
    public ModelRequest(Map<String, String> params, Class<?> modelClass, Context ctx, ApiEndpoint api, ResultCallback callback) {
        this(HttpMethod.HttpPost, params, modelClass, ctx, api, callback);
    }

    @Override
    protected final void onResponse(HttpResult resultCallback) {
        // Runs first so the task leaves the loading manager before any callback runs.
        super.onResponse(resultCallback);
        switch (resultCallback.code) {
            case 200:
                Object data = resultCallback.body;
                if (callback != null) {
                    try {
                        // Exceptions thrown by the callback are caught and printed so they do not
                        // escape result handling.
                        callback.onSuccess(api, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 10000:
                ClientInfo.logout();
                // 不 break，继续按错误处理

            default:
                // This call is skipped for codes 12 and 0 and when there is no context.
                if (context != null && resultCallback.code != 12 && resultCallback.code != 0) {
                    com.c.a.g.a(context, "http code = " + resultCallback.code + resultCallback.body);

                }
                if (callback != null) {
                    // The body is cast to String, so for error codes it must be text or null.
                    HttpHelper.showError(context, api, callback, resultCallback.code, (String) resultCallback.body);
                }
                break;
        }
    }

    /**
     * Turns the envelope into a code and a value. A null envelope gives 11. Status 1 gives 200
     * with the parsed model, or 200 with the server's message when modelClass is null, or 11 when
     * the data is missing. Any other status is passed on as the code with the server's message,
     * and a parse failure gives 11. Example: status 1, data holding two objects and a modelClass
     * gives 200 with a ListModel of a two-element array and the envelope's total.
     */
    @Override
    public final void onSuccess(JsonResult<JsonElement> responseBody) {
        JsonResult jsonResult = (JsonResult) responseBody;
        if (jsonResult == null) {
            setResult(11, null);
            return;
        } else {
            try {
                switch (jsonResult.getStatus()) {
                    case 1:
                        if (modelClass != null) {
                            JsonElement data = (JsonElement) jsonResult.getData();
                            if (data != null) {
                                // Array.newInstance(modelClass, 0).getClass() yields the matching
                                // array class, so Gson builds a typed array for the list.
                                if (data instanceof JsonArray) {
                                    model = new ListModel();
                                    Logger.debug("stat time = " + System.currentTimeMillis());
                                    ((ListModel) model).setTotal(jsonResult.getTotal());
                                    ((ListModel) model).setList((Object[]) GsonHelper.getInstance().fromJson(Array.newInstance(modelClass, 0).getClass(), data));
                                    Logger.debug("end time = " + System.currentTimeMillis());
                                } else {
                                    model = GsonHelper.getInstance().fromJson(modelClass, (JsonElement) jsonResult.getData());
                                }
                            }
                        }
                        break;

                    default:
                        setResult(jsonResult.getStatus(), jsonResult.getErrorMessage());
                        return;
                }
            } catch (Exception e) {
                if (context != null) {
                    com.c.a.g.a(context, e);
                }
                // Parse failures use code 11, which showError displays as a server data error.
                setResult(11, jsonResult.getErrorMessage());
                return;
            }
            // Reached only for status 1, since every other branch has already returned.
            if (modelClass == null) {
                setResult(200, jsonResult.getErrorMessage());
            } else if (model == null) {
                setResult(11, jsonResult.getErrorMessage());
            } else {
                setResult(200, model);
            }
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return super.cancel(mayInterruptIfRunning);
    }

    /**
     * Gives LoadingManager.addTask the request parameters, whose first element selects the loading
     * mode.
     */
    @Override
    public Object[] getParams() {
        return super.getParameters();
    }
}

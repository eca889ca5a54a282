/*
 * Typed request task: the constructor picks a connection object from the HttpMethod, then sets its
 * url and params. The chained setters then change that connection. When HttpRequestBase gets a 200
 * response, onResponse finds the subclass's type argument T by reflection. It passes a String body
 * through as is, or deserializes it with Gson, and records the outcome through setResult. Every
 * setter checks connection for null first and writes a message to standard error instead of
 * acting.
 */
package com.obnonia.commonlibs.http;

import android.text.TextUtils;

import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class HttpRequest<T> extends HttpRequestBase {
    /**
     * Cached table that maps HttpMethod ordinals to the case numbers 1 to 4 used in the
     * constructor.
     */
    private static int[] ordinalMap;
    private T parsedResult = null;

    // lazily built switch table for HttpMethod ordinals
    private static int[] getOrdinalMap() {
        int[] table = ordinalMap;
        if (table == null) {
            table = new int[HttpMethod.values().length];
            try {
                table[HttpMethod.HttpDelete.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                table[HttpMethod.HttpGet.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                table[HttpMethod.HttpPost.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                table[HttpMethod.HttpUpload.ordinal()] = 4;
            } catch (NoSuchFieldError ignored) {
            }
            ordinalMap = table;
        }
        return table;
    }

    /**
     * HttpRequestBase.sendRequest calls this and takes the connection set up in the constructor.
     */
    @Override
    protected final com.obnonia.commonlibs.http.request.HttpRequest getConnection() {
        return this.connection;
    }

    /**
     * Get maps to case 1, Post to 2 and Upload to 4. HttpDelete's case 3 has no branch, so
     * connection stays null, and the url and params steps below only print a message.
     */
    public HttpRequest(HttpMethod method, String url, Map<String, String> params) {
        switch (getOrdinalMap()[method.ordinal()]) {
            case 1:
                this.connection = new com.obnonia.commonlibs.http.request.GetRequest(this);
                break;
            case 2:
                this.connection = new com.obnonia.commonlibs.http.request.PostRequest(this);
                break;
            case 4:
                this.connection = new com.obnonia.commonlibs.http.request.MultipartRequest(this);
                break;
        }
        if (this.connection == null) {
            System.err.append("please call setMethod first");
        } else {
            this.connection.setUrl(url);
        }
        if (this.connection == null) {
            System.err.append("please call setMethod first");
        } else {
            this.connection.setParams(params);
        }
    }

    public final HttpRequest<T> addHeader(String name, String value) {
        if (this.connection == null) {
            System.err.append("please call setMethod first");
        } else {
            this.connection.addHeader(name, value);
        }
        return this;
    }

    /**
     * Sets the connection's connectTimeout to 0 and returns this for chaining.
     */
    public final HttpRequest<T> disableCache() {
        if (this.connection == null) {
            System.err.append("please call setMethod first");
        } else {
            this.connection.connectTimeout = 0;
        }
        return this;
    }

    /**
     * Sets the connection's readTimeout to 0 and returns this for chaining.
     */
    public final HttpRequest<T> disableRetry() {
        if (this.connection == null) {
            System.err.append("please call setMethod first");
        } else {
            this.connection.readTimeout = 0;
        }
        return this;
    }

    /**
     * Has an effect only when the constructor built a MultipartRequest, that is for HttpUpload.
     * The three values are stored on it for its own use.
     */
    public final HttpRequest<T> setUploadStream(String fieldName, String fileName, InputStream inputStream) {
        if (this.connection == null) {
            System.err.append("please call setMethod first");
        } else if (this.connection instanceof com.obnonia.commonlibs.http.request.MultipartRequest) {
            com.obnonia.commonlibs.http.request.MultipartRequest multipartRequest = (com.obnonia.commonlibs.http.request.MultipartRequest) this.connection;
            multipartRequest.fieldName = fieldName;
            multipartRequest.fileName = fileName;
            multipartRequest.fileStream = inputStream;
        } else {
            System.err.append("this is not a upload task");
        }
        return this;
    }

    /**
     * Records code 200 with the parsed value as the result body.
     */
    protected void onSuccess(T t) {
        setResult(200, t);
    }

    @Override
    public void onResponse(String json) {
        com.obnonia.commonlibs.util.Logger.verbose("json:" + json);
        // walk up to the first parameterized superclass to find T
        Class<?> cls = getClass();
        Type genericSuperclass = cls.getGenericSuperclass();
        // For example, for class A extends HttpRequest<User>, the first generic superclass is
        // already parameterized. For class B extends A, the loop climbs once and finds User.
        while (!(genericSuperclass instanceof ParameterizedType)) {
            genericSuperclass = cls.getSuperclass().getGenericSuperclass();
            cls = cls.getSuperclass();
        }
        Type[] actualTypeArguments = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
        // Empty or null json gives code 11 with a null body. A parse failure below gives code 11
        // with the raw json as body.
        if (TextUtils.isEmpty(json)) {
            setResult(11, null);
        } else if (actualTypeArguments[0] == String.class) {
            onSuccess((T) json);
        } else {
            try {
                this.parsedResult = (T) GsonHelper.getInstance().fromJson(json, actualTypeArguments[0]);
            } catch (Exception e) {
                e.printStackTrace();
                setResult(11, json);
                return;
            }
            onSuccess(this.parsedResult);
        }
    }
}

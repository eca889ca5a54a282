/*
 * ModelRequest for uploads: it uses the upload method and attaches the given stream under the form
 * field and file name at construction. The response is then parsed and reported exactly as in
 * ModelRequest.
 */
package com.calnotor.staff.net.request;

import android.content.Context;

import com.obnonia.commonlibs.http.HttpMethod;
import com.obnonia.commonlibs.task.BitmapUploadTask;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;

import java.io.InputStream;
import java.util.Map;

/**
 * 上传
 */

public final class UploadRequest extends ModelRequest implements BitmapUploadTask {

    public UploadRequest(Context ctx, ApiEndpoint api, ResultCallback callback, Map<String, String> params, String fieldName, String filename, InputStream file, Class<?> modelClass) {
        super(HttpMethod.HttpUpload, params, modelClass, ctx, api, callback);
        setUploadStream(fieldName, filename, file);
    }
}

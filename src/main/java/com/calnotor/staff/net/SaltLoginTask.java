/*
 * Logs in in two steps. It first posts the user name to the salt endpoint. When that call returns
 * HTTP 200 with JSON status 1, it rewrites the login parameters with a device id, the app version,
 * the password encrypted with the salt code, and the salt's cid, then sends the request through
 * ModelRequest. Otherwise the returned HttpResult carries the HTTP status or the JSON status, and
 * no login request is sent.
 */
package com.calnotor.staff.net;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obnonia.commonlibs.http.GsonHelper;
import com.obnonia.commonlibs.http.HttpResult;
import com.obnonia.commonlibs.http.request.PostRequest;
import com.obnonia.commonlibs.util.DeviceUtils;
import com.obnonia.commonlibs.utils.AppUtils;
import com.calnotor.staff.model.base.JsonResult;
import com.calnotor.staff.model.regist.Salt;
import com.calnotor.staff.net.request.HttpHelper;
import com.calnotor.staff.net.request.ModelRequest;
import com.calnotor.staff.ui.StoreApplication;
import com.calnotor.utils.AESUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录.
 * 
 */
public final class SaltLoginTask extends ModelRequest {
    public SaltLoginTask(Map<String, String> parameters, Class<?> clazz,
            Context context, ApiEndpoint endpoint, ResultCallback callback) {
        super(parameters, clazz, context, endpoint, callback);
    }

    @SuppressWarnings("unused")
    @Override
    public final HttpResult sendRequest() {
        HttpResult mResponseWrapper = new HttpResult();
        PostRequest mOkConnection = new PostRequest(this);

        // The salt request also carries the device and session fields that ClientInfo builds.
        mOkConnection.setUrl(HttpHelper.buildUrl(ApiEndpoint.LOGIN_SALT));
        mOkConnection.addHeader("User-Agent",
                ClientInfo.buildUserAgent(StoreApplication.getInstance()));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(ParamConstants.keyUserName, (String) getConnection().getParams().get(
                ParamConstants.keyUsername));
        // Reads the name stored under username and sends it as user_name, together with type 1.
        map.put("type", "1");
        mOkConnection.setParams(map);
        Salt salt = null;
        mOkConnection.execute();
        // The assignment records the HTTP status even when it is not 200, so a failed fetch
        // returns that status.
        if ((mResponseWrapper.code = mOkConnection.getStatusCode()) == HttpURLConnection.HTTP_OK) {

            JsonResult sr = (JsonResult) GsonHelper.getInstance().fromJson(mOkConnection.response,
                    new SaltResultType(this).getType());
            // A status other than 1 replaces the HTTP code with the JSON status. Status 1 with no
            // data leaves salt null and the code at 200, so nothing further is sent.
            if (sr.getStatus() == 1)
                salt = (Salt) sr.getData();
            else
                mResponseWrapper.code = sr.getStatus();
        }

        if (salt != null) {
            Map<String, String> emap=getConnection().getParams();
            String password = emap.get(ParamConstants.keyPassword);
            Context context=this.context;
            final TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Device id fallbacks: an empty id is replaced by a fixed placeholder, a non-empty id
            // shorter than 14 characters by DeviceUtils' id, and a result shorter than 8
            // characters by ANDROID_ID. The manufacturer is then appended, and the combined value
            // is both sent as uuid and passed to the encryption.
            String uniqueId = tm.getDeviceId();
            if (TextUtils.isEmpty(uniqueId))
                uniqueId = "00000000000000";

            if (uniqueId == null || uniqueId.length() < 14) {
                uniqueId = DeviceUtils.getDeviceId(context);
            }

            if (uniqueId.length() < 8)
                uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            uniqueId += android.os.Build.MANUFACTURER;

            emap.put("uuid", uniqueId);
            emap.put("version_name", AppUtils.getVersionName(this.context));
            // The plain password in the request's param map is replaced by the encrypted one, so
            // the login request sends only the encrypted form.
            password = AESUtils.Encrypt(salt.getCode(), password, uniqueId);
            String tag=this.tag;
            emap.put(ParamConstants.keyPassword, password);
            emap.put("cid", salt.getCid());
            // The connection holds this same map, so the request picks up uuid, version_name, the
            // encrypted password and cid.
            mResponseWrapper = super.sendRequest();
        }
        return mResponseWrapper;
    }
}

/*
 * Chat message that carries a shake card as JSON. fillDefaults writes the ShakeDMInfo as
 * {"type":"shake","data":{...}} under "text" and "data". The a override parses any "data" value
 * back into a ShakeDMInfo for getShake. Only the no-argument constructor exists, so shake starts
 * null.
 */
package com.calnotor.staff.im.message;

import com.calnotor.staff.model.store.ShakeDMInfo;

import org.json.JSONObject;

/**
 * SHAKE消息
 */
public final class ShakeMessage extends BaseMessage {

    private ShakeDMInfo shake;

    @Override
    protected final void fillDefaults() {
        super.fillDefaults();
        JSONObject json = new JSONObject();
        try {
            json.put("type", "shake");
            JSONObject data = new JSONObject();
            data.put("shake_id", this.shake.getShake_id());
            data.put("store_id", this.shake.getStore_id());
            data.put("store_logo", this.shake.getStore_logo_id());
            data.put("store_name", this.shake.getBu_name());
            data.put("shake_date", this.shake.getEnd_time());
            data.put("shake_img", this.shake.getImage_url());
            data.put("title", this.shake.getName());
            json.put("data", data);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        a("contenttype", "json");
        a("text", json.toString());
        // Calling super.a skips the override, so the JSON just built is not parsed back here.
        super.a("data", json.toString());
    }

    @Override
    public final synchronized void a(String name, Object value) {
        super.a(name, value);
        // 判断是否读取json
        if ("data".equals(name)) {
            // A null payload clears shake.
            if (value == null) {
                this.shake = null;
            }
            else {
                try {
                    // Missing keys become "". If the text is not JSON, shake is left as it was. If
                    // "data" is missing, shake is already a new empty ShakeDMInfo when the
                    // exception is swallowed.
                    JSONObject json = new JSONObject(value.toString());
                    JSONObject data = json.optJSONObject("data");
                    this.shake = new ShakeDMInfo();
                    this.shake.setShake_id(data.optString("shake_id"));
                    this.shake.setName(data.optString("title"));
                    this.shake.setImage_url(data.optString("shake_img"));
                    this.shake.setStore_logo_id(data.optString("store_logo"));
                    this.shake.setStore_id(data.optString("store_id"));
                    this.shake.setBu_name(data.optString("store_name"));
                    this.shake.setEnd_time(data.optString("shake_date"));
                    // fillDefaults does not write share_url, so payloads built by this class read
                    // back "" here.
                    this.shake.setShare_url(data.optString("share_url"));
                }
                catch (Exception exp) {
                    return;
                }
            }
        }
    }

    public final ShakeDMInfo getShake() {
        return shake;
    }

}

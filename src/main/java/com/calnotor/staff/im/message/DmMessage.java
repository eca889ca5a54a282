/*
 * Chat message that carries a shop DM card as JSON. When built, the DMInfo is written as
 * {"type":"dm","data":{...}} and passed under both "text" and "data". The a override turns any
 * later "data" value back into a DMInfo, which getDm returns. The no-argument constructor leaves
 * dm null until such a value arrives.
 */
package com.calnotor.staff.im.message;

import com.calnotor.staff.model.subscribe.DMInfo;

import org.jivesoftware.smack.ChatThread;
import org.json.JSONObject;

/**
 * DM和店铺发送的消息
 */
public final class DmMessage extends BaseMessage {

    private DMInfo dm;

    public DmMessage() {
    }

    public DmMessage(ChatThread connection, DMInfo dm) {
        super(connection);
        this.dm = dm;
        this.fillDefaults();
    }

    @Override
    protected final void fillDefaults() {
        // The shared defaults come first, so the content type and JSON payload here are passed
        // after them.
        super.fillDefaults();
        JSONObject json = new JSONObject();
        try {
            json.put("type", "dm");
            JSONObject data = new JSONObject();
            data.put("dm_id", this.dm.getDm_id());
            data.put("store_id", this.dm.getStore_id());
            data.put("store_logo", this.dm.getStore_logo_id());
            data.put("store_name", this.dm.getStore_name());
            data.put("dm_date", this.dm.getLeave_time());
            data.put("dm_img", this.dm.getImage_id());
            data.put("title", this.dm.getTitle());
            json.put("data", data);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        a("contenttype", "json");
        a("text", json.toString());
        // Calling super.a skips this class's override, so the DMInfo just written is not parsed
        // back into a new object.
        super.a("data", json.toString());
    }

    @Override
    public final synchronized void a(String name, Object value) {
        super.a(name, value);
        // 判断是否读取json
        if ("data".equals(name)) {
            // A null payload clears dm, so getDm then returns null.
            if (value == null) {
                this.dm = null;
            }
            else {
                try {
                    // Expects the shape fillDefaults writes, and optString gives "" for a missing
                    // key. If the text is not JSON, dm is left as it was. If the "data" object is
                    // missing, dm has already been replaced by an empty DMInfo when the exception
                    // is swallowed.
                    JSONObject json = new JSONObject(value.toString());
                    JSONObject data = json.optJSONObject("data");
                    this.dm = new DMInfo();
                    this.dm.setDm_id(data.optString("dm_id"));
                    this.dm.setTitle(data.optString("title"));
                    this.dm.setImage_id(data.optString("dm_img"));
                    this.dm.setStore_logo_id(data.optString("store_logo"));
                    this.dm.setStore_id(data.optString("store_id"));
                    this.dm.setStore_name(data.optString("store_name"));
                    this.dm.setLeave_time(data.optString("dm_date"));
                }
                catch (Exception exp) {
                    return;
                }
            }
        }
    }

    public final DMInfo getDm() {
        return dm;
    }

}

/*
 * Picks a message subclass from the "type" field of a JSON string and returns a new, empty
 * instance of it.
 */
package com.calnotor.staff.im.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息解析器
 */
public final class MessageParser {

    /**
     * 解析消息，根据私有的属性<code>type</code>选择消息类型
     * 
     * @param xml
     *            待解析的json字符串
     * @return 解析后就不再是baseMessage了，而是其派生类
     */
    public static BaseMessage parse(String xml) {
        try {
            JSONObject json = new JSONObject(xml);
            // getString throws when "type" is missing; that case, bad JSON, and any type other
            // than goods, dm or shake all return UnknownMessage.
            String type = json.getString("type");
            if ("goods".equals(type)) {
                return new GoodsMessage();
            }
            else if ("dm".equals(type)) {
                return new DmMessage();
            }
            else if ("shake".equals(type)) {
                return new ShakeMessage();
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return new UnknownMessage();
    }

}

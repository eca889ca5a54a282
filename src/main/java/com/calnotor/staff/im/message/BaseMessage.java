/*
 * Base for chat message types built on a library message class. It holds the ChatThread
 * connection, a static list of known field keys, and fillDefaults, which subclasses extend to add
 * their own content after the shared sender, receiver and session fields. Static helpers turn
 * millisecond timestamps into short display strings: only the time for the same local day as a
 * reference timestamp, a month-day form for any other day. Subclasses call fillDefaults from their
 * constructors after the connection is set, because it reads attributes from that connection.
 */
package com.calnotor.staff.im.message;

import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.ui.StoreApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.jivesoftware.smack.ChatThread;

public abstract class BaseMessage extends org.jivesoftware.smack.e.e {

    /**
     * 所有已收集到了的key集合
     */
    public static final ArrayList<String> knownKeys = new ArrayList<String>();

    static {
        // ///////////////////////////////////////////////////////内置消息model///////////////////////////////////////////////////////
        /**
         * 消息类型，如：text,json,img,audio
         */
        knownKeys.add("contenttype");
        /**
         * 音频内容
         */
        knownKeys.add("audio");
        /**
         * 图片内容
         */
        knownKeys.add("img");
        /**
         * 私有消息
         */
        knownKeys.add("json");
        /**
         * 文本消息
         */
        knownKeys.add("text");
        /**
         * 转发地址
         */
        knownKeys.add("forwardUrl");
        /**
         * app唯一标识，如<b>002</b>
         */
        knownKeys.add("appid");
        /**
         * 消息发送者角色，如<b>employer</b>
         */
        knownKeys.add("role");
        /**
         * 消息接受者分类，如<b>toEmployer</b>，<b>toFriend</b>
         */
        knownKeys.add("catalog");
        /**
         * 会话id
         */
        knownKeys.add("sessionid");
        /**
         * 图片宽度
         */
        knownKeys.add("imageWidth");
        /**
         * 图片高度
         */
        knownKeys.add("imageHeight");
        /**
         * 图片大小
         */
        knownKeys.add("imageSize");
        /**
         * 图片格式
         */
        knownKeys.add("imageFormat");
        /**
         * 图片url
         */
        knownKeys.add("imageUrl");
        /**
         * 音频url
         */
        knownKeys.add("loc_url");
        /**
         * 消息id
         */
        knownKeys.add("id");
        /**
         * 消息发送者昵称
         */
        knownKeys.add("senderName");
        /**
         * 消息发送者的头像Id
         */
        knownKeys.add("senderHeadIcon");
        /**
         * 消息接收者角色
         */
        knownKeys.add("receive_role");
        /**
         * 消息接收者
         */
        knownKeys.add("receive_user_id");
        /**
         * 消息状态
         */
        knownKeys.add("status");
        /**
         * 消息时间戳
         */
        knownKeys.add("time");
        /**
         * 十三位时间戳
         */
        knownKeys.add("mid");
        /**
         * 是否已读
         */
        knownKeys.add("has_read");
        /**
         * 数据（如音频时代表音频时长）
         */
        knownKeys.add("fileTime");
        /**
         * 消息创建时截
         */
        knownKeys.add("message_creat_time");
        /**
         * 消息发送时间戳
         */
        knownKeys.add("message_send_time");
        /**
         * 消息接收时间戳
         */
        knownKeys.add("message_receive_time");
    }

    public BaseMessage() {
    }

    /**
     * Stores the connection in field e, which fillDefaults and getConnection read.
     */
    public BaseMessage(ChatThread m) {
        this.e = m;
    }

    /**
     * A timestamp on the same local calendar day as today gives "HH:mm", such as "14:30"; any
     * other day gives "MM-dd HH:mm". The day test compares full yyyy-MM-dd strings in the default
     * time zone, so the same month and day in different years count as different days.
     */
    public static String formatTimestamp(long timestamp, long today) {
        if (!formatDay(timestamp).equals(formatDay(today))) {
            Date date = new Date(timestamp);
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
            return dateFormat.format(date);
        }
        return formatTime(timestamp);
    }

    private static String formatTime(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(date);
    }

    /**
     * Uses the same day test as formatTimestamp, but another day shows only "MM-dd", with no time.
     */
    public static String formatDate(long timestamp, long today) {
        if (!formatDay(timestamp).equals(formatDay(today))) {
            Date date = new Date(timestamp);
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
            return dateFormat.format(date);
        }
        return formatTime(timestamp);
    }

    /**
     * Builds a new SimpleDateFormat on every call; that class is not thread-safe, so one shared
     * instance would need locking.
     */
    private static String formatDay(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    protected void fillDefaults() {
        a("appid", "002");
        // The receiver fields depend on the connection's "type" attribute: "user" selects
        // toFriend, and any other value, null included, selects toEmployer.
        String type = (String) e.getAttribute("type");

        if ("user".equals(type)) {
            a("receive_role", "toFriend");
            a("catalog", "toFriend");
        } else {
            a("catalog", "toEmployer");
            a("receive_role", "toEmployer");
        }
        a("receive_user_id", e.getAttribute("user_id"));
        a("role", "employer");
        a("status", Integer.valueOf(0));
        a("fileTime", "");
        // The session id is a fixed prefix plus the current millisecond clock, so two messages
        // built in the same millisecond get the same id.
        a("sessionid", (Object) ("product_002_" + System.currentTimeMillis()));

        a("id", ClientInfo.getUserId(StoreApplication.getInstance()));
        // Built from the connection's jid plus a fixed server and resource suffix.
        this.i = e.jid + "@chat.server.example/r";
        a("senderName", ClientInfo.getNickName(StoreApplication.getInstance()));
        a("senderHeadIcon", ClientInfo.getImageId(StoreApplication.getInstance()));
        a("has_read", Integer.valueOf(1));
        a("receive_user_id", e.getAttribute("user_id"));
        k("status");
        k("data");
        k("loc_url");
        k("time");
        k("user_id");
        k("message_receive_time");
        k("message_creat_time");
        k("has_read");
    }

    @Override
    public final String d() {
        return super.d();
    }

    /**
     * Returns the connection field that the ChatThread constructor sets.
     */
    public final ChatThread getConnection() {
        return this.e;
    }

}

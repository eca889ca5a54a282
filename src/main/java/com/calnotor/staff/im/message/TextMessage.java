/*
 * Plain text message: the private constructor runs the shared defaults, then passes the text under
 * both "text" and "data", with content type "text".
 */
package com.calnotor.staff.im.message;

import org.jivesoftware.smack.ChatThread;

/**
 * 文本消息
 */
public final class TextMessage extends BaseMessage {

    private String text;

    public TextMessage() {
    }

    private TextMessage(String text, ChatThread connection) {
        super(connection);
        this.text = text;
        // Runs BaseMessage's defaults directly, after the connection is set by super.
        super.fillDefaults();
        a("contenttype", "text");
        a("text", this.text);
        a("data", this.text);
    }

    // the byte argument is ignored
    public TextMessage(String text, ChatThread connection, byte marker) {
        this(text, connection);
    }

}

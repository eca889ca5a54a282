/*
 * Returned by MessageParser when the payload type is missing, unrecognised, or unparsable.
 */
package com.calnotor.staff.im.message;

/**
 * 未知消息
 */
public final class UnknownMessage extends BaseMessage {

    public UnknownMessage() {
    }

}

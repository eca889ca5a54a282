/*
 * The two message kinds the chat screen distinguishes: text and audio.
 */
package com.calnotor.staff.im.activity;

enum MessageKind {
    TEXT,
    AUDIO
}

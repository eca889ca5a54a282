package com.calnotor.staff.im.voice;

/**
 * Callback held by a {@link VoiceRecorder} while it records.
 */
public interface RecordCallback {
}

/*
 * Voice message built on BaseMessage. It keeps a local audio file path and a duration and passes
 * them under "data" and "fileTime" when it is built. Its b() reads that file and returns it
 * Base64-encoded under "audio". The a override tracks "data", so a path given later changes which
 * file b() reads. createPlayer is a separate helper that plays a file through VoiceRecorder and
 * returns its MediaPlayer.
 */
package com.calnotor.staff.im.message;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Base64;

import com.analytics.report.ErrorReporter;
import com.calnotor.staff.im.voice.VoiceRecorder;
import com.calnotor.staff.ui.StoreApplication;
import com.calnotor.staff.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.jivesoftware.smack.ChatThread;

/**
 * 音频消息
 */
public final class AudioMessage extends BaseMessage {

    private long duration;
    private String filePath;

    public AudioMessage() {
    }

    /**
     * Order matters: super stores the connection that BaseMessage.fillDefaults reads, and the path
     * and duration must be set before fillDefaults passes them on.
     */
    public AudioMessage(String filePath, ChatThread connection, long duration) {
        super(connection);
        this.filePath = filePath;
        this.duration = duration;
        this.fillDefaults();
    }

    public static MediaPlayer createPlayer(Context context, String filePath, MediaPlayer.OnCompletionListener onCompletionListener)
            throws IOException {
        VoiceRecorder recorder = new VoiceRecorder(new File(filePath), context);
        recorder.mute();
        recorder.startPlayback();
        MediaPlayer mediaPlayer = recorder.getPlayer();
        // The listener is set on the player taken from the recorder after startPlayback has run.
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        return mediaPlayer;
    }

    @Override
    protected final void fillDefaults() {
        super.fillDefaults();
        a("contenttype", "audio");
        // Passed after super.fillDefaults, which passes an empty string for this same key.
        a("fileTime", Long.valueOf(this.duration));
        a("data", this.filePath);
    }

    @Override
    public final synchronized void a(String name, Object value) {
        super.a(name, value);
        // 判断是否读取音频文件
        if ("data".equals(name)) {
            // Keeps filePath in step with any value given under "data", even one that comes from
            // outside fillDefaults, since b() reads the file from this field.
            this.filePath = (String) value;
        }
    }

    @Override
    protected final HashMap<String, Object> b() {
        HashMap<String, Object> renders = new HashMap<String, Object>();
        try {
            // A missing or unreadable file, or a null path, is reported through ErrorReporter, and
            // the method returns an empty map instead of throwing.
            byte[] bytes = FileUtils.readFileBytes(this.filePath);
            renders.put("audio", Base64.encodeToString(bytes, Base64.DEFAULT));
        }
        catch (Exception e) {
            ErrorReporter.reportError(StoreApplication.getInstance(), e.toString());
        }
        return renders;
    }

}

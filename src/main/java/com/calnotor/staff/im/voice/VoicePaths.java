/*
 * Builds a voice file path in ImConfig.voiceDir, named from the current millisecond with an .amr
 * suffix; two calls within the same millisecond return the same path.
 */
package com.calnotor.staff.im.voice;

import com.calnotor.staff.im.ImConfig;

public final class VoicePaths {

    private static VoicePaths instance = null;
    private static int i = 0;

    public static String newFilePath() {
    	return new StringBuilder().append(ImConfig.voiceDir)
                .append("/sns_voice_")
                .append(System.currentTimeMillis()).append(".amr").toString();
    }

}

/*
 * Lists five raw resource identifiers as int constants, numbered upward from 0x7f050000 in name
 * order.
 */
package com.calnotor.staff;

public final class R$raw {
    public static final int beep=0x7f050000;
    public static final int msg=0x7f050001;
    public static final int play_completed=0x7f050002;
    public static final int shake_match=0x7f050003;
    public static final int shake_sound_male=0x7f050004;
}

/*
 * Groups five integer constants, each a distinct hexadecimal code, so other classes can refer to
 * them by name instead of repeating the values.
 */
package com.syleno.instasave.vidstatus.picstatus.common.Theme;

public class KeyStore {
    public static final int KEY_SKIP_MAIN_TO_DESKTOP = 0x133;
    public static final int KEY_SKIP_LUNCH_TO_MAIN = 0x123;
    public static final int KEY_SKIP_ANIMATOR_FINISH = 0x143;
    public static final int KEY_TAG_ANIMATOR_START = 0x201;
    public static final int KEY_TAG_ANIMATOR_STOP = 0x202;

}

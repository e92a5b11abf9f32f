/*
 * Identifies the device maker by comparing Build.MANUFACTURER case-insensitively with fixed names.
 */
package com.vallanex.yqyk.utils;

import android.os.Build;

public class OSUtils {

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}

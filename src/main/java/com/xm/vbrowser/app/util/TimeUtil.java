package com.xm.vbrowser.app.util;

import java.util.Locale;

public class TimeUtil {

    /**
     * Seconds as mm:ss, or hh:mm:ss from one hour up, e.g. 75 gives "01:15".
     */
    public static String formatTime(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}

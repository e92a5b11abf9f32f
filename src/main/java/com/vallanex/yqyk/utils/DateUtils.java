/*
 * Formats the current local time as yyyy-MM-dd HH:mm:ss. Locale.US keeps the digits ASCII.
 */
package com.vallanex.yqyk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getTodayTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}

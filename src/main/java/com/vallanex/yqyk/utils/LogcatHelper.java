package com.vallanex.yqyk.utils;

import android.util.Log;

/**
 * Writes the app's diagnostics to logcat under one tag.
 */
public class LogcatHelper {

    private static final String TAG = "yqyk";
    private static final LogcatHelper instance = new LogcatHelper();

    public static LogcatHelper getInstance() {
        return instance;
    }

    public void log(String msg) {
        Log.i(TAG, msg);
    }

    public void log(Exception e) {
        Log.e(TAG, "exception", e);
    }
}

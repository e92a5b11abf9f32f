package com.xm.vbrowser.app;

import android.content.Context;

import java.io.File;

/**
 * Where downloads are kept and the port of the local web server that serves them.
 */
public class AppConfig {
    public String rootDataPath;
    public int webServerPort = 8686;

    public AppConfig(Context context) {
        File root = new File(context.getFilesDir(), "download");
        root.mkdirs();
        rootDataPath = root.getAbsolutePath();
    }
}

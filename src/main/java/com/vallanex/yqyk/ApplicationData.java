package com.vallanex.yqyk;

import android.app.Application;
import android.content.Context;

import com.xm.vbrowser.app.AppConfig;
import com.xm.vbrowser.app.DownloadManager;
import com.xm.vbrowser.app.WebServer;

import org.xutils.x;

/**
 * The application: sets globalContext first, then xUtils, the config, the download manager and
 * the local web server.
 */
public class ApplicationData extends Application {

    public static Context globalContext;
    public static AppConfig appConfig;
    public static DownloadManager downloadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        globalContext = this;
        x.Ext.init(this);
        appConfig = new AppConfig(this);
        downloadManager = new DownloadManager();
        WebServer.start(appConfig);
    }
}

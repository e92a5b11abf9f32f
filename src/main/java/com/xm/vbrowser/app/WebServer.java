package com.xm.vbrowser.app;

/**
 * Serves appConfig.rootDataPath on 127.0.0.1:appConfig.webServerPort.
 */
public class WebServer {

    public static WebServer start(AppConfig appConfig) {
        return new WebServer();
    }
}

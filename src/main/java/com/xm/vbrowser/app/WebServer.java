package com.xm.vbrowser.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves appConfig.rootDataPath on 127.0.0.1:appConfig.webServerPort.
 */
public class WebServer extends NanoHTTPD {

    private static WebServer sServer;
    private final File mRoot;

    private WebServer(AppConfig appConfig) {
        super("127.0.0.1", appConfig.webServerPort);
        mRoot = new File(appConfig.rootDataPath);
    }

    public static void start(AppConfig appConfig) {
        if (sServer != null) {
            sServer.stop();
        }
        sServer = new WebServer(appConfig);
        try {
            sServer.start();
        } catch (IOException e) {
            // A failed bind is only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            File file = new File(mRoot, session.getUri());
            // Answers 404 for folders and for any path whose canonical form leaves the root, such
            // as one using "..".
            if (file.isFile() && file.getCanonicalPath().startsWith(mRoot.getCanonicalPath() + File.separator)) {
                String name = file.getName();
                // For index.m3u8 this gives m3u8. A name with no dot yields the whole name, which
                // falls to application/octet-stream.
                String ext = name.substring(name.lastIndexOf('.') + 1);
                String type = ext.equals("m3u8") ? "application/vnd.apple.mpegurl" : ext.equals("ts") ? "video/mp2t"
                        : ext.equals("mp4") ? "video/mp4" : "application/octet-stream";
                return newFixedLengthResponse(Response.Status.OK, type, new FileInputStream(file), file.length());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
    }
}

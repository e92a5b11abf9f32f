package com.vallanex.yqyk.model;

/**
 * Common request data sent, encrypted, with every request to the app's server.
 */
public class ReqParams {
    private long time;
    private String singleValue;
    private String versionName;
    private String channel;

    public ReqParams(long time, String singleValue, String versionName, String channel) {
        this.time = time;
        this.singleValue = singleValue;
        this.versionName = versionName;
        this.channel = channel;
    }
}

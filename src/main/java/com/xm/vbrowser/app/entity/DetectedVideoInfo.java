package com.xm.vbrowser.app.entity;

/**
 * A resource url seen on a page, queued for VideoSniffer to look at.
 */
public class DetectedVideoInfo {
    private String url;
    private String sourcePageUrl;
    private String sourcePageTitle;

    public DetectedVideoInfo(String url, String sourcePageUrl, String sourcePageTitle) {
        this.url = url;
        this.sourcePageUrl = sourcePageUrl;
        this.sourcePageTitle = sourcePageTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getSourcePageUrl() {
        return sourcePageUrl;
    }

    public String getSourcePageTitle() {
        return sourcePageTitle;
    }
}

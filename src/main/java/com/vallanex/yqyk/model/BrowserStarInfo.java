package com.vallanex.yqyk.model;

/**
 * A web page kept as a bookmark or a history row.
 */
public class BrowserStarInfo {
    private int id;
    private String websiteName;
    private String websiteUrl;

    public BrowserStarInfo(int id, String websiteName, String websiteUrl) {
        this.id = id;
        this.websiteName = websiteName;
        this.websiteUrl = websiteUrl;
    }

    public int getId() {
        return id;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }
}

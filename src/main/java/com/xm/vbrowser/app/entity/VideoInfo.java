/*
 * Carries what VideoSniffer learned about one video url, plus the page it was found on. It is the
 * value given to LinkInfoDialog and to downloadManager.addTask.
 */
package com.xm.vbrowser.app.entity;

/**
 * A video found by VideoSniffer: size in bytes for files, duration in seconds for m3u8.
 */
public class VideoInfo {
    /**
     * Name without extension, e.g. clip for clip.mp4.
     */
    private String fileName;
    private String url;
    private VideoFormat videoFormat;
    /**
     * -1 when the response had no Content-Length.
     */
    private long size;
    /**
     * Stays 0 unless the format is m3u8.
     */
    private double duration;
    private String sourcePageUrl;
    private String sourcePageTitle;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public VideoFormat getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(VideoFormat videoFormat) {
        this.videoFormat = videoFormat;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getSourcePageUrl() {
        return sourcePageUrl;
    }

    public void setSourcePageUrl(String sourcePageUrl) {
        this.sourcePageUrl = sourcePageUrl;
    }

    public String getSourcePageTitle() {
        return sourcePageTitle;
    }

    public void setSourcePageTitle(String sourcePageTitle) {
        this.sourcePageTitle = sourcePageTitle;
    }
}

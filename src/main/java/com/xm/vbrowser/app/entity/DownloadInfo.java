/*
 * Holds one download task: the url and page it came from, where it is saved, its progress, its
 * state and its failure reason, as plain getters and setters.
 */
package com.xm.vbrowser.app.entity;

/**
 * A download task as kept in DBDownloadHelper. status is one of ready, loading, parse, running,
 * saving, error, complete.
 */
public class DownloadInfo {
    /**
     * Unique id of the task; TaskDetailAct receives it as its taskId extra.
     */
    private String taskId;
    /**
     * Name the task is saved under, which gets a suffix when the name is taken, e.g. clip_1 when
     * clip.mp4 already exists.
     */
    private String fileName;
    private String fileExtension;
    private String url;
    /**
     * True for an HLS task, whose fileSavePath is a folder holding segments and an index.m3u8
     * instead of one file.
     */
    private boolean m3U8;
    private String sourcePageUrl;
    private String sourcePageTitle;
    private String status;
    private long totalDownloaded;
    /**
     * Total bytes expected. For a plain file this is the Content-Length, e.g. 1048576 while a 1 <<
     * 20 download is still running. For m3u8 it is the sum of the segments, e.g. 1000 + 1001 +
     * 1002 = 3003.
     */
    private long fileSize;
    private long currentSpeed;
    /**
     * Set on error, e.g. "404 Not Found".
     */
    private String failedReason;
    /**
     * A file path for plain downloads, a folder path for m3u8.
     */
    private String fileSavePath;
    private String createTime;
    private String updateTime;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isM3U8() {
        return m3U8;
    }

    public void setM3U8(boolean m3U8) {
        this.m3U8 = m3U8;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTotalDownloaded() {
        return totalDownloaded;
    }

    public void setTotalDownloaded(long totalDownloaded) {
        this.totalDownloaded = totalDownloaded;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(long currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}

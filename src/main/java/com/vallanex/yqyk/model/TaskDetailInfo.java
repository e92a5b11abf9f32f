/*
 * Holds the details of one task for display: a mode in openType, plus the file's name, path,
 * filePb value, URL and an M3U8 flag. The constructor fills every field at once, and the setters
 * change them one at a time. openType is meant to hold DOWNLOADING_OPEN_TYPE or
 * COMPLETE_OPEN_TYPE, but nothing here checks that.
 */
package com.vallanex.yqyk.model;

public class TaskDetailInfo {
    /**
     * These two constants are the values expected in openType; a caller compares getOpenType()
     * against them to pick the mode.
     */
    public static final int DOWNLOADING_OPEN_TYPE = 1;
    public static final int COMPLETE_OPEN_TYPE = 2;

    private int openType;//1--downloading_open_type; 2--complete_open_type;
    private String fileName;
    private String filePath;
    private String filePb;
    private String fileUrl;
    private boolean bM3U8;

    /**
     * Stores each argument as given, with no null checks and no trimming.
     */
    public TaskDetailInfo(int openType, String fileName, String filePath, String filePb, String fileUrl, boolean bM3U8) {
        this.openType = openType;
        this.fileName = fileName;
        this.filePath = filePath;
        this.filePb = filePb;
        this.fileUrl = fileUrl;
        this.bM3U8 = bM3U8;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePb() {
        return filePb;
    }

    public void setFilePb(String filePb) {
        this.filePb = filePb;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public boolean isbM3U8() {
        return bM3U8;
    }

    public void setbM3U8(boolean bM3U8) {
        this.bM3U8 = bM3U8;
    }
}

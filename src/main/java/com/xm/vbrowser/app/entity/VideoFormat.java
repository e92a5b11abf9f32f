package com.xm.vbrowser.app.entity;

import java.util.List;

/**
 * A video format: its name (used as the file extension) and the mime types that announce it.
 */
public class VideoFormat {
    private String name;
    private List<String> mimeList;

    public VideoFormat(String name, List<String> mimeList) {
        this.name = name;
        this.mimeList = mimeList;
    }

    public String getName() {
        return name;
    }

    public List<String> getMimeList() {
        return mimeList;
    }
}

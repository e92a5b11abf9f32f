package com.xm.vbrowser.app.event;

import com.xm.vbrowser.app.entity.VideoInfo;

/**
 * Asks the subscriber to start downloading the video it carries.
 */
public class AddNewDownloadTaskEvent {
    private VideoInfo videoInfo;

    public AddNewDownloadTaskEvent(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}

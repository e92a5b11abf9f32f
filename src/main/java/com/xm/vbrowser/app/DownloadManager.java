package com.xm.vbrowser.app;

import com.xm.vbrowser.app.entity.VideoInfo;

/**
 * Downloads plain files and m3u8 playlists under appConfig.rootDataPath.
 */
public class DownloadManager {

    public void addTask(VideoInfo videoInfo) {
    }

    public void deleteTask(String taskId) {
    }
}

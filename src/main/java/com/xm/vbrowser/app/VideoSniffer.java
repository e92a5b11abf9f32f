package com.xm.vbrowser.app;

import com.xm.vbrowser.app.entity.DetectedVideoInfo;
import com.xm.vbrowser.app.entity.VideoInfo;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Looks at each queued url over HTTP and reports the videos among them.
 */
public class VideoSniffer {

    public interface IDetectedDataCallBack {
        void detectedResult(String sourceUrl, VideoInfo videoInfo);
    }

    private final LinkedBlockingQueue<DetectedVideoInfo> queue;
    private final IDetectedDataCallBack callBack;

    public VideoSniffer(LinkedBlockingQueue<DetectedVideoInfo> queue, IDetectedDataCallBack callBack) {
        this.queue = queue;
        this.callBack = callBack;
    }

    public void startSniffer() {
    }

    public void stopSniffer() {
    }
}

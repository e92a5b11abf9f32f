/*
 * Checks urls pulled from a shared queue by fetching each over HTTP and, when the response looks
 * like a video, hands a VideoInfo to the callback. startSniffer launches three daemon worker
 * threads that block on the queue, run sniff on each item and call the callback. stopSniffer
 * clears the running flag and interrupts them. sniff picks a VideoFormat from the response
 * Content-Type, falling back to the url's file extension, and for m3u8 also reads the playlist to
 * total its segment durations. The caller owns and fills the queue; the workers only take from it.
 */
package com.xm.vbrowser.app;

import com.vallanex.yqyk.utils.NetWorkHelper;
import com.xm.vbrowser.app.entity.DetectedVideoInfo;
import com.xm.vbrowser.app.entity.VideoFormat;
import com.xm.vbrowser.app.entity.VideoInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Looks at each queued url over HTTP and reports the videos among them.
 */
public class VideoSniffer {

    /**
     * Called on a sniffer worker thread, not the caller's thread, once for each url found to be a
     * video; sourceUrl is the page the url was seen on.
     */
    public interface IDetectedDataCallBack {
        void detectedResult(String sourceUrl, VideoInfo videoInfo);
    }

    /**
     * Checked in this order by sniff. A mime match on a later entry replaces an earlier extension
     * match, e.g. clip.mp4 served as video/webm ends up as webm.
     */
    private static final List<VideoFormat> FORMATS = Arrays.asList(
            new VideoFormat("m3u8", Arrays.asList("application/vnd.apple.mpegurl", "application/x-mpegurl", "audio/mpegurl", "audio/x-mpegurl")),
            new VideoFormat("mp4", Arrays.asList("video/mp4", "application/mp4")),
            new VideoFormat("flv", Arrays.asList("video/x-flv")),
            new VideoFormat("f4v", Arrays.asList("video/x-f4v")),
            new VideoFormat("mpeg", Arrays.asList("video/mpeg")),
            new VideoFormat("mkv", Arrays.asList("video/x-matroska")),
            new VideoFormat("webm", Arrays.asList("video/webm")),
            new VideoFormat("mov", Arrays.asList("video/quicktime")),
            new VideoFormat("3gp", Arrays.asList("video/3gpp")));

    private final LinkedBlockingQueue<DetectedVideoInfo> queue;
    private final IDetectedDataCallBack callBack;
    private final List<Thread> workers = new ArrayList<>();
    /**
     * Volatile so the worker threads see the write from stopSniffer without locking.
     */
    private volatile boolean running;

    public VideoSniffer(LinkedBlockingQueue<DetectedVideoInfo> queue, IDetectedDataCallBack callBack) {
        this.queue = queue;
        this.callBack = callBack;
    }

    public void startSniffer() {
        running = true;
        // Three workers share one queue, so up to three urls are fetched at once and callbacks can
        // arrive out of queue order.
        for (int i = 0; i < 3; i++) {
            Thread thread = new Thread(() -> {
                while (running) {
                    try {
                        // take blocks until an item arrives; an interrupt is what frees a worker
                        // waiting on an empty queue.
                        DetectedVideoInfo info = queue.take();
                        VideoInfo videoInfo = sniff(info);
                        // running is checked again because a fetch may finish after stopSniffer,
                        // and that result is then dropped.
                        if (videoInfo != null && running) {
                            callBack.detectedResult(info.getSourcePageUrl(), videoInfo);
                        }
                    } catch (InterruptedException e) {
                        // The interrupt comes from stopSniffer, so the worker ends here instead of
                        // looping.
                        return;
                    } catch (Exception e) {
                        // Any other failure, such as a network error or an EXTINF value that is
                        // not a number, skips only this url and the worker goes on.
                        e.printStackTrace();
                    }
                }
            }, "VideoSniffer");
            // Daemon, so these threads do not keep the JVM alive.
            thread.setDaemon(true);
            workers.add(thread);
            thread.start();
        }
    }

    public void stopSniffer() {
        running = false;
        for (Thread thread : workers) {
            thread.interrupt();
        }
        workers.clear();
    }

    private VideoInfo sniff(DetectedVideoInfo info) throws Exception {
        Request request = new Request.Builder().url(info.getUrl()).build();
        // try-with-resources closes the response, body included, on every return and throw.
        try (Response response = NetWorkHelper.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            // Keeps only the type without parameters, e.g. "video/MP4; charset=x" becomes
            // "video/mp4". A missing header becomes the text "null", which matches no format, so
            // the extension alone decides.
            String mime = String.valueOf(response.header("Content-Type")).split(";")[0].trim().toLowerCase(Locale.US);
            List<String> segments = request.url().pathSegments();
            String name = segments.get(segments.size() - 1);
            int dot = name.lastIndexOf('.');
            String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
            VideoFormat format = null;
            for (VideoFormat f : FORMATS) {
                // A mime match always wins. An extension match counts only if nothing has matched
                // yet and the server is not sending an HTML page, so a .mp4 url that answers with
                // text/html is rejected.
                if (f.getMimeList().contains(mime) || (format == null && f.getName().equals(ext) && !mime.startsWith("text/html"))) {
                    format = f;
                }
            }
            if (format == null) {
                return null;
            }
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setUrl(info.getUrl());
            // Name without its extension, e.g. clip.mp4 gives clip.
            videoInfo.setFileName(dot < 0 ? name : name.substring(0, dot));
            videoInfo.setVideoFormat(format);
            // Content-Length as OkHttp reports it, -1 when the server sends none.
            videoInfo.setSize(response.body().contentLength());
            videoInfo.setSourcePageUrl(info.getSourcePageUrl());
            videoInfo.setSourcePageTitle(info.getSourcePageTitle());
            if ("m3u8".equals(format.getName())) {
                double duration = 0;
                // Reads the whole playlist, and each "#EXTINF:2," line adds 2 seconds, so three
                // such lines total 6. A master playlist has none and yields 0.
                for (String line : response.body().string().split("\n")) {
                    if (line.startsWith("#EXTINF:")) {
                        duration += Double.parseDouble(line.substring(8).split(",")[0].trim());
                    }
                }
                videoInfo.setDuration(duration);
            }
            return videoInfo;
        }
    }
}

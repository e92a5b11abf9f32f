/*
 * Runs download tasks on a pool of three threads and persists each task's DownloadInfo through
 * DBDownloadHelper. A plain task's status moves from ready through loading and running to
 * complete, while an m3u8 task goes ready, parse, running, saving, complete; either can end in
 * error instead. Each Task is both the Runnable and the progress listener for its own writes,
 * keeping byte counts, speed and size in info. mTasks holds a task from start until its run ends,
 * so deleteTask can stop it. The constructor restarts every stored unfinished task whose status is
 * not error, and its files are written again from the beginning.
 */
package com.xm.vbrowser.app;

import com.vallanex.yqyk.ApplicationData;
import com.vallanex.yqyk.db.DBDownloadHelper;
import com.vallanex.yqyk.download.okhttpUtils.ProgressListener;
import com.vallanex.yqyk.model.EventBusMessage;
import com.vallanex.yqyk.utils.DateUtils;
import com.vallanex.yqyk.utils.NetWorkHelper;
import com.xm.vbrowser.app.entity.DownloadInfo;
import com.xm.vbrowser.app.entity.VideoInfo;
import com.xm.vbrowser.app.util.FileUtil;
import com.xm.vbrowser.app.util.UUIDUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads plain files and m3u8 playlists under appConfig.rootDataPath; an m3u8 task becomes a
 * folder of numbered segments and a local index.m3u8. Unfinished rows found at start are resumed.
 */
public class DownloadManager {

    /**
     * At most three tasks download at once. Later ones wait in the pool's queue with status ready.
     */
    private final ExecutorService mPool = Executors.newFixedThreadPool(3);
    /**
     * A concurrent map, because tasks remove themselves from pool threads while deleteTask and
     * start run on other threads.
     */
    private final Map<String, Task> mTasks = new ConcurrentHashMap<>();

    public DownloadManager() {
        for (DownloadInfo info : DBDownloadHelper.getInstance().getDownloadData()) {
            if (!"error".equals(info.getStatus())) {
                start(info);
            }
        }
    }

    public void addTask(VideoInfo videoInfo) {
        DownloadInfo info = new DownloadInfo();
        info.setTaskId(UUIDUtil.genUUID());
        info.setFileName(videoInfo.getFileName());
        info.setFileExtension(videoInfo.getVideoFormat().getName());
        info.setUrl(videoInfo.getUrl());
        // An m3u8 task's save path is a folder, so it gets no extension.
        info.setM3U8("m3u8".equals(info.getFileExtension()));
        info.setSourcePageUrl(videoInfo.getSourcePageUrl());
        info.setSourcePageTitle(videoInfo.getSourcePageTitle());
        info.setCreateTime(DateUtils.getTodayTime());
        String root = ApplicationData.appConfig.rootDataPath + File.separator;
        String ext = info.isM3U8() ? "" : "." + info.getFileExtension();
        // A path counts as taken if any saved task uses it, whether running or complete, or if a
        // file already exists there.
        List<DownloadInfo> tasks = DBDownloadHelper.getInstance().getDownloadData();
        tasks.addAll(DBDownloadHelper.getInstance().getCompleteData());
        List<String> taken = new ArrayList<>();
        for (DownloadInfo task : tasks) {
            taken.add(task.getFileSavePath());
        }
        info.setFileSavePath(root + info.getFileName() + ext);
        // Each suffix is built from the original name, so suffixes never stack. If clip.mp4 and
        // clip_1.mp4 are taken, the loop tries clip_1.mp4 and then settles on clip_2.mp4.
        for (int i = 1; taken.contains(info.getFileSavePath()) || new File(info.getFileSavePath()).exists(); i++) {
            info.setFileName(videoInfo.getFileName() + "_" + i);
            info.setFileSavePath(root + info.getFileName() + ext);
        }
        start(info);
    }

    public void deleteTask(String taskId) {
        // Once stopped, the task's later saves are no-ops, so progress cannot write back the row
        // deleted on the next line.
        Task task = mTasks.remove(taskId);
        if (task != null) {
            task.stop();
        }
        DBDownloadHelper.getInstance().delete(taskId);
        // Lists listening for RELOAD_RV refresh after the row is gone.
        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.RELOAD_RV));
    }

    private void start(DownloadInfo info) {
        Task task = new Task(info);
        // The task is registered before it runs, so deleteTask can find it even while it is still
        // queued. Saving "ready" writes the row at once, so a restart resumes the task.
        mTasks.put(info.getTaskId(), task);
        task.save("ready");
        mPool.execute(task);
    }

    private static void write(Response response, File file, ProgressListener listener) throws IOException {
        // contentLength is -1 when the server sends no length, and onProgress handles that case.
        long total = response.body().contentLength(), current = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                // Each chunk reports the running byte count with isFinish false. One final call
                // with isFinish true follows after the streams close, and segment counting relies
                // on that call.
                listener.onProgress(current += n, total, false);
            }
        }
        listener.onProgress(current, total, true);
    }

    private class Task implements Runnable, ProgressListener {
        private final DownloadInfo info;
        /**
         * Set by stop on another thread and read by run and save, so it is volatile.
         */
        private volatile boolean stopped;
        private Call call;
        /**
         * done sums the bytes of finished m3u8 segments. lastTime and lastBytes mark the previous
         * speed sample.
         */
        private long done, lastTime, lastBytes;
        /**
         * index counts finished segments and count is the total number of segments; together they
         * drive the size estimate.
         */
        private int index, count;

        Task(DownloadInfo info) {
            this.info = info;
        }

        /**
         * Does nothing once stopped, so a deleted task's row is not recreated. Because it shares a
         * lock with stop, no save is still running after stop returns.
         */
        synchronized void save(String status) {
            if (!stopped) {
                info.setStatus(status);
                info.setUpdateTime(DateUtils.getTodayTime());
                DBDownloadHelper.getInstance().save(info);
            }
        }

        synchronized void stop() {
            stopped = true;
            if (call != null) {
                call.cancel();
            }
        }

        private Response get(String url) throws IOException {
            // stopped is checked and call is set under the same lock as stop. Either stop sees
            // this call and cancels it, or this method sees stopped and throws. execute runs
            // outside the lock, so stop never waits on the network.
            synchronized (this) {
                if (stopped) {
                    throw new IOException();
                }
                call = NetWorkHelper.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build());
            }
            Response response = call.execute();
            // A non-2xx reply is closed and raised as an IOException carrying the status, and run
            // records that as the failure reason.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException(response.code() + " " + response.message());
            }
            return response;
        }

        @Override
        public void run() {
            lastTime = System.currentTimeMillis();
            try {
                if (info.isM3U8()) {
                    downloadM3U8();
                } else {
                    save("loading");
                    try (Response response = get(info.getUrl())) {
                        write(response, new File(info.getFileSavePath()), this);
                    }
                }
                // The final size is the byte count actually written, replacing any estimate.
                info.setFileSize(info.getTotalDownloaded());
                save("complete");
                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.RELOAD_RV));
            } catch (Exception e) {
                // A stop is not treated as a failure. The save path is passed to FileUtil.delete,
                // and no status is written because save is already a no-op.
                if (stopped) {
                    FileUtil.delete(info.getFileSavePath());
                } else {
                    info.setFailedReason(e.getMessage());
                    // Rows with status error are not resumed when the manager is created again.
                    save("error");
                }
            } finally {
                // Runs on success, failure or stop, so mTasks only holds tasks that are queued or
                // running.
                mTasks.remove(info.getTaskId());
            }
        }

        private void downloadM3U8() throws IOException {
            save("parse");
            StringBuilder playlist = new StringBuilder();
            List<String> uris = parse(HttpUrl.get(info.getUrl()), playlist);
            // A master playlist lists its variants under #EXT-X-STREAM-INF. Its text is discarded
            // and the first variant is parsed as the media playlist. A master with no uri lines
            // makes get(0) throw, and the task ends in error.
            if (playlist.indexOf("#EXT-X-STREAM-INF") >= 0) {
                playlist.setLength(0);
                uris = parse(HttpUrl.get(uris.get(0)), playlist);
            }
            File dir = new File(info.getFileSavePath());
            dir.mkdirs();
            count = uris.size();
            save("running");
            // Segments download one after another into 0.ts, 1.ts and so on, the same names parse
            // wrote into the local playlist.
            for (int i = 0; i < count; i++) {
                try (Response response = get(uris.get(i))) {
                    write(response, new File(dir, i + ".ts"), this);
                }
            }
            save("saving");
            // The local playlist is written last, after every segment is on disk.
            try (OutputStream out = new FileOutputStream(new File(dir, "index.m3u8"))) {
                out.write(playlist.toString().getBytes("UTF-8"));
            }
        }

        /**
         * Appends the playlist to out with each uri replaced by its local segment name, and returns
         * the uris made absolute.
         */
        private List<String> parse(HttpUrl url, StringBuilder out) throws IOException {
            List<String> uris = new ArrayList<>();
            try (Response response = get(url.toString())) {
                for (String line : response.body().string().split("\n")) {
                    line = line.trim();
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        uris.add(url.resolve(line).toString());
                        line = uris.size() - 1 + ".ts";
                    }
                    out.append(line).append('\n');
                }
            }
            return uris;
        }

        @Override
        public void onProgress(long current, long total, boolean isFinish) {
            // This runs before done grows. At a segment's finish call the total is the old done
            // plus this segment, so the segment is counted only once.
            info.setTotalDownloaded(done + current);
            if (!info.isM3U8()) {
                // When the length is unknown, total is -1, and the size shown is the bytes read so
                // far.
                info.setFileSize(total > 0 ? total : current);
            } else if (isFinish) {
                done += current;
                // The size estimate is the average finished segment times the segment count. For
                // example, 4 MB after 2 of 10 segments gives 4 × 10 / 2 = 20 MB.
                info.setFileSize(done * count / ++index);
            }
            long now = System.currentTimeMillis();
            if (now - lastTime >= 1000) {
                // Speed is the bytes since the last sample per elapsed second, so 3,000,000 bytes
                // over 1,500 ms gives 2,000,000 bytes per second. The one-second gate also limits
                // how often the row is saved.
                info.setCurrentSpeed((info.getTotalDownloaded() - lastBytes) * 1000 / (now - lastTime));
                lastTime = now;
                lastBytes = info.getTotalDownloaded();
                save("running");
            }
        }
    }
}

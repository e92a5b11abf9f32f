package com.vallanex.yqyk.download.okhttpUtils;

/**
 * Callback for download progress; current and total are in the same unit, and isFinish marks the
 * last report of a task.
 */
public interface ProgressListener {
    /**
     *
     * @param current       当前进度
     * @param total         总进度
     * @param isFinish      任务是否完成
     */
    void onProgress(long current, long total, boolean isFinish);
}

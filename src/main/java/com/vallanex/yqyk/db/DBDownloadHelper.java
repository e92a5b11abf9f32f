/*
 * Stores download tasks in one SQLite table keyed by task id and maps each DownloadInfo field to a
 * column and back. save inserts or overwrites a task's row and delete drops it. Readers split rows
 * by whether status is "complete", and every read goes through the private query method. save,
 * delete and query are synchronized on the singleton, so a progress save from one download thread
 * never interleaves with another write or a read.
 */
package com.vallanex.yqyk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallanex.yqyk.ApplicationData;
import com.xm.vbrowser.app.entity.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Download tasks, one row per task id; the download manager writes them, the lists read them.
 */
public class DBDownloadHelper extends SQLiteOpenHelper {

    private static final String TABLE = "download";
    private static DBDownloadHelper instance;

    private DBDownloadHelper() {
        // Needs ApplicationData.globalContext to be set before the first getInstance call.
        super(ApplicationData.globalContext, "download.db", null, 1);
    }

    public static synchronized DBDownloadHelper getInstance() {
        if (instance == null) {
            instance = new DBDownloadHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because task_id is the primary key, save can replace a row instead of adding a second
        // one. m3u8 holds 0 or 1, and the size, downloaded and speed columns hold byte counts.
        db.execSQL("CREATE TABLE " + TABLE + " (task_id TEXT PRIMARY KEY, file_name TEXT, file_extension TEXT,"
                + " url TEXT, m3u8 INTEGER, source_page_url TEXT, source_page_title TEXT, status TEXT,"
                + " total_downloaded INTEGER, file_size INTEGER, current_speed INTEGER, failed_reason TEXT,"
                + " file_save_path TEXT, create_time TEXT, update_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts the task, or replaces the row of the same task id.
     */
    public synchronized void save(DownloadInfo info) {
        ContentValues v = new ContentValues();
        v.put("task_id", info.getTaskId());
        v.put("file_name", info.getFileName());
        v.put("file_extension", info.getFileExtension());
        v.put("url", info.getUrl());
        v.put("m3u8", info.isM3U8() ? 1 : 0);
        v.put("source_page_url", info.getSourcePageUrl());
        v.put("source_page_title", info.getSourcePageTitle());
        v.put("status", info.getStatus());
        v.put("total_downloaded", info.getTotalDownloaded());
        v.put("file_size", info.getFileSize());
        v.put("current_speed", info.getCurrentSpeed());
        v.put("failed_reason", info.getFailedReason());
        v.put("file_save_path", info.getFileSavePath());
        v.put("create_time", info.getCreateTime());
        v.put("update_time", info.getUpdateTime());
        // CONFLICT_REPLACE removes any row with the same task_id before inserting, so repeated
        // progress saves keep exactly one row per task.
        getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void delete(String taskId) {
        getWritableDatabase().delete(TABLE, "task_id = ?", new String[]{taskId});
    }

    public DownloadInfo getDataById(String taskId) {
        List<DownloadInfo> list = query("task_id = ?", new String[]{taskId});
        // Returns null when no row has this task id.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Tasks not yet complete, oldest first.
     */
    public List<DownloadInfo> getDownloadData() {
        // A row whose status is NULL matches neither this query nor getCompleteData, because SQL
        // comparisons with NULL are never true.
        return query("status != ?", new String[]{"complete"});
    }

    public List<DownloadInfo> getCompleteData() {
        return query("status = ?", new String[]{"complete"});
    }

    private synchronized List<DownloadInfo> query(String selection, String[] args) {
        List<DownloadInfo> list = new ArrayList<>();
        // create_time is fixed-width yyyy-MM-dd HH:mm:ss text, so text order is the same as time
        // order. rowid orders tasks created within the same second.
        try (Cursor c = getReadableDatabase().query(TABLE, null, selection, args, null, null, "create_time, rowid")) {
            while (c.moveToNext()) {
                DownloadInfo info = new DownloadInfo();
                // Columns are looked up by name, so their order in the table does not matter. A
                // missing column throws IllegalArgumentException.
                info.setTaskId(c.getString(c.getColumnIndexOrThrow("task_id")));
                info.setFileName(c.getString(c.getColumnIndexOrThrow("file_name")));
                info.setFileExtension(c.getString(c.getColumnIndexOrThrow("file_extension")));
                info.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                // Any m3u8 value other than 1 reads as false.
                info.setM3U8(c.getInt(c.getColumnIndexOrThrow("m3u8")) == 1);
                info.setSourcePageUrl(c.getString(c.getColumnIndexOrThrow("source_page_url")));
                info.setSourcePageTitle(c.getString(c.getColumnIndexOrThrow("source_page_title")));
                info.setStatus(c.getString(c.getColumnIndexOrThrow("status")));
                info.setTotalDownloaded(c.getLong(c.getColumnIndexOrThrow("total_downloaded")));
                info.setFileSize(c.getLong(c.getColumnIndexOrThrow("file_size")));
                info.setCurrentSpeed(c.getLong(c.getColumnIndexOrThrow("current_speed")));
                info.setFailedReason(c.getString(c.getColumnIndexOrThrow("failed_reason")));
                info.setFileSavePath(c.getString(c.getColumnIndexOrThrow("file_save_path")));
                info.setCreateTime(c.getString(c.getColumnIndexOrThrow("create_time")));
                info.setUpdateTime(c.getString(c.getColumnIndexOrThrow("update_time")));
                list.add(info);
            }
        }
        return list;
    }
}

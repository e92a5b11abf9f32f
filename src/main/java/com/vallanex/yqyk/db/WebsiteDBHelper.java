/*
 * Base for single-table SQLite stores of web pages. Each subclass names its own database file and
 * table, then inserts name and url rows, reads them back newest first and deletes them by id. The
 * context comes from ApplicationData.globalContext, so it must be set before any subclass is
 * constructed.
 */
package com.vallanex.yqyk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallanex.yqyk.ApplicationData;
import com.vallanex.yqyk.model.BrowserStarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of web pages (name and url), newest first; history and bookmarks each keep one.
 */
public abstract class WebsiteDBHelper extends SQLiteOpenHelper {

    protected final String table;

    protected WebsiteDBHelper(String dbName, String table) {
        super(ApplicationData.globalContext, dbName, null, 1);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, website_name TEXT, website_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    protected void insert(String name, String url) {
        ContentValues values = new ContentValues();
        values.put("website_name", name);
        values.put("website_url", url);
        getWritableDatabase().insert(table, null, values);
    }

    public List<BrowserStarInfo> getAllData() {
        List<BrowserStarInfo> list = new ArrayList<>();
        // Ordering by the autoincrement id in descending order puts the most recent insert first.
        try (Cursor c = getReadableDatabase().query(table, null, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                // Columns are read by position. A null column list returns them in CREATE order:
                // id, website_name, website_url.
                list.add(new BrowserStarInfo(c.getInt(0), c.getString(1), c.getString(2)));
            }
        }
        return list;
    }

    public void delete(int id) {
        getWritableDatabase().delete(table, "id = ?", new String[]{String.valueOf(id)});
    }
}

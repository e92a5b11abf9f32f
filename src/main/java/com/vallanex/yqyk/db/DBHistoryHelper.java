/*
 * Singleton over history.db, whose history table records visited pages through insertHistory.
 * deleteAll empties the whole table, while the inherited delete removes one row by id.
 */
package com.vallanex.yqyk.db;

/**
 * Pages the browser has finished loading.
 */
public class DBHistoryHelper extends WebsiteDBHelper {

    private static DBHistoryHelper instance;

    private DBHistoryHelper() {
        super("history.db", "history");
    }

    public static synchronized DBHistoryHelper getInstance() {
        if (instance == null) {
            instance = new DBHistoryHelper();
        }
        return instance;
    }

    public void insertHistory(String name, String url) {
        insert(name, url);
    }

    public void deleteAll() {
        getWritableDatabase().delete(table, null, null);
    }
}

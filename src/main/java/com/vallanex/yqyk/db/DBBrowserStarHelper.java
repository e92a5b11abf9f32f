/*
 * Singleton over star.db, whose star table holds bookmarks. insertStar adds a new row on every
 * call, so the same page can be bookmarked more than once.
 */
package com.vallanex.yqyk.db;

/**
 * Bookmarks.
 */
public class DBBrowserStarHelper extends WebsiteDBHelper {

    private static DBBrowserStarHelper instance;

    private DBBrowserStarHelper() {
        super("star.db", "star");
    }

    public static synchronized DBBrowserStarHelper getInstance() {
        if (instance == null) {
            instance = new DBBrowserStarHelper();
        }
        return instance;
    }

    public void insertStar(String name, String url) {
        insert(name, url);
    }
}

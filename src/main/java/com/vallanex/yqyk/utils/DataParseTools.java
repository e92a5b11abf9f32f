/*
 * Holds one Gson instance for the whole app to share. Gson is thread-safe, so this is fine.
 */
package com.vallanex.yqyk.utils;

import com.google.gson.Gson;

public class DataParseTools {

    public static final Gson gson = new Gson();
}

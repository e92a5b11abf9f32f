package com.vallanex.yqyk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

public class CommonUtils {

    public static final String SEARCH_URL = "https://m.baidu.com/from=844b/s?word=";

    /**
     * A link is loaded as it is (http:// added when no scheme is given); anything else, such as
     * text with spaces or without a dot, becomes a search url.
     */
    public static String converKeywordLoadOrSearch(String keyword) {
        String text = keyword.trim();
        if (text.matches("(?i)^[a-z][a-z0-9+.-]*://\\S+$")) {
            return text;
        }
        if (text.matches("^[^\\s/]+\\.[^\\s/.]+(/\\S*)?$")) {
            return "http://" + text;
        }
        return SEARCH_URL + Uri.encode(text);
    }

    /**
     * True when the soft keyboard covers part of the window.
     */
    public static boolean isSoftShowing(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        return decor.getRootView().getHeight() - rect.bottom > 0;
    }
}

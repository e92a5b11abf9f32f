package com.vallanex.yqyk.utils;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.vallanex.yqyk.R;

public class StatusBarUtil {

    /**
     * Gives the status bar the app's title colour.
     */
    public static void setStateTitle(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.app_def));
    }

    /**
     * dark true draws the status bar icons and text dark, for light backgrounds.
     */
    public static void setStatusBarDarkTheme(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}

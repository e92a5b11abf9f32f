package com.vallanex.yqyk.utils;

import android.content.Context;

import com.vallanex.yqyk.ui.dialog.LoadDialog;

public class DialogUtils {

    /**
     * A loading dialog; empty text shows the animated default text.
     */
    public static LoadDialog getLoadDigLo(Context context, String text) {
        return new LoadDialog(context, text);
    }
}

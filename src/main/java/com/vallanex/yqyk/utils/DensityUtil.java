package com.vallanex.yqyk.utils;

import com.vallanex.yqyk.ApplicationData;

public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * ApplicationData.globalContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}

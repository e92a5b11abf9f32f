/*
 * Converts dp to pixels through xUtils' DensityUtil. Its full name is spelled out because the
 * simple names clash.
 */
package com.vallanex.yqyk.utils;

public class DensityUtil {

    public static int dp2px(float dp) {
        return org.xutils.common.util.DensityUtil.dip2px(dp);
    }
}

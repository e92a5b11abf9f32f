/*
 * Checks for an app update by posting the installed version and channel to the server's
 * "/update/query" endpoint through AllenVersionChecker. The reply is a Result whose data field
 * holds UpdateInfo JSON. An update dialog is built only when coerceVersion is newer than the
 * installed version. If the installed version appears in the remark list, the update is forced,
 * and closing the dialog ends the app.
 */
package com.vallanex.yqyk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.vallanex.yqyk.model.Result;
import com.vallanex.yqyk.model.UpdateInfo;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class UpdateUtils {

    public static void update(Context context) {

        try {
            String versionName = SPUtils.getAppVersionName();
            final HttpParams params = new HttpParams();
            params.put("coerceVersion", versionName);
            params.put("channel", SPUtils.getChannel());
            AllenVersionChecker
                    .getInstance()
                    .requestVersion()
                    .setRequestMethod(HttpRequestMethod.POST)
                    .setRequestParams(params)
                    .setRequestUrl(SPUtils.getData("server_base_url", "http://203.0.113.10:8080/app-0.0.1-SNAPSHOT") + "/update/query")
                    .request(new RequestVersionListener() {
                        @Nullable
                        @Override
                        public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
                            try {
                                //解析服务端返回，构建更新界面数据
                                Result data = DataParseTools.gson.fromJson(result, Result.class);
                                // The Result's data field is itself a JSON string, so it is parsed
                                // a second time into UpdateInfo.
                                UpdateInfo info = DataParseTools.gson.fromJson(data.getData(), UpdateInfo.class);
                                String remark = info.getRemark();
                                if(StringUtils.isNotBlank(remark)){
                                    // remark is a comma-separated list of versions that must
                                    // update, matched exactly. For example, remark "1.0,1.1" with
                                    // installed "1.1" forces the update.
                                    String[] updateStr = remark.split(",");
                                    List<String> updateList = Arrays.asList(updateStr);
                                    if(updateList.contains(versionName)){
                                        downloadBuilder.setForceUpdateListener(() -> {
                                            ((Activity)context).finish();
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                            System.exit(1);
                                        });
                                    }
                                }

                                // For example, compareVersion("1.2", "1.1.9") is 1, so the dialog
                                // data is returned. An equal or older coerceVersion falls through
                                // to null, and no dialog appears.
                                if(compareVersion(info.getCoerceVersion(), versionName) > 0){
                                    UIData uiData = UIData.create()
                                            .setDownloadUrl(info.getUpdateUrl())
                                            .setTitle("更新")
                                            .setContent(info.getMessage());
                                    Bundle bundle = uiData.getVersionBundle();
                                    bundle.putString("key", "your value");
                                    return uiData;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // Null means no update dialog. This also covers any parse failure
                            // caught above.
                            return null;
                        }

                        @Override
                        public void onRequestVersionFailure(String message) {

                        }
                    })
                    .executeMission(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Compares dotted versions number by number, so 1.10 is newer than 1.9 and 1.0.1 than 1.0.
     */
    private static int compareVersion(String a, String b) {
        // The dot is escaped because split takes a regex.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing parts count as 0, so "1.0" and "1.0.0" compare equal. A non-numeric part
            // throws NumberFormatException, which the caller's try block turns into a null result.
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

}

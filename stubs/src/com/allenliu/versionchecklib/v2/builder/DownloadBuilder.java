// Stand-in for versionchecklib's DownloadBuilder (not served): runs the version request (OkHttp) and shows its UIData.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {
    private static final OkHttpClient client = new OkHttpClient();
    private final RequestVersionBuilder request;
    private final RequestVersionListener listener;
    private ForceUpdateListener forceUpdateListener;

    DownloadBuilder(RequestVersionBuilder request, RequestVersionListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        forceUpdateListener = listener;
        return this;
    }

    public void executeMission(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        FormBody.Builder form = new FormBody.Builder();
        HttpUrl.Builder url = HttpUrl.get(request.url).newBuilder();
        for (Map.Entry<String, Object> e : request.params.entrySet()) {
            form.add(e.getKey(), String.valueOf(e.getValue()));
            url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        Request.Builder builder = request.method == HttpRequestMethod.POST
                ? new Request.Builder().url(request.url).post(form.build()) : new Request.Builder().url(url.build());
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onRequestVersionFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                main.post(() -> {
                    if (!response.isSuccessful()) {
                        listener.onRequestVersionFailure("HTTP " + response.code());
                        return;
                    }
                    UIData ui = listener.onRequestVersionSuccess(DownloadBuilder.this, body);
                    if (ui != null) {
                        show(context, ui.getVersionBundle());
                    }
                });
            }
        });
    }

    private void show(Context context, Bundle data) {
        // The positive button hands download_url to an ACTION_VIEW intent inside a plain
        // AlertDialog. The real library downloads the APK itself and shows its own dialog
        // activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(data.getString("title"))
                .setMessage(data.getString("content"))
                .setPositiveButton("立即下载", (d, w) -> context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(data.getString("download_url")))));
        if (forceUpdateListener == null) {
            builder.setNegativeButton("取消", null);
        } else {
            builder.setOnCancelListener(d -> forceUpdateListener.onShouldForceUpdate());
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(forceUpdateListener == null);
        dialog.show();
    }

    public interface ForceUpdateListener {
        void onShouldForceUpdate();
    }
}

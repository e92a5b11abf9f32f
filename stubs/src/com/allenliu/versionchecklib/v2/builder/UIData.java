// Stand-in for versionchecklib's UIData (not served): what the update dialog shows.
package com.allenliu.versionchecklib.v2.builder;

import android.os.Bundle;

public class UIData {
    private final Bundle versionBundle = new Bundle();

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        versionBundle.putString("title", title);
        return this;
    }

    public UIData setContent(String content) {
        versionBundle.putString("content", content);
        return this;
    }

    public UIData setDownloadUrl(String url) {
        versionBundle.putString("download_url", url);
        return this;
    }

    public Bundle getVersionBundle() {
        return versionBundle;
    }
}

// Stand-in for versionchecklib's DownloadBuilder (not served).
package com.allenliu.versionchecklib.v2.builder;

import android.content.Context;

public class DownloadBuilder {
    private Runnable forceUpdateListener;

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        return this;
    }

    public void executeMission(Context context) {
    }

    public interface ForceUpdateListener {
        void onShouldForceUpdate();
    }
}

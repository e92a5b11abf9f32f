/*
 * Screen that hosts a DownloadFg fragment in the download-centre layout and sends back presses to
 * that fragment first. initData creates the fragment and adds it to the ac_brow_fg container, and
 * onBackPressed uses that same instance.
 */
package com.xm.vbrowser.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.ui.base.BaseActivity;
import com.vallanex.yqyk.ui.fg.DownloadFg;

public class DownloadAct extends BaseActivity {
    DownloadFg mFg;

    @Override
    protected int getContentId() {
        return R.layout.activity_download_center;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mFg = new DownloadFg();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ac_brow_fg, mFg)
                .commit();

    }

    @Override
    public void initListen() {

    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onBackPressed() {
        // Only a false result from the fragment lets the default back handling run; this needs mFg
        // to have been set in initData.
        if (!mFg.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public static void startAct(Context context) {
        context.startActivity(new Intent(context, DownloadAct.class));
    }
}

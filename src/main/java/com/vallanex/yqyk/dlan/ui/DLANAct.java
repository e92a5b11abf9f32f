package com.vallanex.yqyk.dlan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.ui.base.BaseActivity;

/**
 * Casts a url to a DLNA renderer found on the network.
 */
public class DLANAct extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.ac_dlan;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        setTitle("投屏");
    }

    @Override
    public void initListen() {
    }

    @Override
    public void processLogic() {
    }

    public static void startAct(Context context, String url) {
        Intent intent = new Intent(context, DLANAct.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}

package com.xm.vbrowser.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallanex.yqyk.R;
import com.vallanex.yqyk.ui.base.BaseActivity;

/**
 * Browser: loads a url and sniffs the videos the page loads.
 */
public class BrowAct extends BaseActivity {

    @BindView(R.id.ac_brow_link_btn)
    FloatingActionButton mLinkCheckBtn;
    @BindView(R.id.textView5)
    TextView mCancelTv;
    @BindView(R.id.ac_brow_link_search_lin)
    RelativeLayout mSearchLin;
    @BindView(R.id.item_pop_search_tv1)
    TextView mSearchLinkTv;
    @BindView(R.id.searchInputPage)
    RelativeLayout mHintSearchRe;
    @BindView(R.id.ac_brow_wv)
    WebView mWebView;

    @Override
    protected int getContentId() {
        return R.layout.ac_brow;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initListen() {
    }

    @Override
    public void processLogic() {
    }

    public static void startBrow(Context context, String url) {
        Intent intent = new Intent(context, BrowAct.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}

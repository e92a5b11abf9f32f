/*
 * Shows a WebView page and feeds every resource url it loads to a VideoSniffer, collecting the
 * videos found. initData creates and starts the sniffer over detectedTaskUrlQueue. The
 * WebViewClient adds each new url to that queue, and the sniffer callback appends results to
 * mVideoList on the main thread, where the floating button shows them. The edit box loads a typed
 * url or search through CommonUtils, and onDestroy stops the sniffer's threads.
 */
package com.xm.vbrowser.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallanex.yqyk.R;
import com.vallanex.yqyk.db.DBHistoryHelper;
import com.vallanex.yqyk.ui.base.BaseActivity;
import com.vallanex.yqyk.ui.dialog.BrowHintDialog;
import com.vallanex.yqyk.ui.dialog.LinkInfoDialog;
import com.vallanex.yqyk.utils.CommonUtils;
import com.xm.vbrowser.app.VideoSniffer;
import com.xm.vbrowser.app.entity.DetectedVideoInfo;
import com.xm.vbrowser.app.entity.VideoInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang3.StringUtils;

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
    @BindView(R.id.ac_brow_search_ed)
    EditText mEdit;

    /**
     * Shared with the VideoSniffer: filled here and drained by its worker threads.
     */
    private final LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue = new LinkedBlockingQueue<>();
    /**
     * Only changed on the main thread, because the sniffer callback posts through runOnUiThread.
     */
    final List<VideoInfo> mVideoList = new ArrayList<>();
    private final Set<String> mSeenUrls = new HashSet<>();
    private VideoSniffer mVideoSniffer;

    @Override
    protected int getContentId() {
        return R.layout.ac_brow;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mVideoSniffer = new VideoSniffer(detectedTaskUrlQueue, (sourceUrl, videoInfo) ->
                runOnUiThread(() -> mVideoList.add(videoInfo)));
        mVideoSniffer.startSniffer();
    }

    @Override
    public void initView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished page is stored in history with its title.
                DBHistoryHelper.getInstance().insertHistory(view.getTitle(), url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // add returns false for a url already seen, so each url is queued at most once for
                // the life of the activity.
                if (mSeenUrls.add(url)) {
                    // The page url and title are read when the resource loads, which ties the
                    // video to the page showing at that moment.
                    detectedTaskUrlQueue.add(new DetectedVideoInfo(url, view.getUrl(), view.getTitle()));
                }
            }
        });
        // The url comes from the extra set by startBrow.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initListen() {
        mLinkCheckBtn.setOnClickListener(v -> {
            if (mVideoList.isEmpty()) {
                new BrowHintDialog(this).show();
            } else {
                // Passes a copy, so results arriving later do not change the list the dialog
                // holds.
                new LinkInfoDialog(this, new ArrayList<>(mVideoList)).show();
            }
        });
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search row shows only when the text has a dot, e.g. "abc" hides it and
                // "abc.com" shows it.
                mSearchLin.setVisibility(s.toString().contains(".") ? View.VISIBLE : View.GONE);
                mSearchLinkTv.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEdit.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on ACTION_UP keeps one Enter press from loading twice. Returning false
            // still lets the EditText handle the key.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                load();
            }
            return false;
        });
        mSearchLin.setOnClickListener(v -> load());
        mCancelTv.setOnClickListener(v -> mEdit.setText(""));
    }

    private void load() {
        String keyword = mEdit.getText().toString();
        // Blank or whitespace-only text does nothing.
        if (StringUtils.isBlank(keyword)) {
            return;
        }
        mWebView.loadUrl(CommonUtils.converKeywordLoadOrSearch(keyword));
        mEdit.setText("");
    }

    @Override
    public void processLogic() {
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history before leaving the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts the worker threads, which otherwise stay blocked on the queue.
        mVideoSniffer.stopSniffer();
    }

    public static void startBrow(Context context, String url) {
        Intent intent = new Intent(context, BrowAct.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}

/*
 * Plays a video from a URL passed in the "url" intent extra, with a UniversalVideoView and its
 * media controller. initData reads the URL. initView attaches the controller, sets the URI,
 * registers a callback and starts playback. The callback switches the container between filling
 * its parent and full width at a fixed 200 dp height. initView reads mUrl, so it depends on
 * initData having run first, or the URI is built from null.
 */
package com.xm.vbrowser.app.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.ui.base.BaseActivity;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import org.xutils.common.util.DensityUtil;

public class PlayAct extends BaseActivity {
    /**
     * Set from the intent in initData and read in initView to build the video URI.
     */
    String mUrl;

    @BindView(R.id.ac_play_vv)
    UniversalVideoView mVideoView;
    @BindView(R.id.ac_play_mc)
    UniversalMediaController mMediaController;
    @BindView(R.id.video_layout)
    FrameLayout mVideoLayout;


    @Override
    protected int getContentId() {
        return R.layout.ac_test;
    }

    @Override
    public void initView() {
        mVideoView.setMediaController(mMediaController);
        mVideoView.setVideoURI(Uri.parse(mUrl));
        mVideoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
            @Override
            public void onScaleChange(boolean isFullscreen) {
                // Full screen makes the container match its parent in both directions. Otherwise
                // it keeps full width and sets a fixed height of 200 dp, which DensityUtil
                // converts to pixels: at a density of 2.0 that is 400 px.
                if (isFullscreen) {
                    ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // The params object is passed back through setLayoutParams because changing
                    // its fields alone does not request a new layout.
                    mVideoLayout.setLayoutParams(layoutParams);

                } else {
                    ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = DensityUtil.dip2px(200);
                    mVideoLayout.setLayoutParams(layoutParams);
                }

            }

            @Override
            public void onPause(MediaPlayer mediaPlayer) { // 视频暂停
                Log.d("debug_tag", "onPause UniversalVideoView callback");
            }

            @Override
            public void onStart(MediaPlayer mediaPlayer) { // 视频开始播放或恢复播放
                Log.d("debug_tag", "onStart UniversalVideoView callback");
            }

            @Override
            public void onBufferingStart(MediaPlayer mediaPlayer) {// 视频开始缓冲
                Log.d("debug_tag", "onBufferingStart UniversalVideoView callback");
            }

            @Override
            public void onBufferingEnd(MediaPlayer mediaPlayer) {// 视频缓冲结束
                Log.d("debug_tag", "onBufferingEnd UniversalVideoView callback");
            }
        });
        mVideoView.start();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent, and that null is then passed to
        // Uri.parse in initView.
        mUrl = getIntent().getStringExtra("url");
    }

    @Override
    public void initListen() {

    }

    @Override
    public void processLogic() {

    }

    public static void startAct(Context context, String url) {
        Log.e("debug_tag", url);
        Intent intent = new Intent(context, PlayAct.class);
        // The key must match the one initData reads.
        intent.putExtra("url", url);
        context.startActivity(intent);

    }
}

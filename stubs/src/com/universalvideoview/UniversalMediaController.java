// Stand-in for UniversalVideoView's UniversalMediaController (not served): a bar with play/pause and fullscreen buttons.
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Unlike the library's controller, this bar has no seek bar, time, title or loading views and
 * never hides itself. It only toggles play or pause and fullscreen on the attached view.
 */
public class UniversalMediaController extends FrameLayout {
    private Button playButton;
    private Button fullscreenButton;
    private UniversalVideoView videoView;

    public UniversalMediaController(Context context) {
        super(context);
        init(context);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0x80000000);
        playButton = new Button(context);
        playButton.setContentDescription("play");
        playButton.setTextColor(Color.WHITE);
        playButton.setBackgroundColor(Color.TRANSPARENT);
        fullscreenButton = new Button(context);
        fullscreenButton.setContentDescription("fullscreen");
        fullscreenButton.setTextColor(Color.WHITE);
        fullscreenButton.setBackgroundColor(Color.TRANSPARENT);
        View spacer = new View(context);
        bar.addView(playButton, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(fullscreenButton, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView == null) return;
                if (videoView.isPlayRequested()) videoView.pause();
                else videoView.start();
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) videoView.setFullscreen(!videoView.isFullscreen());
            }
        });
        refresh();
    }

    void setVideoView(UniversalVideoView view) {
        videoView = view;
        refresh();
    }

    void refresh() {
        boolean playing = videoView != null && videoView.isPlayRequested();
        boolean full = videoView != null && videoView.isFullscreen();
        playButton.setText(playing ? "暂停" : "播放");
        fullscreenButton.setText(full ? "退出全屏" : "全屏");
    }

    public Button getFullscreenButton() {
        return fullscreenButton;
    }
}

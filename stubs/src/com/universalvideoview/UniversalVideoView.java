// Stand-in for UniversalVideoView (not served): a VideoView with a fullscreen state, callbacks and a bar controller.
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mp);

        void onStart(MediaPlayer mp);

        void onBufferingStart(MediaPlayer mp);

        void onBufferingEnd(MediaPlayer mp);
    }

    private UniversalMediaController mediaController;
    private VideoViewCallback callback;
    private MediaPlayer mediaPlayer;
    private boolean fullscreen;
    private boolean playRequested;

    public UniversalVideoView(Context context) {
        super(context);
        init();
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnPreparedListener(mp -> mediaPlayer = mp);
        setOnInfoListener((mp, what, extra) -> {
            mediaPlayer = mp;
            if (callback != null) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) callback.onBufferingStart(mp);
                else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) callback.onBufferingEnd(mp);
            }
            return false;
        });
        setOnCompletionListener(mp -> {
            playRequested = false;
            refreshController();
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        if (mediaController != null && mediaController != controller) {
            mediaController.setVideoView(null);
        }
        mediaController = controller;
        if (controller != null) {
            controller.setVideoView(this);
        }
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        super.start();
        playRequested = true;
        refreshController();
        if (callback != null) callback.onStart(mediaPlayer);
    }

    @Override
    public void pause() {
        super.pause();
        playRequested = false;
        refreshController();
        if (callback != null) callback.onPause(mediaPlayer);
    }

    /** True after start() until pause() or completion, even while still preparing. */
    public boolean isPlayRequested() {
        return playRequested;
    }

    /**
     * In this stub, going fullscreen only flips the flag, refreshes the bar and calls
     * onScaleChange. The library's view also turns the activity's screen orientation.
     */
    public void setFullscreen(boolean fullscreen) {
        if (this.fullscreen == fullscreen) return;
        this.fullscreen = fullscreen;
        refreshController();
        if (callback != null) callback.onScaleChange(fullscreen);
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    private void refreshController() {
        if (mediaController != null) mediaController.refresh();
    }
}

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
    private MediaPlayer.OnPreparedListener userPrepared;
    private MediaPlayer.OnInfoListener userInfo;
    private MediaPlayer.OnCompletionListener userCompletion;

    public UniversalVideoView(Context context) {
        super(context);
        init();
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                if (userPrepared != null) userPrepared.onPrepared(mp);
            }
        });
        super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                mediaPlayer = mp;
                if (callback != null) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) callback.onBufferingStart(mp);
                    else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) callback.onBufferingEnd(mp);
                }
                return userInfo != null && userInfo.onInfo(mp, what, extra);
            }
        });
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playRequested = false;
                refreshController();
                if (userCompletion != null) userCompletion.onCompletion(mp);
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        userPrepared = l;
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        userInfo = l;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        userCompletion = l;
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

    public UniversalMediaController getUniversalMediaController() {
        return mediaController;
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

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        playRequested = false;
        mediaPlayer = null;
        refreshController();
    }

    /** True after start() until pause(), stopPlayback() or completion, even while still preparing. */
    public boolean isPlayRequested() {
        return playRequested;
    }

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

/*
 * Finds PlayAct's video view, media controller and their frame layout by resource id and stores
 * them in the activity's fields, searching from the window's decor view by default. unbind sets
 * those fields back to null and throws if it is called again.
 */
package com.xm.vbrowser.app.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.yqyk.R;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class PlayAct_ViewBinding implements Unbinder {
  private PlayAct target;

  @UiThread
  public PlayAct_ViewBinding(PlayAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayAct_ViewBinding(PlayAct target, View source) {
    this.target = target;

    // PlayAct.initView calls methods on these fields, so binding has to finish before it runs.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.ac_play_vv, "field 'mVideoView'", UniversalVideoView.class);
    target.mMediaController = Utils.findRequiredViewAsType(source, R.id.ac_play_mc, "field 'mMediaController'", UniversalMediaController.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mMediaController = null;
    target.mVideoLayout = null;
  }
}

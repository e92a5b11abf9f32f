/*
 * Finds MyFg's views in the inflated layout, writes them into the fragment's annotated fields, and
 * nulls those same fields on unbind. The constructor has to run on the UI thread before MyFg's
 * initListen uses toolbar, appbar or the row TextViews, since those fields stay null until it
 * completes. unbind is a one-shot release for when the view hierarchy goes away.
 */
package com.vallanex.yqyk.ui.fg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.vallanex.yqyk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFg_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null so that later calls can tell the bindings are
   * gone.
   */
  private MyFg target;

  @UiThread
  public MyFg_ViewBinding(MyFg target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws an
    // IllegalStateException quoting the field name. Each id here must therefore exist in the
    // layout MyFg inflates.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_parallax = Utils.findRequiredViewAsType(source, R.id.iv_parallax, "field 'iv_parallax'", ImageView.class);
    target.buttonBarLayout = Utils.findRequiredViewAsType(source, R.id.buttonBarLayout, "field 'buttonBarLayout'", ButtonBarLayout.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    // iv_head_image and iv_head both bind as CircleImageView, so their layout elements must be
    // that class, not a plain ImageView.
    target.iv_head_image = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'iv_head_image'", CircleImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    target.tv_feedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    // mPri1 binds tv_privacy_1, a separate view from tv_privacy, and MyFg gives each of them its
    // own click target.
    target.mPri1 = Utils.findRequiredViewAsType(source, R.id.tv_privacy_1, "field 'mPri1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFg target = this.target;
    // Throws on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old views so they can be released
    // with their hierarchy. Any MyFg code that reads these fields afterwards sees null.
    target.toolbar = null;
    target.appbar = null;
    target.iv_back = null;
    target.iv_parallax = null;
    target.buttonBarLayout = null;
    target.collapsing_toolbar = null;
    target.iv_head_image = null;
    target.iv_head = null;
    target.nickname = null;
    target.tv_title = null;
    target.tv_edit = null;
    target.tv_sign = null;
    target.tv_privacy = null;
    target.tv_like = null;
    target.tv_share = null;
    target.tv_setting = null;
    target.tv_feedback = null;
    target.mPri1 = null;
  }
}

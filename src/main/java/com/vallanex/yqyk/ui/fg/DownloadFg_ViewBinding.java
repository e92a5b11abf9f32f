/*
 * Binds DownloadFg's tab strip and pager fields to the views with matching ids in the given root,
 * and clears them on unbind.
 */
package com.vallanex.yqyk.ui.fg;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.yqyk.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DownloadFg_ViewBinding implements Unbinder {
  private DownloadFg target;

  @UiThread
  public DownloadFg_ViewBinding(DownloadFg target, View source) {
    this.target = target;

    // Both lookups are required: a missing or wrongly typed view stops the binding with an
    // exception rather than leaving a null field.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator6, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.fg_download_vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFg target = this.target;
    // Unbinding twice is rejected: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mVp = null;
  }
}

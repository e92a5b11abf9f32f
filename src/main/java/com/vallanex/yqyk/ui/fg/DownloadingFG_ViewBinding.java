/*
 * Fills DownloadingFG's list and hint fields from the views with matching ids, and nulls them on
 * unbind.
 */
package com.vallanex.yqyk.ui.fg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.yqyk.R;

public class DownloadingFG_ViewBinding implements Unbinder {
  private DownloadingFG target;

  @UiThread
  public DownloadingFG_ViewBinding(DownloadingFG target, View source) {
    this.target = target;

    // Both views are required: a missing id or a view of another class ends the binding with an
    // exception.
    target.mList = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mList'", ListView.class);
    target.mHintLin = Utils.findRequiredViewAsType(source, R.id.fg_download_hint_lin, "field 'mHintLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFG target = this.target;
    // Guards against a second unbind, which would find target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mHintLin = null;
  }
}

/*
 * Connects CompleteFg's two view fields to the views found by id in the given root, and clears
 * them again on unbind.
 */
package com.vallanex.yqyk.ui.fg;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.yqyk.R;

public class CompleteFg_ViewBinding implements Unbinder {
  private CompleteFg target;

  @UiThread
  public CompleteFg_ViewBinding(CompleteFg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so both ids must exist in the inflated layout.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.fg_complete_rv, "field 'mRv'", RecyclerView.class);
    target.mHintLin = Utils.findRequiredViewAsType(source, R.id.fg_download_hint_lin, "field 'mHintLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteFg target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mHintLin = null;
  }
}

/*
 * Assigns StarAct's list, empty-hint container and hint text fields from the layout ids and clears
 * all three on unbind. The one-argument constructor searches the activity's decor view, so the
 * content view must be set first.
 */
package com.vallanex.yqyk.ui.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.yqyk.R;

public class StarAct_ViewBinding implements Unbinder {
  private StarAct target;

  @UiThread
  public StarAct_ViewBinding(StarAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarAct_ViewBinding(StarAct target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.fg_record_data_rv, "field 'mRv'", RecyclerView.class);
    target.mNullLin = Utils.findRequiredViewAsType(source, R.id.fg_record_hint_lin, "field 'mNullLin'", LinearLayout.class);
    target.mNullTv = Utils.findRequiredViewAsType(source, R.id.ac_star_null_tv, "field 'mNullTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarAct target = this.target;
    // unbind may run once; it nulls target first, so a second call fails here rather than clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mNullLin = null;
    target.mNullTv = null;
  }
}

/*
 * Assigns PriAct's statementTv from the statement_tv view found under a given root and nulls it
 * again on unbind. The one-argument constructor uses the activity's decor view as that root, so
 * the content view must already be set.
 */
package com.vallanex.yqyk.ui.act;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.yqyk.R;

public class PriAct_ViewBinding implements Unbinder {
  private PriAct target;

  @UiThread
  public PriAct_ViewBinding(PriAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriAct_ViewBinding(PriAct target, View source) {
    this.target = target;

    target.statementTv = Utils.findRequiredViewAsType(source, R.id.statement_tv, "field 'statementTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriAct target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statementTv = null;
  }
}

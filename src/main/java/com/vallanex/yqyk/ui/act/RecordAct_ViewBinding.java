/*
 * Assigns RecordAct's list and empty-hint fields from the history layout ids and clears both on
 * unbind. The one-argument constructor searches the activity's decor view, so the content view
 * must be set first. unbind works once: it nulls target, so a repeat call throws.
 */
package com.vallanex.yqyk.ui.act;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.yqyk.R;

public class RecordAct_ViewBinding implements Unbinder {
  private RecordAct target;

  @UiThread
  public RecordAct_ViewBinding(RecordAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordAct_ViewBinding(RecordAct target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.fg_record_data_rv, "field 'mRv'", RecyclerView.class);
    target.mNullLin = Utils.findRequiredViewAsType(source, R.id.fg_record_hint_lin, "field 'mNullLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mNullLin = null;
  }
}

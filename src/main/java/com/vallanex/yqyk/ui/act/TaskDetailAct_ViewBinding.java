/*
 * Connects a TaskDetailAct to its views. Construction looks up ten required views by id inside a
 * root view and writes them into the activity's fields, and unbind later sets those fields back to
 * null. The binder keeps the activity reference between the two calls, and that reference also
 * records whether the binding is still live.
 */
package com.vallanex.yqyk.ui.act;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallanex.yqyk.R;

public class TaskDetailAct_ViewBinding implements Unbinder {
  private TaskDetailAct target;

  @UiThread
  public TaskDetailAct_ViewBinding(TaskDetailAct target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the lookups will not find the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailAct_ViewBinding(TaskDetailAct target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the given class, and the
    // quoted text names the field in that error message.
    target.mFileNameTv = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_name_tv, "field 'mFileNameTv'", TextView.class);
    target.mFileSizeTv = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_size_tv, "field 'mFileSizeTv'", TextView.class);
    target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.ac_detail_play_btn, "field 'mPlayBtn'", Button.class);
    target.mDlanBtn = Utils.findRequiredViewAsType(source, R.id.ac_detail_dlan_btn, "field 'mDlanBtn'", Button.class);
    target.mFilePathTv = Utils.findRequiredViewAsType(source, R.id.ac_detail_save_path, "field 'mFilePathTv'", TextView.class);
    target.mFileRv = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_rv, "field 'mFileRv'", RecyclerView.class);
    target.mNullLin = Utils.findRequiredViewAsType(source, R.id.ac_detail_null_lin, "field 'mNullLin'", LinearLayout.class);
    target.mShareFb = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_share_btn, "field 'mShareFb'", FloatingActionButton.class);
    target.mDeleteFb = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_delete_btn, "field 'mDeleteFb'", FloatingActionButton.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_type_tv, "field 'mTypeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailAct target = this.target;
    // A second unbind finds target already null and throws, so each binder can be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views it was given.
    target.mFileNameTv = null;
    target.mFileSizeTv = null;
    target.mPlayBtn = null;
    target.mDlanBtn = null;
    target.mFilePathTv = null;
    target.mFileRv = null;
    target.mNullLin = null;
    target.mShareFb = null;
    target.mDeleteFb = null;
    target.mTypeTv = null;
  }
}

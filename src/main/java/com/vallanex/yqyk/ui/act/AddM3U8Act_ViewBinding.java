/*
 * ButterKnife binding for AddM3U8Act: the constructor looks up the text field, OK button and clear
 * icon by id and stores them in the activity's fields; unbind sets those fields back to null.
 */
package com.vallanex.yqyk.ui.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.yqyk.R;

public class AddM3U8Act_ViewBinding implements Unbinder {
  private AddM3U8Act target;

  @UiThread
  public AddM3U8Act_ViewBinding(AddM3U8Act target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddM3U8Act_ViewBinding(AddM3U8Act target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mEd = Utils.findRequiredViewAsType(source, R.id.ac_add_magnet_ed, "field 'mEd'", EditText.class);
    target.mOK = Utils.findRequiredViewAsType(source, R.id.ac_add_magnet_ok, "field 'mOK'", Button.class);
    target.mClearIv = Utils.findRequiredViewAsType(source, R.id.ac_add_magnet_clear_iv, "field 'mClearIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddM3U8Act target = this.target;
    // A second unbind call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEd = null;
    target.mOK = null;
    target.mClearIv = null;
  }
}

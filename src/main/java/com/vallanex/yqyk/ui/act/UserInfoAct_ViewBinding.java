/*
 * Fills UserInfoAct's three TextViews by id from a root view, failing if any is missing or of
 * another type, and unbind nulls them again.
 */
package com.vallanex.yqyk.ui.act;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.yqyk.R;

public class UserInfoAct_ViewBinding implements Unbinder {
  private UserInfoAct target;

  @UiThread
  public UserInfoAct_ViewBinding(UserInfoAct target) {
    // With the decor view as root, the content layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoAct_ViewBinding(UserInfoAct target, View source) {
    this.target = target;

    target.mMachineTv = Utils.findRequiredViewAsType(source, R.id.ac_vip_info_machine_tv, "field 'mMachineTv'", TextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.ac_vip_info_version_tv, "field 'mVersionTv'", TextView.class);
    target.mAgreement = Utils.findRequiredViewAsType(source, R.id.tv_software_agreement, "field 'mAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoAct target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMachineTv = null;
    target.mVersionTv = null;
    target.mAgreement = null;
  }
}

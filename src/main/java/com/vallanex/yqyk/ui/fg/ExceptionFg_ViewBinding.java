/*
 * Looks up the views of ExceptionFg's layout, stores them into the fragment's fields, and clears
 * those fields again on unbind. The constructor must run on the UI thread against the inflated
 * root view before the fragment touches any of these fields. unbind pairs with it as a one-shot
 * release.
 */
package com.vallanex.yqyk.ui.fg;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dlong.rep.dlroundmenuview.DLRoundMenuView;
import com.vallanex.yqyk.R;

public class ExceptionFg_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is set to null once unbind has run, which is how a second
   * unbind is detected.
   */
  private ExceptionFg target;

  @UiThread
  public ExceptionFg_ViewBinding(ExceptionFg target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. ButterKnife
    // throws an IllegalStateException naming the quoted field if the id is absent or the view has
    // another type, so a layout change fails here rather than later with a null.
    target.mTypeScanLin = Utils.findRequiredViewAsType(source, R.id.fg_index_type_0_lin, "field 'mTypeScanLin'", LinearLayout.class);
    target.mTypeStarLin = Utils.findRequiredViewAsType(source, R.id.fg_index_type_1_lin, "field 'mTypeStarLin'", LinearLayout.class);
    target.mRecordLin = Utils.findRequiredViewAsType(source, R.id.fg_index_type_2_lin, "field 'mRecordLin'", LinearLayout.class);
    target.mAddM3U8Lin = Utils.findRequiredViewAsType(source, R.id.fg_index_type_3_lin, "field 'mAddM3U8Lin'", LinearLayout.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.fg_index_search_ed, "field 'mEdit'", EditText.class);
    target.mSearchImgIv = Utils.findRequiredViewAsType(source, R.id.fg_index_appedit_iv, "field 'mSearchImgIv'", ImageView.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.fg_index_cancel_tv, "field 'mCancelTv'", TextView.class);
    target.mEditHintLin = Utils.findRequiredViewAsType(source, R.id.fg_index_search_lin, "field 'mEditHintLin'", LinearLayout.class);
    target.mTopLin = Utils.findRequiredViewAsType(source, R.id.fg_index_top_lin, "field 'mTopLin'", LinearLayout.class);
    // mLinkLin is bound as a RelativeLayout, unlike the other container fields, so the layout
    // element for this id must be a RelativeLayout.
    target.mLinkLin = Utils.findRequiredViewAsType(source, R.id.fg_lin_link_search_lin, "field 'mLinkLin'", RelativeLayout.class);
    target.mSearchLinkTv = Utils.findRequiredViewAsType(source, R.id.item_pop_search_tv1, "field 'mSearchLinkTv'", TextView.class);
    target.mRMV = Utils.findRequiredViewAsType(source, R.id.dl_rmv, "field 'mRMV'", DLRoundMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExceptionFg target = this.target;
    // Clearing target before nulling the fields makes unbind one-shot: a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeScanLin = null;
    target.mTypeStarLin = null;
    target.mRecordLin = null;
    target.mAddM3U8Lin = null;
    target.mEdit = null;
    target.mSearchImgIv = null;
    target.mCancelTv = null;
    target.mEditHintLin = null;
    target.mTopLin = null;
    target.mLinkLin = null;
    target.mSearchLinkTv = null;
    target.mRMV = null;
  }
}

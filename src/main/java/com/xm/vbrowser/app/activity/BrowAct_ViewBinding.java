/*
 * Finds seven of a BrowAct's views by resource id and stores each in the matching activity field,
 * then sets them all back to null when unbind is called. The one-argument constructor searches
 * from the activity window's decor view; the two-argument one accepts any root view. Calling
 * unbind a second time throws.
 */
package com.xm.vbrowser.app.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallanex.yqyk.R;

public class BrowAct_ViewBinding implements Unbinder {
  private BrowAct target;

  @UiThread
  public BrowAct_ViewBinding(BrowAct target) {
    // Searching from the decor view covers the whole window, so the activity's content view must
    // already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowAct_ViewBinding(BrowAct target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the quoted field, if the id is not found or the
    // view is not of the given class.
    target.mLinkCheckBtn = Utils.findRequiredViewAsType(source, R.id.ac_brow_link_btn, "field 'mLinkCheckBtn'", FloatingActionButton.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'mCancelTv'", TextView.class);
    target.mSearchLin = Utils.findRequiredViewAsType(source, R.id.ac_brow_link_search_lin, "field 'mSearchLin'", RelativeLayout.class);
    target.mSearchLinkTv = Utils.findRequiredViewAsType(source, R.id.item_pop_search_tv1, "field 'mSearchLinkTv'", TextView.class);
    target.mHintSearchRe = Utils.findRequiredViewAsType(source, R.id.searchInputPage, "field 'mHintSearchRe'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.ac_brow_wv, "field 'mWebView'", WebView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.ac_brow_search_ed, "field 'mEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above
    // instead of nulling the fields again.
    this.target = null;

    target.mLinkCheckBtn = null;
    target.mCancelTv = null;
    target.mSearchLin = null;
    target.mSearchLinkTv = null;
    target.mHintSearchRe = null;
    target.mWebView = null;
    target.mEdit = null;
  }
}

// Stand-in for DLRoundMenuView's OnMenuClickListener (not served): position 0..3 = up/right/down/left, -1 = centre.
package com.dlong.rep.dlroundmenuview.Interface;

public interface OnMenuClickListener {
    void OnMenuClick(int position);
}

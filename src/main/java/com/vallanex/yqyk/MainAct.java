/*
 * Hosts three tab fragments in one container and switches between them from a radio group, hiding
 * the old tab and showing the new one. showFragment indexes both mFragments and the buttons, so
 * initData must fill the array and initView must find the buttons before the first switch. Until
 * pri_agree is stored as "1", a privacy dialog that cannot be cancelled appears on each launch.
 * Back presses are offered first to the visible fragment.
 */
package com.vallanex.yqyk;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vallanex.yqyk.enums.FragmentEnum;
import com.vallanex.yqyk.ui.base.BaseActivity;
import com.vallanex.yqyk.ui.base.BaseFragment;
import com.vallanex.yqyk.ui.dialog.PriDialog;
import com.vallanex.yqyk.ui.fg.DownloadFg;
import com.vallanex.yqyk.ui.fg.ExceptionFg;
import com.vallanex.yqyk.ui.fg.MyFg;
import com.vallanex.yqyk.utils.SPUtils;
import com.vallanex.yqyk.utils.UpdateUtils;

/**
 * Main screen: home, downloads and my tabs on radio buttons.
 */
public class MainAct extends BaseActivity {

    RadioGroup mRg;
    public RadioButton mRb0;
    RadioButton mRb1;
    RadioButton mRb2;

    /**
     * Indexed by FragmentEnum.getIndex(). Each fragment is created once, then only hidden or shown
     * and never replaced, so it keeps its state across tab switches.
     */
    private final Fragment[] mFragments = new Fragment[3];
    /**
     * The visible tab. It stays null until the first showFragment call.
     */
    private FragmentEnum mCurrent;
    private PriDialog mPriDialog;

    @Override
    protected int getContentId() {
        return R.layout.ac_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mFragments[FragmentEnum.index.getIndex()] = new ExceptionFg();
        mFragments[FragmentEnum.download.getIndex()] = new DownloadFg();
        mFragments[FragmentEnum.my.getIndex()] = new MyFg();
    }

    @Override
    public void initView() {
        mRg = findViewById(R.id.ac_main_rg);
        mRb0 = findViewById(R.id.ac_main_rb0);
        mRb1 = findViewById(R.id.ac_main_rb1);
        mRb2 = findViewById(R.id.ac_main_rb2);
        showFragment(FragmentEnum.index);
    }

    @Override
    public void initListen() {
        // showFragment checks the matching button, which can fire this listener again. That nested
        // call returns at once because mCurrent already names the tab.
        mRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.ac_main_rb0) {
                showFragment(FragmentEnum.index);
            } else if (checkedId == R.id.ac_main_rb1) {
                showFragment(FragmentEnum.download);
            } else if (checkedId == R.id.ac_main_rb2) {
                showFragment(FragmentEnum.my);
            }
        });
    }

    @Override
    public void processLogic() {
        if (!"1".equals(SPUtils.getData("pri_agree"))) {
            // Agreeing stores pri_agree as "1", so later launches skip the dialog.
            // setCancelable(false) keeps back or an outside tap from closing it without agreement.
            mPriDialog = new PriDialog(this, () -> {
                SPUtils.putData("pri_agree", "1");
                mPriDialog.dismiss();
            });
            mPriDialog.setCancelable(false);
            mPriDialog.show();
        }
        UpdateUtils.update(this);
    }

    public void showFragment(FragmentEnum fragmentEnum) {
        // Asking for the tab already shown does nothing. This also ends the loop between this
        // method and the radio listener.
        if (fragmentEnum == mCurrent) {
            return;
        }
        Fragment fragment = mFragments[fragmentEnum.getIndex()];
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrent != null) {
            ft.hide(mFragments[mCurrent.getIndex()]);
        }
        // The first visit adds the fragment to the container, and later visits only show it again.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.ac_main_fl, fragment);
        }
        // commitNow applies the change at once, so isAdded is already true on the next switch.
        ft.commitNow();
        // mCurrent is set before the button is checked, so the listener's nested call sees the
        // same tab and returns early.
        mCurrent = fragmentEnum;
        RadioButton[] buttons = {mRb0, mRb1, mRb2};
        buttons[fragmentEnum.getIndex()].setChecked(true);
    }

    @Override
    public void onBackPressed() {
        // Relies on initView having set mCurrent. The visible fragment may consume the press
        // through either listener interface, and a true result keeps the activity from handling
        // it.
        Fragment fragment = mFragments[mCurrent.getIndex()];
        if (fragment instanceof BaseFragment.IBackListener && ((BaseFragment.IBackListener) fragment).onBackPressed()) {
            return;
        }
        if (fragment instanceof BaseActivity.OnBackListener && ((BaseActivity.OnBackListener) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}

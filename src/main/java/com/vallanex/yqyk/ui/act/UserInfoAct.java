/*
 * Shows a stored device value and the app's version and channel, and opens StatementAct when the
 * agreement text is tapped. Its three views are declared with @BindView.
 */
package com.vallanex.yqyk.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.ui.base.BaseActivity;
import com.vallanex.yqyk.utils.SPUtils;
import com.vallanex.yqyk.utils.StatusBarUtil;

public class UserInfoAct extends BaseActivity {

    /*--------------------------------------------------------控件-----------------------------------------------------*/
    @BindView(R.id.ac_vip_info_machine_tv) TextView mMachineTv;
    @BindView(R.id.ac_vip_info_version_tv) TextView mVersionTv;
    @BindView(R.id.tv_software_agreement) TextView mAgreement;

    /*--------------------------------------------------------逻辑------------------------------------------------------*/
    @Override
    protected int getContentId() {
        return R.layout.ac_vip_info_act;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Passing true asks for the dark status-bar theme on this activity.
        StatusBarUtil.setStatusBarDarkTheme(UserInfoAct.this,true);
        mMachineTv.setText(SPUtils.getSingleValue());
        // Version and channel sit on two lines: with version "1.2" and channel "web" the text
        // reads "Version 1.2", then "web" on the next line.
        mVersionTv.setText("Version "+SPUtils.getAppVersionName()+"\n"+SPUtils.getChannel());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void initListen() {
        // Each tap starts a fresh StatementAct from this activity.
        mAgreement.setOnClickListener(v -> startActivity(new Intent(UserInfoAct.this,StatementAct.class)));
    }

}

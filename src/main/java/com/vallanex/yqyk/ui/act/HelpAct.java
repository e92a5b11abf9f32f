/*
 * Help screen that shows layout ac_help and sets its title in initData; the other lifecycle hooks
 * do nothing.
 */
package com.vallanex.yqyk.ui.act;

import android.os.Bundle;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.ui.base.BaseActivity;

public class HelpAct extends BaseActivity {
    @Override
    protected int getContentId() {
        return R.layout.ac_help;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("使用帮助");
    }

    @Override
    public void initView() {

    }

    @Override
    public void processLogic() {

    }

    @Override
    public void initListen() {

    }

}

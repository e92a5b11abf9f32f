package com.vallanex.yqyk.ui.act;

import android.os.Bundle;
import android.widget.TextView;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.ui.base.BaseActivity;

/**
 * Shows the user agreement.
 */
public class StatementAct extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.ac_statement;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        setTitle("用户协议");
        ((TextView) findViewById(R.id.statement_tv)).setText(R.string.statement_text);
    }

    @Override
    public void initListen() {
    }

    @Override
    public void processLogic() {
    }
}

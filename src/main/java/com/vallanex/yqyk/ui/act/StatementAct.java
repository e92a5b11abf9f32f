package com.vallanex.yqyk.ui.act;

import com.vallanex.yqyk.R;

/**
 * Shows the user agreement, on the privacy screen's layout.
 */
public class StatementAct extends PriAct {

    @Override
    public void initView() {
        setTitle("用户协议");
        statementTv.setText(R.string.statement_text);
    }
}

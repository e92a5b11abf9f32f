/*
 * Shows a policy text from string resources under a title. StatementAct reuses this layout and
 * field with a different title and text.
 */
package com.vallanex.yqyk.ui.act;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.ui.base.BaseActivity;

/**
 * Shows the privacy policy.
 */
public class PriAct extends BaseActivity {

    /**
     * Left non-private because ButterKnife cannot bind private fields, and StatementAct also sets
     * its text.
     */
    @BindView(R.id.statement_tv)
    TextView statementTv;

    @Override
    protected int getContentId() {
        return R.layout.ac_statement;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        setTitle("隐私政策");
        statementTv.setText(R.string.pri_text);
    }

    @Override
    public void initListen() {
    }

    @Override
    public void processLogic() {
    }
}

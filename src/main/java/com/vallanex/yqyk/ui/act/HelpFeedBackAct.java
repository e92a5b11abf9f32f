/*
 * Feedback form: on submit it reads the problem and contact text, requires both, and posts them to
 * the feedback endpoint. A success code of 200 sets canCommit to false, so any later tap only
 * shows an "already submitted" notice.
 */
package com.vallanex.yqyk.ui.act;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.yqyk.R;
import com.vallanex.yqyk.model.Result;
import com.vallanex.yqyk.ui.base.BaseActivity;
import com.vallanex.yqyk.utils.NetWorkHelper;
import com.vallanex.yqyk.utils.SPUtils;
import com.vallanex.yqyk.utils.ToastUtil;

import org.apache.commons.lang3.StringUtils;
import org.xutils.http.RequestParams;

public class HelpFeedBackAct extends BaseActivity {

    TextView commitTv;
    EditText problemEt,relationEt;

    /**
     * Becomes false only after a response with code 200; any other response leaves it true.
     */
    boolean canCommit = true;//用于防止重复提交

    @Override
    protected int getContentId() {
        return R.layout.activity_help_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        setTitle("联系我们");
        // Views are looked up by hand here, so initView must run before initListen; otherwise
        // commitTv is still null when the listener is set.
        commitTv = findViewById(R.id.commit_tv);
        problemEt = findViewById(R.id.problem_et);
        relationEt = findViewById(R.id.relation_et);
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void initListen() {
        // canCommit is not cleared while a request is in flight, so quick repeated taps can send more
        // than one request.
        commitTv.setOnClickListener(v -> {
            if(!canCommit) {
                MessageDialog.show(this, "提示", "您已经反馈成功啦，我们会尽快处理，请勿重复提交~");
            }else {
                String problem = problemEt.getText().toString().trim();
                String relation = relationEt.getText().toString().trim();
                // Both fields are trimmed before the check, so input of only spaces is rejected
                // too.
                if (StringUtils.isBlank(problem) || StringUtils.isBlank(relation)){
                    ToastUtil.showToast(this,"输入不能为空");
                    return;
                }

                // The base URL comes from the stored "server_base_url" value, or a built-in
                // default if none is stored, with "/feedback/add" appended.
                RequestParams requestParams = NetWorkHelper.getInstance().getXParams(SPUtils.getData("server_base_url", "http://203.0.113.10:8080/app-0.0.1-SNAPSHOT") + "/feedback/add");
                // The user id is always sent as "1".
                requestParams.addBodyParameter("userId", "1");
                requestParams.addBodyParameter("problem", problem);
                requestParams.addBodyParameter("relation", relation);
                NetWorkHelper.getInstance().requestByXutils(this, requestParams, (Result ret) -> {
                    // Any other code shows nothing here, and submitting again stays possible.
                    if(ret.getCode() == 200) {
                        MessageDialog.show(HelpFeedBackAct.this, "提示", "提交成功");
                        canCommit = false;
                    }
                });
            }
        });
    }

}

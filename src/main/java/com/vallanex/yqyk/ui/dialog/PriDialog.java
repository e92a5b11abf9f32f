/*
 * Shows a consent dialog with a checkbox, two text links that open StatementAct and PriAct, a
 * confirm button and a close button. Tapping the surrounding row toggles the checkbox. Confirming
 * reports through IPriDialogCallBack; the dialog does not dismiss itself, so the caller decides
 * what happens next. Closing finishes the activity and ends the app process.
 */
package com.vallanex.yqyk.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.ui.act.PriAct;
import com.vallanex.yqyk.ui.act.StatementAct;
import com.vallanex.yqyk.utils.ToastUtil;

public class PriDialog extends Dialog {

    private Context mContext;
    private IPriDialogCallBack iPriDialogCallBack;
    private CheckBox cb;
    private TextView btn;
    private TextView closeBtn;
    private TextView priTextView;
    private TextView serviceTextView;
    private LinearLayout lin;

    /**
     * The context must be an Activity, because the close button casts it; any other kind throws
     * ClassCastException there, which is only printed, and the app keeps running.
     */
    public PriDialog(Context context, IPriDialogCallBack priDialogCallBack) {
        super(context, R.style.loadingDialogStyle2);
        this.iPriDialogCallBack = priDialogCallBack;
        this.mContext = context;
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_pri);
        cb = findViewById(R.id.dialog_pri_ck);
        btn = findViewById(R.id.dialog_pri_btn);
        closeBtn = findViewById(R.id.dialog_pri_close_btn);
        serviceTextView = findViewById(R.id.dialog_pri_service_text);
        priTextView = findViewById(R.id.dialog_pri_pri_text);
        lin = findViewById(R.id.dialog_pri_lin);

        // Tapping anywhere in the row flips the tick, so the small checkbox is not the only
        // target.
        lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb.setChecked(!cb.isChecked());
            }
        });

        serviceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built from the dialog's own context but started through mContext,
                // the activity passed in.
                Intent intent = new Intent(PriDialog.this.getContext(), StatementAct.class);
                mContext.startActivity(intent);
            }
        });

        priTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PriDialog.this.getContext(), PriAct.class);
                mContext.startActivity(intent);
            }
        });

        // Confirming calls the callback only once the checkbox is ticked.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cb.isChecked()) {
                    ToastUtil.showToast(mContext, "请先勾选同意协议");
                    return;
                }
                iPriDialogCallBack.callBack();
            }
        });


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is finished first and then the app's own process is killed.
                try {
                    ((Activity) mContext).finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    public interface IPriDialogCallBack {
        void callBack();
    }
}

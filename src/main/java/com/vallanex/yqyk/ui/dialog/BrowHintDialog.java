/*
 * Shows a fixed hint layout in the loadingDialogStyle theme with a single button that dismisses
 * the dialog; nothing is reported back to the caller.
 */
package com.vallanex.yqyk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.vallanex.yqyk.R;

public class BrowHintDialog extends Dialog {


    private Context mContext;


    public BrowHintDialog(@NonNull Context context) {
        super(context, R.style.loadingDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_brow_hint);
        // The button exists only after setContentView, so this lookup must follow it.
        Button mButton = findViewById(R.id.ac_brow_hint_ok);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrowHintDialog.this.dismiss();
            }
        });

    }
}

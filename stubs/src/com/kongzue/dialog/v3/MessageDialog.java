// Stand-in for Kongzue DialogV3's MessageDialog (not served): a framework AlertDialog with OK/cancel buttons.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {
    private OnDialogButtonClickListener onOkButtonClickListener;

    private MessageDialog() {
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message) {
        return show(context, title, message, "确定", null);
    }

    /**
     * This stub shows a plain framework AlertDialog rather than DialogV3's own styled dialog, and
     * it offers no listener for the cancel button, which only dismisses the dialog here.
     */
    public static MessageDialog show(AppCompatActivity context, String title, String message,
                                     String okButton, String cancelButton) {
        final MessageDialog md = new MessageDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButton, null);
        if (cancelButton != null) {
            builder.setNegativeButton(cancelButton, null);
        }
        md.dialog = builder.create();
        md.dialog.show();
        Button ok = md.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (ok != null) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnDialogButtonClickListener l = md.onOkButtonClickListener;
                    if (l == null || !l.onClick(md, v)) {
                        md.doDismiss();
                    }
                }
            });
        }
        return md;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        this.onOkButtonClickListener = listener;
        return this;
    }
}

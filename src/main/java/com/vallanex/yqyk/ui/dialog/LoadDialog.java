/*
 * Shows a loading dialog with either the caller's fixed text or, when none is given, text whose
 * trailing dots switch between two and three every second. A Timer thread builds a message on each
 * tick, and MyHandler applies it to the TextView on the handler's own thread. The Timer starts in
 * onCreate or onStart and is cancelled and cleared in onStop.
 */
package com.vallanex.yqyk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.vallanex.yqyk.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoadDialog extends Dialog {

    private TextView tv;
    private String text = "";
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog, so the
     * dialog must be built on the UI thread for handleMessage to touch tv.
     */
    private Handler handler = new MyHandler();
    private Timer timer;
    boolean flag = false;

    public LoadDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
    }

    public LoadDialog(Context context, String text) {
        super(context, R.style.loadingDialogStyle);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        tv = findViewById(R.id.tv);
        if (text.equals("")) {
            tv.setText("正在加载中..");
            // On first show onCreate runs before onStart, so the timer already exists there and
            // onStart does not start a second one.
            changeText();
        } else {
            tv.setText(text);
        }
    }

    public void changeText() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                // flag starts false, so the tick at one second shows three dots, the next shows
                // two, and so on.
                if (flag) {
                    msg.obj = "正在加载中..";
                    flag = !flag;
                } else {
                    msg.obj = "正在加载中...";
                    flag = !flag;
                }
                handler.sendMessage(msg);
            }
        }, 1000, 1000);


    }

   /**
    * Needs onCreate to have run, since tv is set there, and while the dots are animating the next
    * tick overwrites this text.
    */
   public void changeText(String msg){
       tv.setText(msg);
   }

    @Override
    protected void onStart() {
        super.onStart();
        // Shown again after a dismiss: the dots start again.
        if (timer == null && text.equals("")) {
            changeText();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
            // Clearing the field lets onStart restart the animation the next time the dialog is
            // shown.
            timer = null;
        }
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //更改ui
                tv.setText(msg.obj.toString());
            }
        }
    }
}

/*
 * Displays a full-screen animated splash image and opens the main screen after a fixed delay.
 * onCreate hides the system bars, sets the layout, lets the window extend into the display cutout,
 * starts the animation and posts message 1 to mhandler. That message calls openMain, which starts
 * MainAct and finishes the splash.
 */
package com.vallanex.yqyk.ui.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.vallanex.yqyk.MainAct;
import com.vallanex.yqyk.R;
import com.vallanex.yqyk.utils.OSUtils;

import java.lang.reflect.Method;

public class SplashActivity extends Activity {

    /**
     * Handles only message 1, which opens the main screen; other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    openMain();
                    break;
                default:
                    break;
            }
        }

    };
    ImageView mNameIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomUIMenu();
        setContentView(R.layout.activity_splash);
        // On MIUI the cutout is handled through a reflective window call, everywhere else through
        // the API 28 cutout mode.
        if(!OSUtils.isMiui()) {
            setGoogleNotch();
        }else {
            setMIUINotch();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mNameIv = this.findViewById(R.id.ac_we_tv);
        mNameIv.setVisibility(View.VISIBLE);



        Animation animation = AnimationUtils.loadAnimation(this,R.anim.alipo_we);
        mNameIv.startAnimation(animation);
        // 2 * 750 gives a 1500 ms delay before openMain runs.
        mhandler.sendMessageDelayed(mhandler.obtainMessage(1), 2 * 750);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash screen early drops the pending open of the main screen.
        mhandler.removeCallbacksAndMessages(null);
    }

    /**
     * Calling finish after startActivity removes the splash from the back stack, so Back from
     * MainAct does not return here.
     */
    private void openMain() {
        try {
            Intent intent = new Intent();
            intent.setClass(this, MainAct.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 设置刘海屏
     */
    private void setGoogleNotch(){
        // Below API 28 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= 28) {
            //允许内容延伸到刘海区域
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * 设置小米刘海屏
     */
    private void setMIUINotch(){
        Method method;
        try {
            // The method is looked up by reflection; when it is absent or the call fails, the
            // exception is only logged and the splash continues.
            method = Window.class.getMethod("addExtraFlags", int.class);
            method.invoke(getWindow(), 1792);
        } catch (Exception e) {
            Log.i("launch", "addExtraFlags not found.");
        }
    }

    /**
     * 全屏，隐藏状态栏
     */
    protected void hideBottomUIMenu() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}

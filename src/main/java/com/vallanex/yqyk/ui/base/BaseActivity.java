/*
 * Gives every activity one fixed setup order: onCreate sets the layout from getContentId, styles
 * the status bar, binds views with ButterKnife, then calls initData, initView, initListen and
 * processLogic in that order. An exception from any of these steps is logged through LogcatHelper
 * and printed rather than crashing the activity. setTitle and setRight wire up title-bar views
 * that the subclass layout must contain. timer lazily creates one shared Timer that runs each
 * Runnable once on the UI thread after a delay. onDestroy releases the binding and cancels that
 * Timer.
 */
package com.vallanex.yqyk.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.utils.LogcatHelper;
import com.vallanex.yqyk.utils.StatusBarUtil;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends AppCompatActivity {

    private static final int INVALID_VAL = -1;
    private Unbinder unbinder;

    // 定时器
    private Timer mTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One try covers all the steps, so a throw stops the ones after it; for example, if
        // initView throws, initListen and processLogic never run and the screen keeps only what
        // was set up so far.
        try {
            setContentView(getContentId());
            Log.e("baseAct--->",getClass().getSimpleName());
            StatusBarUtil.setStateTitle(this);
            // Binding has to come after setContentView, since ButterKnife looks the views up in
            // the inflated layout, and the init methods below read the bound fields.
            unbinder = ButterKnife.bind(this);
            initData(savedInstanceState);
            initView();
            initListen();
            processLogic();
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Cancelling the one Timer drops every task timer() has scheduled.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @LayoutRes
    protected abstract int getContentId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initListen();

    public abstract void processLogic();

    protected void startActivity(Class<? extends AppCompatActivity> clazz) {
        startActivity(new Intent(this, clazz));
    }


    /**
     * The layout must contain title_name_tv and title_left_iv, because findViewById returns null
     * without them and the next call on that view throws NullPointerException; tapping the left
     * view finishes the activity.
     */
    public void setTitle(String title) {
        TextView titleView = findViewById(R.id.title_name_tv);
        titleView.setText(title);
        ImageView title_left_iv = findViewById(R.id.title_left_iv);
        title_left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Makes title_right_iv visible with the given text; each tap runs the runnable on the UI
     * thread, and a null runnable throws only when the view is tapped.
     */
    public void setRight(String text, final Runnable runnable) {
        TextView title_right_iv = findViewById(R.id.title_right_iv);
        title_right_iv.setVisibility(View.VISIBLE);
        title_right_iv.setText(text);
        title_right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    public interface OnBackListener {

        boolean onBackPressed();
    }

    /**
     * Same as timer(runable, 1000): the task fires once after one second, on the Timer's
     * background thread, which passes the Runnable to runOnUiThread.
     */
    public void timer(final Runnable runable) {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(runable);
            }
        }, 1000);
    }

    /**
     * Each call adds one task to the shared Timer; it must not be called after onDestroy, because
     * the cancelled Timer stays in mTimer and schedule then throws IllegalStateException, and a
     * negative millis throws IllegalArgumentException.
     */
    public void timer(final Runnable runable, long millis) {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(runable);
            }
        }, millis);
    }

}

/*
 * Shows a profile screen inside MainAct. It binds header and menu views, routes taps on the menu
 * rows to other activities, and drives a collapsing header from the app bar's scroll offset.
 * initData registers this fragment with the default EventBus and onDestroy unregisters it, so the
 * two must stay paired. onBackPressed switches MainAct to the index fragment when its mRb0 is not
 * checked.
 */
package com.vallanex.yqyk.ui.fg;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.vallanex.yqyk.MainAct;
import com.vallanex.yqyk.R;
import com.vallanex.yqyk.enums.FragmentEnum;
import com.vallanex.yqyk.ui.act.HelpAct;
import com.vallanex.yqyk.ui.act.HelpFeedBackAct;
import com.vallanex.yqyk.ui.act.PriAct;
import com.vallanex.yqyk.ui.act.ShareAct;
import com.vallanex.yqyk.ui.act.StatementAct;
import com.vallanex.yqyk.ui.act.UserInfoAct;
import com.vallanex.yqyk.ui.base.BaseFragment;
import com.vallanex.yqyk.utils.DensityUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class MyFg extends BaseFragment implements BaseFragment.IBackListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_parallax)
    ImageView iv_parallax;
    @BindView(R.id.buttonBarLayout)
    ButtonBarLayout buttonBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.iv_head_image)
    CircleImageView iv_head_image;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;
    @BindView(R.id.tv_like)
    TextView tv_like;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.tv_feedback)
    TextView tv_feedback;
    @BindView(R.id.tv_privacy_1)
    TextView mPri1;


    /**
     * Status-bar tone flags, starting white. On full collapse the offset listener flips them to
     * black only when ImmersionBar reports dark status-bar font support, and it flips them back to
     * white at any other offset.
     */
    boolean isblack = false;
    boolean iswhite = true;
    /**
     * Scrim colour resource for the collapsed toolbar; while it is null, R.color.app_def is used
     * instead.
     */
    Integer colorId = null;

    @Override
    protected int getContentId() {
        return R.layout.fg_my;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListen() {
        // Each row starts one activity with a plain Intent. As coded, tv_like opens ShareAct and
        // tv_share opens HelpAct, and tv_setting gets no listener here.
        tv_edit.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), UserInfoAct.class);
            startActivity(intent);
        });
        tv_privacy.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), StatementAct.class);
            startActivity(intent);
        });
        tv_like.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ShareAct.class);
            startActivity(intent);
        });
        tv_share.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), HelpAct.class);
            startActivity(intent);
        });
        tv_feedback.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), HelpFeedBackAct.class);
            startActivity(intent);
        });
        mPri1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PriAct.class);
                startActivity(intent);
            }
        });
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
                // collapses. The image therefore moves up by the same pixels: for example, -120
                // shifts it 120 px upward.
                iv_parallax.setTranslationY(verticalOffset);
                // The toolbar buttons show only when the scrolled distance equals exactly
                // dp2px(200) minus the toolbar height. If dp2px(200) returns 600 and the toolbar
                // is 168 px, an offset of -432 shows them and -431 hides them.
                if (Math.abs(verticalOffset) == DensityUtil.dp2px(200) - toolbar.getHeight()) {
                    if (iswhite && ImmersionBar.isSupportStatusBarDarkFont()) {
                        isblack = true;
                        iswhite = false;
                    }
                    buttonBarLayout.setVisibility(View.VISIBLE);
                } else {
                    if (isblack) {
                        isblack = false;
                        iswhite = true;
                    }
                    buttonBarLayout.setVisibility(View.INVISIBLE);
                }
                // This is reapplied on every offset change, so a later change to colorId takes
                // effect at the next scroll event.
                collapsing_toolbar.setContentScrimResource(colorId != null ? colorId : R.color.app_def);//设置收缩后Toolbar的背景色
                iv_back.setBackgroundResource(R.drawable.back_mtrl_am_alpha);
            }
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData. Without it, the default EventBus would keep a
        // reference to this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns true when the back press is consumed by switching MainAct to the index fragment,
     * which happens only while mRb0 is unchecked. If the activity is not a MainAct or is null, the
     * exception is printed and false is returned.
     */
    public boolean onBackPressed() {
        try {
            if (!((MainAct) getActivity()).mRb0.isChecked()) {
                ((MainAct) getActivity()).showFragment(FragmentEnum.index);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

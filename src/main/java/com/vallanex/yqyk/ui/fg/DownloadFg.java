/*
 * Hosts the download screen: a ViewPager with two child pages under a MagicIndicator tab strip,
 * with in-progress downloads first and completed ones second. The two widgets are kept in step
 * both ways. Tapping a title sets the pager's current item. MyPageChangeListener forwards every
 * scroll, selection and scroll-state callback to the indicator, so its line follows a swipe. Back
 * presses are always reported as unhandled here.
 */
package com.vallanex.yqyk.ui.fg;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.ui.base.BaseActivity;
import com.vallanex.yqyk.ui.base.BaseFragment;
import com.vallanex.yqyk.ui.view.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DownloadFg extends BaseFragment implements BaseActivity.OnBackListener {

    @BindView(R.id.magic_indicator6)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.fg_download_vp)
    ViewPager mVp;

    private DownloadingFG mDownloadingFg;
    private CompleteFg mCompleteFg;

    @Override
    public void initListen() {
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView() {
        initVP();
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        // The list order fixes the tab order: index 0 is the downloading page and index 1 the
        // completed page, matching fragmentList in initVP, so a title's index maps straight to a
        // pager item.
        List<String> mDataList = new ArrayList<>();
        mDataList.add("传输中");
        mDataList.add("已完成");

        mMagicIndicator.setBackgroundColor(Color.parseColor("#1DB1F5"));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Normal and selected colours are both white, so colour alone does not mark the
                // selected tab; any difference comes from the ScaleTransitionPagerTitleView
                // itself.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the title's position, which equals the page position because
                        // both lists share the same order.
                        mVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the line a fixed 12dp width. The 3dp corner radius is half
                // the 6dp height, so the line's ends are fully rounded.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 6));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The start and end interpolators set how the line's two edges move, relative to
                // each other, while a page is being dragged.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
    }


    @Override
    public boolean onBackPressed() {
        // Returning false reports the back press as not handled by this fragment.
        return false;
    }

    @Override
    public void processLogic() throws Exception {
    }


    public void initVP() {
        List<Fragment> fragmentList = new ArrayList<>();
        mDownloadingFg = new DownloadingFG();
        mCompleteFg = new CompleteFg();
        fragmentList.add(mDownloadingFg);
        fragmentList.add(mCompleteFg);
        // The pages belong to this fragment's child FragmentManager, so their lifecycle is tied to
        // DownloadFg rather than directly to the activity.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        mVp.setAdapter(adapter);
        // This listener is the only link from pager movement to the indicator; without it the tab
        // line would not move on a swipe.
        mVp.setOnPageChangeListener(new MyPageChangeListener());
    }

    public class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            mMagicIndicator.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mMagicIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.fg_download;
    }
}

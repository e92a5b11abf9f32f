// Stand-in for MagicIndicator's CommonNavigator (not served): titles in an equal-weight row with an indicator over them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Titles always share the width equally in one row that never scrolls, which the library does only
 * when adjust mode is on. This stub has no adjust-mode, scroll or pivot settings.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private static final int SCROLL_STATE_IDLE = 0;

    private CommonNavigatorAdapter adapter;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private int selectedIndex;
    private int scrollState = SCROLL_STATE_IDLE;
    private float lastScroll = -1;
    private boolean leftToRight = true;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) return;
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        rebuild();
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    private void rebuild() {
        removeAllViews();
        titles.clear();
        indicator = null;
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (adapter == null) return;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            if (title instanceof View) {
                titleContainer.addView((View) title,
                        new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (selectedIndex >= count) selectedIndex = Math.max(0, count - 1);
        applySelection();
        lastScroll = -1;
        onPageScrolled(selectedIndex, 0f, 0);
        requestLayout();
    }

    private void applySelection() {
        int n = titles.size();
        for (int i = 0; i < n; i++) {
            if (i == selectedIndex) titles.get(i).onSelected(i, n);
            else titles.get(i).onDeselected(i, n);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator == null || titleContainer == null) return;
        List<Rect> bounds = new ArrayList<>();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View c = titleContainer.getChildAt(i);
            bounds.add(new Rect(titleContainer.getLeft() + c.getLeft(), titleContainer.getTop() + c.getTop(),
                    titleContainer.getLeft() + c.getRight(), titleContainer.getTop() + c.getBottom()));
        }
        // The library gives indicators a list of PositionData through onPositionDataProvide. This
        // stub instead passes plain Rects of the title views to onTitlePositions after each
        // layout.
        indicator.onTitlePositions(bounds);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int n = titles.size();
        float scroll = position + positionOffset;
        if (lastScroll >= 0 && scroll != lastScroll) leftToRight = scroll > lastScroll;
        lastScroll = scroll;
        int next = position + 1;
        for (int i = 0; i < n; i++) {
            IPagerTitleView t = titles.get(i);
            if (positionOffset == 0f || next >= n) {
                if (i == position) t.onEnter(i, n, 1f, leftToRight);
                else t.onLeave(i, n, 1f, leftToRight);
            } else if (i == position) {
                if (leftToRight) t.onLeave(i, n, positionOffset, true);
                else t.onEnter(i, n, 1f - positionOffset, false);
            } else if (i == next) {
                if (leftToRight) t.onEnter(i, n, positionOffset, true);
                else t.onLeave(i, n, 1f - positionOffset, false);
            } else {
                t.onLeave(i, n, 1f, leftToRight);
            }
        }
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        applySelection();
        if (indicator != null) indicator.onPageSelected(position);
        if (scrollState == SCROLL_STATE_IDLE) onPageScrolled(position, 0f, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onAttachToMagicIndicator() {
        if (titleContainer == null) rebuild();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        rebuild();
    }
}

// Stand-in for MagicIndicator's IPagerIndicator (not served): the mark under the titles, moved by pager events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of each title view, in the navigator's coordinates, in index order. */
    void onTitlePositions(List<Rect> titleBounds);
}

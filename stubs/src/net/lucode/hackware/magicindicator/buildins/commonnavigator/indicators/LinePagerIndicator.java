// Stand-in for MagicIndicator's LinePagerIndicator (not served): a rounded line under the current title that follows scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Follows pager scroll callbacks to place a rounded line between the bounds of the current and
 * next titles, blending the colours as it moves and redrawing. Setters that change where the line
 * sits replay the last scroll position.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * Only modes 0 and 2 exist here, so setMode rejects 1, which MagicIndicator accepts as its
     * wrap-content mode.
     */
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<Integer> colors = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private List<Rect> titleBounds = new ArrayList<>();
    private float lineLeft, lineRight;
    private int position;
    private float offset;
    private int scrollState;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        if (titleBounds.isEmpty()) return;
        int n = titleBounds.size();
        int cur = Math.max(0, Math.min(position, n - 1));
        int nxt = Math.max(0, Math.min(position + 1, n - 1));
        Rect a = titleBounds.get(cur);
        Rect b = titleBounds.get(nxt);
        float aL = leftOf(a), aR = rightOf(a), bL = leftOf(b), bR = rightOf(b);
        lineLeft = aL + (bL - aL) * startInterpolator.getInterpolation(positionOffset);
        lineRight = aR + (bR - aR) * endInterpolator.getInterpolation(positionOffset);
        if (!colors.isEmpty()) {
            int c1 = colors.get(cur % colors.size());
            int c2 = colors.get(nxt % colors.size());
            paint.setColor((Integer) argb.evaluate(positionOffset, c1, c2));
        }
        invalidate();
    }

    private float leftOf(Rect r) {
        return mode == MODE_EXACTLY ? r.exactCenterX() - lineWidth / 2f : r.left;
    }

    private float rightOf(Rect r) {
        return mode == MODE_EXACTLY ? r.exactCenterX() + lineWidth / 2f : r.right;
    }

    @Override
    public void onPageSelected(int position) {
        // Moves the line on selection while the pager is idle, unlike MagicIndicator, whose
        // onPageSelected does nothing.
        if (scrollState == 0) onPageScrolled(position, 0f, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onTitlePositions(List<Rect> titleBounds) {
        this.titleBounds = new ArrayList<>(titleBounds);
        onPageScrolled(position, offset, 0);
    }

    /** The line's current bounds in this view (empty before the titles are laid out). */
    public RectF getLineRect() {
        if (titleBounds.isEmpty()) return new RectF();
        float bottom = getHeight();
        return new RectF(lineLeft, bottom - lineHeight, lineRight, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleBounds.isEmpty()) return;
        canvas.drawRoundRect(getLineRect(), roundRadius, roundRadius, paint);
    }

    public void setMode(int mode) {
        if (mode != MODE_EXACTLY && mode != MODE_MATCH_EDGE) {
            throw new IllegalArgumentException("mode " + mode + " not supported");
        }
        this.mode = mode;
        onPageScrolled(position, offset, 0);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        onPageScrolled(position, offset, 0);
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setStartInterpolator(Interpolator interpolator) {
        startInterpolator = interpolator != null ? interpolator : new LinearInterpolator();
    }

    public void setEndInterpolator(Interpolator interpolator) {
        endInterpolator = interpolator != null ? interpolator : new LinearInterpolator();
    }

    public void setColors(Integer... colors) {
        this.colors = new ArrayList<>(Arrays.asList(colors));
        onPageScrolled(position, offset, 0);
        if (!this.colors.isEmpty() && titleBounds.isEmpty()) paint.setColor(this.colors.get(0));
    }
}

// Stand-in for MagicIndicator's SimplePagerTitleView (not served): a centred TextView coloured by selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Centred single-line title that switches its text colour when selected or deselected.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private boolean selectedTitle;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int pad = UIUtil.dip2px(context, 10);
        setPadding(pad, 0, pad, 0);
        setTextColor(normalColor);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        selectedTitle = true;
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        selectedTitle = false;
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    /**
     * Recolours the text at once, unlike MagicIndicator, which only stores the colour.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        if (!selectedTitle) setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        if (selectedTitle) setTextColor(selectedColor);
    }
}

// Stand-in for DLRoundMenuView (not served): a round remote-control pad of 4 sectors and a centre button.
package com.dlong.rep.dlroundmenuview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dlong.rep.dlroundmenuview.Interface.OnMenuClickListener;

public class DLRoundMenuView extends View {
    public static final int POSITION_NONE = -2;
    public static final int POSITION_CENTER = -1;
    private static final float CENTER_RATIO = 0.4f;

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private OnMenuClickListener listener;
    private int pressed = POSITION_NONE;
    private int clickPosition = POSITION_CENTER;

    public DLRoundMenuView(Context context) {
        this(context, null);
    }

    public DLRoundMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs and defStyleAttr are ignored here, so colours, sizes and the four sectors are fixed,
     * while the real view reads its styled XML attributes.
     */
    public DLRoundMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        line.setStyle(Paint.Style.STROKE);
        line.setColor(Color.LTGRAY);
        line.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - line.getStrokeWidth();
    }

    /** Position under (x, y) in view coordinates: 0 top, 1 right, 2 bottom, 3 left, -1 centre, -2 outside. */
    public int getMenuPosition(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        double dist = Math.hypot(dx, dy);
        float r = radius();
        if (r <= 0 || dist > r) return POSITION_NONE;
        if (dist <= r * CENTER_RATIO) return POSITION_CENTER;
        double deg = Math.toDegrees(Math.atan2(dy, dx));
        return (int) (((deg + 135 + 360) % 360) / 90);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pos = getMenuPosition(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (pos == POSITION_NONE) return false;
                pressed = pos;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                boolean hit = pressed != POSITION_NONE && pos == pressed;
                pressed = POSITION_NONE;
                invalidate();
                if (hit) {
                    clickPosition = pos;
                    performClick();
                    clickPosition = POSITION_CENTER;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressed = POSITION_NONE;
                invalidate();
                return true;
            default:
                return pressed != POSITION_NONE;
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (listener != null) {
            listener.OnMenuClick(clickPosition);
            return true;
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        if (r <= 0) return;
        float cr = r * CENTER_RATIO;
        for (int i = 0; i < 4; i++) {
            fill.setColor(pressed == i ? 0xFFDDDDDD : Color.WHITE);
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -135 + 90 * i, 90, true, fill);
            double a = Math.toRadians(-90 + 90 * i);
            float ax = cx + (float) Math.cos(a) * r * 0.72f, ay = cy + (float) Math.sin(a) * r * 0.72f;
            float s = r * 0.08f;
            arrow.reset();
            arrow.moveTo(ax + (float) Math.cos(a) * s, ay + (float) Math.sin(a) * s);
            arrow.lineTo(ax + (float) Math.cos(a + 2.1) * s, ay + (float) Math.sin(a + 2.1) * s);
            arrow.lineTo(ax + (float) Math.cos(a - 2.1) * s, ay + (float) Math.sin(a - 2.1) * s);
            arrow.close();
            fill.setColor(Color.GRAY);
            canvas.drawPath(arrow, fill);
        }
        for (int i = 0; i < 4; i++) {
            double a = Math.toRadians(-135 + 90 * i);
            canvas.drawLine(cx + (float) Math.cos(a) * cr, cy + (float) Math.sin(a) * cr,
                    cx + (float) Math.cos(a) * r, cy + (float) Math.sin(a) * r, line);
        }
        canvas.drawCircle(cx, cy, r, line);
        fill.setColor(pressed == POSITION_CENTER ? 0xFFDDDDDD : Color.WHITE);
        canvas.drawCircle(cx, cy, cr, fill);
        canvas.drawCircle(cx, cy, cr, line);
    }
}

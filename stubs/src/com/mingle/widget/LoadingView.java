// Stand-in for Mingle's LoadingView (not served): a bouncing shape that changes form, above the text "加载中...".
package com.mingle.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingView extends LinearLayout {
    private ShapeView shapeView;
    private TextView textView;
    private ValueAnimator animator;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The attributes go only to LinearLayout, so this stub reads no loading text from XML. The
     * library's view can take its text from an attribute, but here the label always stays
     * "加载中...". The stub also draws no shadow under the bouncing shape.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float d = context.getResources().getDisplayMetrics().density;
        shapeView = new ShapeView(context);
        addView(shapeView, new LayoutParams((int) (24 * d), (int) (24 * d)));
        textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (24 * d);
        addView(textView, lp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        if (isAttachedToWindow() && isShown()) startAnimation();
        else stopAnimation();
    }

    private void startAnimation() {
        if (animator != null || shapeView == null) return;
        final float jump = -20 * getResources().getDisplayMetrics().density;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float f = (Float) a.getAnimatedValue();
                shapeView.setTranslationY(jump * f);
                shapeView.setRotation(180 * f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator a) {
                if (shapeView.getTranslationY() > jump / 2) shapeView.nextShape();
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (shapeView != null) {
            shapeView.setTranslationY(0);
            shapeView.setRotation(0);
        }
    }

    private static class ShapeView extends View {
        private static final int[] COLORS = {0xFFE84E40, 0xFF5677FC, 0xFF259B24};
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private int shape;

        ShapeView(Context context) {
            super(context);
        }

        void nextShape() {
            shape = (shape + 1) % 3;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight();
            paint.setColor(COLORS[shape]);
            if (shape == 0) {
                canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, paint);
            } else if (shape == 1) {
                canvas.drawRect(0, 0, w, h, paint);
            } else {
                path.reset();
                path.moveTo(w / 2, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
                path.close();
                canvas.drawPath(path, paint);
            }
        }
    }
}

/*
 * Draws a looping ripple of fading white rings centred in a RelativeLayout, beneath its children.
 * startRippleAnimation creates one endless linear animator. On each frame the animator stores its
 * value in progress and asks for a redraw, and onDraw turns progress into each ring's size and
 * alpha. The animator field is also the on/off switch: while it is null nothing is drawn.
 * Detaching from and reattaching to the window pause and resume the animator without clearing the
 * field.
 */
package cn.com.zalvavia.customer_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * 说话时的水波纹: rings grow from half the layout's size to its edge and fade, behind the
 * children (the avatar sits in the middle).
 */
public class RippleLayout extends RelativeLayout {

    /**
     * Each ring is phase-shifted by 1/RIPPLE_COUNT of a period, so with 3 rings they start a third
     * of a cycle apart.
     */
    private static final int RIPPLE_COUNT = 3;
    /**
     * Length in milliseconds of one ring's growth from smallest to largest.
     */
    private static final int RIPPLE_DURATION = 1500;

    private Paint paint;
    private ValueAnimator animator;
    /**
     * Current animator value in 0..1, written by the update listener and read by onDraw.
     */
    private float progress;

    public RippleLayout(Context context) {
        super(context);
        init();
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A ViewGroup skips onDraw by default, so without this no rings would appear.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }

    public void startRippleAnimation() {
        // Calling again while running keeps the existing animator instead of stacking a second
        // one.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(RIPPLE_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            // Clearing the field allows a later restart and makes onDraw draw nothing, so the
            // invalidate below repaints without rings.
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes an animator cancelled by onDetachedFromWindow. Cancel leaves isStarted false, so
        // the animator restarts from zero.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Stops frame callbacks while off-screen but keeps the animator, so reattaching
            // resumes the ripple.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the children are drawn, which is why the rings sit behind them.
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Rings are bounded by the shorter half-side so they stay inside the view.
        float max = Math.min(cx, cy);
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // the rings are spread evenly over one period
            float f = (progress + (float) i / RIPPLE_COUNT) % 1f;
            // Phase f maps to alpha 150 at the start, falling to 0 at the edge, and to a radius
            // growing from half of max to max. With progress 0.5 and max 100, the three rings get
            // f of 0.5, 0.833 and 0.167, alphas of 75, 25 and 125, and radii of 75, about 92 and
            // about 58.
            paint.setAlpha((int) (150 * (1 - f)));
            canvas.drawCircle(cx, cy, max * (0.5f + 0.5f * f), paint);
        }
    }
}

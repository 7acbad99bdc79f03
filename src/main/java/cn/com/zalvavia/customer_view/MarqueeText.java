package cn.com.zalvavia.customer_view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

/**
 * 跑马灯: one line of text that scrolls once across the view, from its right edge until it has
 * left on the left.
 */
public class MarqueeText extends AppCompatTextView {

    /**
     * 速度, dp 每秒
     */
    private static final int SPEED = 80;

    private ObjectAnimator animator;

    public MarqueeText(Context context) {
        super(context);
        init();
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // one unwrapped line, from the left, so that scrollX moves it as a whole
        setSingleLine(true);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Scrolls the text once; listener hears the end. It starts after the next layout, so a view
     * just made visible has its width.
     */
    public void startScroll(final Animator.AnimatorListener listener) {
        if (animator != null) {
            // the earlier scroll gives way without telling its listener
            animator.removeAllListeners();
            animator.cancel();
        }
        post(new Runnable() {
            @Override
            public void run() {
                int width = getWidth();
                int textWidth = (int) getPaint().measureText(getText().toString());
                float density = getResources().getDisplayMetrics().density;
                animator = ObjectAnimator.ofInt(MarqueeText.this, "scrollX", -width, textWidth);
                animator.setDuration((long) ((width + textWidth) / density * 1000 / SPEED));
                animator.setInterpolator(new LinearInterpolator());
                animator.addListener(listener);
                animator.start();
            }
        });
    }
}

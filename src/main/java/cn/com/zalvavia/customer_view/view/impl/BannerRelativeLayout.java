/*
 * RelativeLayout that forces a 10:3 shape. It takes the width its parent allows and then measures
 * itself and its children with that exact width and an exact height of 30% of it.
 */
package cn.com.zalvavia.customer_view.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BannerRelativeLayout extends RelativeLayout {

    public BannerRelativeLayout(Context context) {
        super(context);
    }

    public BannerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measuring with a desired size of 0 makes getMeasuredWidth equal the parent's spec size
        // for AT_MOST or EXACTLY, and 0 for UNSPECIFIED.
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        // Height is fixed at 30% of the measured width
        int childWidthSize = getMeasuredWidth();
        // For example, a 1080 px width gives Math.round(324.0) = 324 px of height. Both specs are
        // EXACTLY, so super.onMeasure lays out the children and records these sizes.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.round(childWidthSize * 0.30f), MeasureSpec.EXACTLY));

    }

}

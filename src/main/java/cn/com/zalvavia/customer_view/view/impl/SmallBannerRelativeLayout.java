/*
 * A RelativeLayout whose height always follows its width at a fixed ratio, whatever height the
 * parent asks for.
 */
package cn.com.zalvavia.customer_view.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

// 自定义的小Banner，高度按宽度的固定比例计算
public class SmallBannerRelativeLayout extends RelativeLayout{
    public SmallBannerRelativeLayout(Context context) {
        super(context);
    }

    public SmallBannerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallBannerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        int newWidth = getMeasuredWidth();
        // 高度为宽度的0.435倍
        int newHeight = Math.round(newWidth * 0.435f);
        // The children are measured against exact specs, so they see the derived height. For
        // example, a width of 1080 gives round(469.8) = 470.
        super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
    }
}

/*
 * Guide pager built on an indicator banner whose data items are drawable resource ids. Each page
 * shows one image cropped to fill the screen. The last page also gets a button, centred near the
 * bottom, that calls the listener set through setOnJumpClickL.
 */
package cn.com.zalvavia.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

/**
 * 引导页: one full-screen image per page; the last page has the button that leaves the guide.
 */
public class GuideBanner extends BaseIndicatorBanner<Integer, GuideBanner> {

    /**
     * May be null. It is read at tap time, so a listener set after the pages were built still gets
     * the click.
     */
    private OnJumpClickL onJumpClickL;

    public GuideBanner(Context context) {
        super(context);
    }

    public GuideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateItemView(int position) {
        FrameLayout page = new FrameLayout(mContext);
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // mDatas holds Integer resource ids, which are unboxed here.
        image.setImageResource(mDatas.get(position));
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // With three images, only position 2 gets the button; with one image, page 0 gets it.
        if (position == mDatas.size() - 1) {
            Button jump = new Button(mContext);
            jump.setText("立即体验");
            jump.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onJumpClickL != null) {
                        onJumpClickL.onJumpClick();
                    }
                }
            });
            // Sized to wrap its text and anchored bottom-centre. The 60 dp margin below is
            // converted to pixels, e.g. at density 3.0 it becomes 180 px.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // above the bar of dots
            params.bottomMargin = (int) (60 * getResources().getDisplayMetrics().density);
            page.addView(jump, params);
        }
        return page;
    }

    /**
     * Can be called at any time, and replaces any earlier listener; passing null turns the button
     * off.
     */
    public void setOnJumpClickL(OnJumpClickL onJumpClickL) {
        this.onJumpClickL = onJumpClickL;
    }

    public interface OnJumpClickL {
        void onJumpClick();
    }
}

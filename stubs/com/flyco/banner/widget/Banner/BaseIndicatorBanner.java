// Stand-in for FlycoBanner (com.flyco.banner): a ViewPager over a list of items, whose pages the
// subclass makes in onCreateItemView, with a bar of dots at the bottom that marks the current page.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike FlycoBanner, whose startScroll also starts turning the pages by itself on a timer, this
 * stub's startScroll only sets the adapter, so pages change only when the user swipes.
 */
public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends RelativeLayout {

    protected Context mContext;

    protected List<E> mDatas = new ArrayList<>();

    protected final ViewPager mViewPager;

    private final LinearLayout mBar;

    private Class<? extends ViewPager.PageTransformer> transformerClass;

    public BaseIndicatorBanner(Context context) {
        this(context, null);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBar = new LinearLayout(context);
        mBar.setGravity(Gravity.CENTER);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBar, barParams);
    }

    /**
     * The page shown for item position of the source.
     */
    public abstract View onCreateItemView(int position);

    @SuppressWarnings("unchecked")
    public T setTransformerClass(Class<? extends ViewPager.PageTransformer> transformerClass) {
        this.transformerClass = transformerClass;
        return (T) this;
    }

    /**
     * Padding of the dot bar, in dp.
     */
    @SuppressWarnings("unchecked")
    public T barPadding(float left, float top, float right, float bottom) {
        float density = getResources().getDisplayMetrics().density;
        mBar.setPadding((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = list;
        return (T) this;
    }

    /**
     * Shows the source's pages from the first; the user moves between them by swiping.
     */
    public void startScroll() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = onCreateItemView(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (transformerClass != null) {
            try {
                mViewPager.setPageTransformer(true, transformerClass.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        mBar.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            mBar.addView(new View(mContext), params);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
        markDot(mViewPager.getCurrentItem());
    }

    /**
     * The dots here are fixed 6 dp ovals, white when selected and translucent black otherwise,
     * while FlycoBanner takes the indicator's colours and size from its attributes and setters.
     */
    private void markDot(int position) {
        for (int i = 0; i < mBar.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#66000000"));
            mBar.getChildAt(i).setBackground(dot);
        }
    }
}

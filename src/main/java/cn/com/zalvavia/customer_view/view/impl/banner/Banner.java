/*
 * Shows a horizontally paged strip of ad images whose height is 0.3 of its width, advances one
 * page every 2 seconds while resumed, and opens a browser screen for a tapped ad. doInitViews
 * connects a HorizontalPageLayoutManager, a BannerAdapter and a PagingScrollHelper to this view.
 * The helper reports page changes to onPageChange, which stores pageIndex and checks the matching
 * dot in an optional RadioGroup. The autoScroll runnable picks the next page from pageIndex, so it
 * depends on onPageChange keeping that field current.
 */
package cn.com.zalvavia.customer_view.view.impl.banner;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.BrowserActivity;
import cn.com.zalvavia.customer_view.BaseRecyclerView;
import cn.com.zalvavia.customer_view.adapter.BannerAdapter;
import cn.com.zalvavia.customer_view.presenter.IPresenterBanner;
import cn.com.zalvavia.customer_view.presenter.impl.BannerPresenter;
import cn.com.zalvavia.customer_view.view.IViewBanner;
import cn.com.zalvavia.customer_view.view.impl.gallery.HorizontalPageLayoutManager;
import cn.com.zalvavia.customer_view.view.impl.gallery.PagingScrollHelper;
import cn.com.zalvavia.model.bean.discover.AD;

import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class Banner extends BaseRecyclerView<IPresenterBanner> implements IViewBanner, PagingScrollHelper.onPageChangeListener, QuickListAdapter.OnItemClickListener<AD> {
    public HorizontalPageLayoutManager horizontalPageLayoutManager;
    public PagingScrollHelper scrollHelper;
    public BannerAdapter adapter;

    public Context context;

    public Banner(Context context) {
        super(context);
        init(context);
    }

    public Banner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Banner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void doInflateContentView() {
    }

    @Override
    public void doInitViews() {
        horizontalPageLayoutManager = new HorizontalPageLayoutManager(1, 1);
        setLayoutManager(horizontalPageLayoutManager);
        setOverScrollMode(OVER_SCROLL_NEVER);

        adapter = new BannerAdapter(getActivity_());
        adapter.setOnItemClickListener(this);
        setAdapter(adapter);

        // The helper's page-change events arrive at onPageChange below.
        scrollHelper = new PagingScrollHelper();
        scrollHelper.setUpRecycleView(this);
        scrollHelper.setOnPageChangeListener(this);
    }

    /**
     * Optional dot indicator, looked up for radio buttons with ids page_1 to page_3 by
     * initPageIndex and onPageChange; while null, both skip the dots.
     */
    public RadioGroup pageIndexView;

    public void setPageIndexView(RadioGroup pageIndexView) {
        this.pageIndexView = pageIndexView;
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new BannerPresenter(getActivity_(), this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The runnable is built once and reused, so removeCallbacks in onPause can cancel it. Each
        // run re-posts itself, giving a 2000 ms cycle that lasts until onPause.
        if (autoScroll == null) {
            autoScroll = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Wraps to the first page after the last one: with 3 pages, index 2 goes
                        // to (2 + 1) % 3 = 0. With zero pages no scroll happens, and the tick is
                        // still re-posted so cycling starts once data arrives.
                        int pageCount = scrollHelper.getPageCount();
                        if (pageCount > 0) {
                            scrollHelper.scrollToPosition((pageIndex + 1) % pageCount);
                        }
                        postDelayed(autoScroll, 2000);
                    } catch (Exception e) {
                    }
                }
            };
        }
        postDelayed(autoScroll, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing autoScroll ends the self-re-posting loop; the next onResume starts it again
        // with the same runnable.
        removeCallbacks(autoScroll);
    }

    /**
     * Last page reported by onPageChange, starting at 0; autoScroll advances from it.
     */
    public int pageIndex;
    public Runnable autoScroll;

    public void setData(List<AD> bgImgs) {
        adapter.setDatas(bgImgs);
        // The page count is read in a posted runnable, on a later main-thread turn rather than
        // right after setDatas.
        post(new Runnable() {
            @Override
            public void run() {
                initPageIndex(scrollHelper.getPageCount());
            }
        });
    }

    public void initPageIndex(int pageCount) {
        if (pageIndexView != null) {
            // Only counts 2 and 3 show dots; 0, 1 or more than 3 hide all three, so a single ad
            // shows no indicator.
            switch (pageCount) {
                default:
                    pageIndexView.findViewById(R.id.page_1).setVisibility(View.GONE);
                    pageIndexView.findViewById(R.id.page_2).setVisibility(View.GONE);
                    pageIndexView.findViewById(R.id.page_3).setVisibility(View.GONE);
                    break;
                case 2:
                    pageIndexView.findViewById(R.id.page_1).setVisibility(View.VISIBLE);
                    pageIndexView.findViewById(R.id.page_2).setVisibility(View.VISIBLE);
                    pageIndexView.findViewById(R.id.page_3).setVisibility(View.GONE);
                    break;
                case 3:
                    pageIndexView.findViewById(R.id.page_1).setVisibility(View.VISIBLE);
                    pageIndexView.findViewById(R.id.page_2).setVisibility(View.VISIBLE);
                    pageIndexView.findViewById(R.id.page_3).setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * pageIndexView may be null; the dots are then left untouched and only the index is stored.
     */
    @Override
    public void onPageChange(int index) {
        if (pageIndexView != null) {
            // Indices 0 to 2 check page_1 to page_3; a higher index leaves the previous check in
            // place but is still stored below.
            switch (index) {
                case 0:
                    pageIndexView.check(R.id.page_1);
                    break;
                case 1:
                    pageIndexView.check(R.id.page_2);
                    break;
                case 2:
                    pageIndexView.check(R.id.page_3);
                    break;
            }
        }
        pageIndex = index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Setting the default size first lets getMeasuredWidth return the width from the incoming
        // spec. Both specs are then rebuilt as EXACTLY before the RecyclerView measure: a 1080 px
        // width gives a height of round(324.0) = 324 px.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // 高度为宽度的0.3倍
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(childWidthSize * 0.3f), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onItemClick(View view, int position, AD data) {
        // Opens BrowserActivity with the clicked ad's url under the extra key "url".
        Intent inent = new Intent(getActivity_(), BrowserActivity.class);
        inent.putExtra("url", data.url);
        getContext().startActivity(inent);
    }
}

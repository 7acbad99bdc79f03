/*
 * Shows background images in a paged 3×3 grid with a three-dot page indicator and forwards taps to
 * a presenter. doInitViews connects a HorizontalPageLayoutManager, a GalleryAdapter and a
 * PagingScrollHelper, whose page changes go to onPageChange. setData numbers the images, gives
 * them to the adapter and later sizes the dot row from the page count. onMeasure fixes the height
 * once from the item count and keeps it until reset() clears it.
 */
package cn.com.zalvavia.customer_view.view.impl.gallery;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import cn.com.zalvavia.R;
import cn.com.zalvavia.customer_view.BaseRecyclerView;
import cn.com.zalvavia.customer_view.adapter.GalleryAdapter;
import cn.com.zalvavia.customer_view.presenter.IPresenterGallery;
import cn.com.zalvavia.customer_view.presenter.impl.GalleryPresenter;
import cn.com.zalvavia.customer_view.view.IViewGallery;
import cn.com.zalvavia.model.bean.home_page.BackgroundImage;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class Gallery extends BaseRecyclerView<IPresenterGallery> implements IViewGallery, PagingScrollHelper.onPageChangeListener {

    public HorizontalPageLayoutManager horizontalPageLayoutManager;
    public PagingScrollHelper scrollHelper;
    public GalleryAdapter adapter;

    public Context context;

    public Gallery(Context context) {
        super(context);
        init(context);
    }

    public Gallery(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Gallery(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        horizontalPageLayoutManager = new HorizontalPageLayoutManager(3, 3);//行、列
        setLayoutManager(horizontalPageLayoutManager);
        setOverScrollMode(OVER_SCROLL_NEVER);//取消滑动回弹的阴影

        adapter = new GalleryAdapter(R.layout.gallery_item, new ArrayList<BackgroundImage>());
        setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Here adapter is the callback parameter, which shadows the field; the presenter
                // receives the whole data list and the tapped position.
                if (adapter != null) {
                    getPresenter().onItemClick(adapter.getData(), position);
                }
            }
        });

        scrollHelper = new PagingScrollHelper();
        scrollHelper.setUpRecycleView(this);
        scrollHelper.setOnPageChangeListener(this);
    }

    /**
     * Cached size; a height of 0 means not yet computed, and onMeasure then recomputes both
     * values.
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;

    /**
     * Clearing the cache makes the next measure recompute the height from the current item count.
     * Without it, later data keeps the first computed height.
     */
    public void reset() {
        measuredWidth = 0;
        measuredHeight = 0;
        horizontalPageLayoutManager.reset();
    }

    public RadioGroup pageIndexView;

    public void setPageIndexView(RadioGroup pageIndexView) {
        this.pageIndexView = pageIndexView;
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new GalleryPresenter(getActivity_(), this, from));
    }

    public void setData(List<BackgroundImage> bgImgs) {
        addPos(bgImgs);
        adapter.setNewData(bgImgs);
        post(new Runnable() {
            @Override
            public void run() {
                initPageIndex(scrollHelper.getPageCount());
            }
        });
    }


    /**
     * Sets pos on the passed objects to a 1-based index in list order, e.g. three images get 1, 2,
     * 3.
     */
    public void addPos(List<BackgroundImage> bgImgs) {
        for (int i = 0; i < bgImgs.size(); i++) {
            bgImgs.get(i).pos = i + 1;
        }
    }


    public void initPageIndex(int pageCount) {
        if (pageIndexView != null) {
            // Only counts 2 and 3 show dots; 0, 1 or more than 3 hide all three.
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

    @Override
    public void onPageChange(int index) {
        // Indices above 2 leave the current check as it is.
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rows are ceil(count / 3) capped at 3, and each row is a third of the width by integer
        // division. Example: width 1000 and 4 items give (4+2)/3 = 2 rows and height 333 × 2 =
        // 666. With 0 items the height is 0, so the cache stays empty and the next measure tries
        // again.
        if (measuredHeight <= 0 && adapter != null) {
            // 行数
            int rowNum = Math.min(3, (adapter.getItemCount() + 2) / 3);
            measuredWidth = getMeasuredWidth();
            measuredHeight = (measuredWidth / 3) * rowNum;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Read only when doSetPresenter builds GalleryPresenter; a later setFrom does not reach a
     * presenter already built.
     */
    private int from;

    public void setFrom(int from) {
        this.from = from;
    }
}

package cn.com.zalvavia.customer_view.view.impl.gallery;

import android.support.v7.widget.RecyclerView;

/**
 * 按页滚动: makes a horizontally scrolling RecyclerView stop on whole pages (one RecyclerView
 * width each) and tells the listener the page it stopped on.
 */
public class PagingScrollHelper {

    private RecyclerView recyclerView;
    private onPageChangeListener listener;
    private int pageIndex = 0;

    public void setUpRecycleView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // a fling turns one page in its direction
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int pageWidth = getPageWidth();
                if (pageWidth <= 0) {
                    return false;
                }
                int page = getOffset() / pageWidth;
                scrollToPosition(velocityX > 0 ? page + 1 : page);
                return true;
            }
        });
        // a drag let go slowly settles on the nearest page; a page is reported once settled
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                int pageWidth = getPageWidth();
                if (newState != RecyclerView.SCROLL_STATE_IDLE || pageWidth <= 0) {
                    return;
                }
                int page = Math.round((float) getOffset() / pageWidth);
                if (getOffset() != page * pageWidth) {
                    scrollToPosition(page);
                } else if (page != pageIndex) {
                    pageIndex = page;
                    if (listener != null) {
                        listener.onPageChange(page);
                    }
                }
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.listener = listener;
    }

    private int getOffset() {
        return recyclerView.computeHorizontalScrollOffset();
    }

    private int getPageWidth() {
        return recyclerView.computeHorizontalScrollExtent();
    }

    /**
     * 0 while the list is empty or not laid out yet
     */
    public int getPageCount() {
        int pageWidth = recyclerView == null ? 0 : getPageWidth();
        if (pageWidth <= 0) {
            return 0;
        }
        return (recyclerView.computeHorizontalScrollRange() + pageWidth - 1) / pageWidth;
    }

    /**
     * Scrolls smoothly to the page (0 based); pages out of range go to the first or the last
     */
    public void scrollToPosition(int page) {
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        recyclerView.smoothScrollBy(page * getPageWidth() - getOffset(), 0);
    }

    public interface onPageChangeListener {
        void onPageChange(int index);
    }
}

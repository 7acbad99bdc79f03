/*
 * Lays out RecyclerView items as a horizontally paged grid and scrolls it by a single pixel
 * offset. Each item's page, row and column come from its position. Its content-space x is the page
 * times the page width plus the column times the item width. Only items overlapping the window at
 * the current offset are laid out on each pass. The reported scroll offset, range and extent are
 * the offset, the total width of all pages and one page width; PagingScrollHelper reads these to
 * snap to pages.
 */
package cn.com.zalvavia.customer_view.view.impl.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 横向分页的网格: each page holds rows × columns items, filled row by row, and the pages lie side
 * by side, one RecyclerView width each. While there is only one page the grid uses as many rows as
 * its items fill.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager implements PageDecorationLastJudge {

    private int rows;
    private int columns;
    /**
     * rows and columns must both be positive, since positions are divided by pageSize and by
     * columns.
     */
    private int pageSize;

    /**
     * 横向滚动的距离
     */
    private int offsetX = 0;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        this.pageSize = rows * columns;
    }

    /**
     * Back to the first page, e.g. for new data
     */
    public void reset() {
        // Requesting layout reruns onLayoutChildren, which refills from the first page.
        offsetX = 0;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public int getPageCount() {
        // Rounds up: 13 items with 8 per page make (13 + 7) / 8 = 2 pages.
        return (getItemCount() + pageSize - 1) / pageSize;
    }

    private int getMaxOffset() {
        // With 2 pages 1000 px wide the offset stops at 1000, and with no pages the floor keeps it
        // at 0.
        return Math.max(0, (getPageCount() - 1) * getPageWidth());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Predictive animations are not supported, so the pre-layout pass lays out nothing.
        if (state.isPreLayout()) {
            return;
        }
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            return;
        }
        // Keeps the offset valid after items are removed or the width shrinks.
        offsetX = Math.min(offsetX, getMaxOffset());
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamping stops scrolling at the first and last page. For example, offset 900, dx 300 and
        // max 1000 give a consumed value of 100, and RecyclerView treats the rest as overscroll.
        int newOffset = Math.max(0, Math.min(offsetX + dx, getMaxOffset()));
        int consumed = newOffset - offsetX;
        offsetX = newOffset;
        fill(recycler);
        return consumed;
    }

    /**
     * Lays out the items that can be seen at offsetX and recycles the others.
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Every pass scraps all children and re-adds only the visible ones.
        detachAndScrapAttachedViews(recycler);
        int pageWidth = getPageWidth();
        // On a single page the rows shrink to what the items fill, so 3 items in 4 columns use one
        // row of full height.
        int usedRows = getPageCount() > 1 ? rows : Math.min(rows, (getItemCount() + columns - 1) / columns);
        int itemWidth = pageWidth / columns;
        // The floor of 1 avoids dividing by zero when there are no items.
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / Math.max(1, usedRows);
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / pageSize;
            int left = page * pageWidth + (i % columns) * itemWidth;
            // Skips items wholly outside the window from offsetX to offsetX plus one page. With a
            // width of 1000, 4 columns and 8 items per page, item 9 sits on page 1, column 1, at x
            // 1250, which is inside the window at offset 1000.
            if (left + itemWidth <= offsetX || left >= offsetX + pageWidth) {
                continue;
            }
            int top = (i % pageSize) / columns * itemHeight;
            View child = recycler.getViewForPosition(i);
            addView(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            child.measure(
                    View.MeasureSpec.makeMeasureSpec(itemWidth - params.leftMargin - params.rightMargin, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight - params.topMargin - params.bottomMargin, View.MeasureSpec.EXACTLY));
            // Converts content-space x to screen space.
            left += getPaddingLeft() - offsetX;
            top += getPaddingTop();
            layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + itemHeight);
        }
        // Scraps not re-added are off-screen. The list is copied because recycling removes entries
        // from it.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return getPageCount() * getPageWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getPageWidth();
    }

    @Override
    public boolean isLastRow(int pos) {
        // Compares the row inside the page with the last row. With 4 columns and 2 rows, position
        // 13 gives 5 / 4 = 1, the last row.
        return (pos % pageSize) / columns == rows - 1;
    }

    @Override
    public boolean isLastColumn(int pos) {
        // With 4 columns, positions 3, 7 and 11 are last in their row.
        return pos % columns == columns - 1;
    }

    @Override
    public boolean isPageLast(int pos) {
        // With 8 per page, positions 7 and 15 end a page.
        return pos % pageSize == pageSize - 1;
    }
}

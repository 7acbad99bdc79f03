/*
 * Edits a list of background images in a three-column grid that grows to fit every row, with
 * long-press drag to reorder and left swipe to delete. setBackgroundImages creates the adapter and
 * grid on its first call, numbers the images and attaches the ItemTouchHelper. The helper's
 * callback reorders or removes entries in the list from getBackgroundImages and notifies the
 * adapter. Changes in item count end with resize(), which clears the cached height so onMeasure
 * recomputes it. addNewPicture needs setBackgroundImages to have run first, because only that
 * creates the adapter.
 */
package cn.com.zalvavia.customer_view.view.impl.gallery_editor;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import cn.com.zalvavia.activity.adapter.GalleryEditorAdapter;
import cn.com.zalvavia.customer_view.BaseRecyclerView;
import cn.com.zalvavia.customer_view.presenter.IPresenterGalleryEditor;
import cn.com.zalvavia.customer_view.presenter.impl.GalleryEditorPresenter;
import cn.com.zalvavia.customer_view.view.IViewGalleryEditor;
import cn.com.zalvavia.model.bean.home_page.BackgroundImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalleryEditor extends BaseRecyclerView<IPresenterGalleryEditor> implements IViewGalleryEditor {


    public GalleryEditorAdapter adapter;

    public Context context;

    public GalleryEditor(Context context) {
        super(context);
        init(context);
    }

    public GalleryEditor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GalleryEditor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
    }


    @Override
    public void doSetPresenter() {
        setPresenter(new GalleryEditorPresenter(getActivity_(), this));
    }

    public void setBackgroundImages(List<BackgroundImage> images) {
        // Adapter, 3-column grid, animator and disabled nested scrolling are set up only on the
        // first call; later calls just replace the data.
        if (adapter == null) {
            adapter = new GalleryEditorAdapter(getActivity_(), this, new ArrayList<BackgroundImage>());
            setLayoutManager(new GridLayoutManager(context, 3));
            setItemAnimator(new DefaultItemAnimator());
            setNestedScrollingEnabled(false);
            setAdapter(adapter);
        }
        // pos is assigned only here, 1-based in list order; moves, swipes and addNewPicture leave
        // existing pos values unchanged.
        addPos(images);
        adapter.setDatas(images);
        itemTouchHelper.attachToRecyclerView(this);

        resize();
    }

    public void addPos(List<BackgroundImage> bgImgs) {
        for (int i = 0; i < bgImgs.size(); i++) {
            bgImgs.get(i).pos = i + 1;
        }
    }

    @Override
    public void addNewPicture(BackgroundImage image) {
        adapter.addData(image);
        resize();
    }

    /**
     * Before the adapter exists this returns a new empty list; afterwards it returns the adapter's
     * list, which the touch callback changes in place.
     */
    public List<BackgroundImage> getBackgroundImages() {
        if (adapter == null)
            return new ArrayList<>();
        return adapter.getDatas();
    }

    /**
     * Built with the view, but it acts on touches only once setBackgroundImages attaches it.
     */
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int swipeFlags = ItemTouchHelper.LEFT;
            int dragFlags;

            // With the grid set in setBackgroundImages, items drag in all four directions; swiping
            // is left only.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        //长按拖动
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            final int fromPos = viewHolder.getAdapterPosition();
            final int toPos = target.getAdapterPosition();

            // A target at or past the list end is ignored, though true is still returned. Adjacent
            // swaps carry the item to toPos and shift those between by one: fromPos 1, toPos 4
            // swaps (2,1), (3,2), (4,3), moving items 2 to 4 down to 1 to 3.
            if (toPos < getBackgroundImages().size()) {
                if (fromPos < toPos) {
                    //分别把中间所有的item的位置重新交换
                    for (int i = fromPos + 1; i <= toPos; i++) {
                        Collections.swap(getBackgroundImages(), i, i - 1);
                    }
                }
                if (fromPos > toPos) {
                    for (int i = fromPos - 1; i >= toPos; i--) {
                        Collections.swap(getBackgroundImages(), i, i + 1);
                    }
                }

                adapter.notifyItemMoved(fromPos, toPos);
            }
            return true;
        }

        //长按选中Item的时候开始调用
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            // Gray marks an item being dragged or swiped; clearView restores it.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.GRAY);
            }
        }

        //手指松开的时候还原
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

            // Color 0 is fully transparent, and resetting the translation puts a partly swiped
            // item back in place.
            viewHolder.itemView.setBackgroundColor(0);
            ViewCompat.setTranslationX(viewHolder.itemView, 0f);
        }


        //侧滑删除可以使用
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int position = viewHolder.getAdapterPosition();
            List<BackgroundImage> mList = getBackgroundImages();
            if (mList != null && mList.size() > position && position != RecyclerView.NO_POSITION) {
                getBackgroundImages().remove(position);
            }
            adapter.notifyItemRemoved(position);
            // Fewer items can mean fewer rows, so the height is recomputed.
            resize();
        }
    });

    private int measuredWidth = 0;
    private int measuredHeight = 0;

    /**
     * Zeroing the height alone is enough, since onMeasure recomputes whenever it is 0 or less.
     */
    public void resize() {
        measuredHeight = 0;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rows are not capped: ceil(count / 3) rows, each a third of the width. Example: 5 items
        // at width 900 give (5+2)/3 = 2 rows and height 300 × 2 = 600.
        if (measuredHeight <= 0 && adapter != null) {
            int count = adapter.getItemCount();
            // 行数
            int rowNum = (count + 2) / 3;
            measuredWidth = getMeasuredWidth();
            measuredHeight = (measuredWidth / 3) * rowNum;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}

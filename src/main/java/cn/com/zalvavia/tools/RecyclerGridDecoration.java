/*
 * Grid divider for a RecyclerView. Every item is given lineWidth of space on its right and bottom,
 * and onDraw paints that space in the given colour.
 */
package cn.com.zalvavia.tools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线: a line of the given width and colour on the right and below each item
 */
public class RecyclerGridDecoration extends RecyclerView.ItemDecoration {

    private int lineWidth;
    private Paint paint;

    public RecyclerGridDecoration(int lineWidth, int color) {
        this.lineWidth = lineWidth;
        paint = new Paint();
        // The Paint keeps its default fill style, so drawRect paints solid strips.
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap, so the last column and the last row also show a line.
        outRect.set(0, 0, lineWidth, lineWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // The right strip runs down to bottom + lineWidth to fill the corner. For a child at
            // 0..100 with width 2, it covers x 100..102 and y 0..102, and the bottom strip covers
            // x 0..100 and y 100..102.
            c.drawRect(right, top, right + lineWidth, bottom + lineWidth, paint);
            c.drawRect(left, bottom, right, bottom + lineWidth, paint);
        }
    }
}

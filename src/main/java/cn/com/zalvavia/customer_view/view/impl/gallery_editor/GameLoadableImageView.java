/*
 * Image view that, when given a positive number, draws an index badge from GameManager over the
 * image after the normal draw. show(resId, num) sets the number, and show(resId) resets it to -1,
 * which turns the badge off.
 */
package cn.com.zalvavia.customer_view.view.impl.gallery_editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import cn.com.zalvavia.customer_view.view.impl.LoadableImageView;
import cn.com.zalvavia.tools.GameManager;

public class GameLoadableImageView extends LoadableImageView {


    public Paint paint;

    public int num = -1;

    public GameLoadableImageView(Context context) {
        super(context);
        init();
    }

    public GameLoadableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameLoadableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    public void show(int resId) {
        num = -1;
        setImageResource(resId);
    }

    public void show(int resId, int num) {
        this.num = num;
        setImageResource(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num > 0) {

            // Badge sizes are fractions of the view: in a 100×100 view the block is 22.4×37.12 and
            // the digits 21.12×34.56, placed at x = round(49 - 33.6) = 15 and y = round(45 -
            // 18.56) = 26.
            float block_w = getWidth() * 0.35F * 0.64F;
            float block_h = getHeight() * 0.58F * 0.64F;
            float num_w = getWidth() * 0.33F * 0.64F;
            float num_h = getHeight() * 0.54F * 0.64F;

            Bitmap bitmap = GameManager.getMicIndexBitmap(block_w, block_h, num_w, num_h, num, false);
            int x = Math.round(getWidth() * 0.49F - 1.5F * block_w);
            int y = Math.round(getHeight() * 0.45F - 0.5F * block_h); // 居上一点
            canvas.drawBitmap(bitmap, x, y, paint);
        }
    }
}

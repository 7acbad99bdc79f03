/*
 * Draws seven gift-quantity bitmaps on a ring around a central button, in a fixed 320dp square.
 * Tapping a quantity starts a 300 ms rotation that brings that item to the top of the ring.
 * Tapping the centre reports the mapped quantity through the callback. The fields current, target,
 * step and startTime carry the animation: onDraw keeps invalidating while target differs from
 * current, and snaps current to target once the duration has passed. The rects computed during the
 * last draw are the hit areas that onTouchEvent tests.
 */
package cn.com.zalvavia.customer_view.view.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.module.tools.util.IOUtil;
import com.module.tools.util.PXUtil;

public class PresentCountView extends AppCompatImageView {
    /**
     * Asset folder that all eight bitmaps are loaded from in init.
     */
    public static String path = "present_count";
    public int size;
    /**
     * Distance from the view centre to each ring item's centre; it is set in onMeasure.
     */
    public int r;
    public int center;
    public int itemSize;
    public int offset;
    public Bitmap button;
    public Bitmap count1;
    public Bitmap count2;
    public Bitmap count3;
    public Bitmap count4;
    public Bitmap count5;
    public Bitmap count6;
    public Bitmap count7;

    /**
     * Angle between neighbouring ring slots, set in onMeasure.
     */
    public float rotation;
    public Paint paint;
    public RectF rectFButton;
    public RectF rectFCount1;
    public RectF rectFCount2;
    public RectF rectFCount3;
    public RectF rectFCount4;
    public RectF rectFCount5;
    public RectF rectFCount6;
    public RectF rectFCount7;

    public AccelerateDecelerateInterpolator interpolator;
    public static final long DURATION = 300;
    /**
     * startTime is when the current rotation began, and step is how many slots it turns. current
     * is the item resting at the top, and target is the item the rotation moves there.
     */
    public long startTime = 0;
    public int step = 0;
    public int current = 0;
    public int target = 0;

    public PresentCountView(Context context) {
        super(context);
        init();
    }

    public PresentCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PresentCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Every constructor calls init, so each instance decodes all eight bitmaps once.
        button = IOUtil.assets2Bitmap(path + "/present_count_button.png");
        count1 = IOUtil.assets2Bitmap(path + "/present_count_1.png");
        count2 = IOUtil.assets2Bitmap(path + "/present_count_2.png");
        count3 = IOUtil.assets2Bitmap(path + "/present_count_3.png");
        count4 = IOUtil.assets2Bitmap(path + "/present_count_4.png");
        count5 = IOUtil.assets2Bitmap(path + "/present_count_5.png");
        count6 = IOUtil.assets2Bitmap(path + "/present_count_6.png");
        count7 = IOUtil.assets2Bitmap(path + "/present_count_7.png");

        interpolator = new AccelerateDecelerateInterpolator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec-derived size set here is replaced by the fixed 320dp square passed to the
        // superclass below. For example, at density 3: size 960, center 480, itemSize 246, offset
        // 123 and r 357.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        size = PXUtil.dip2px(320);
        center = size / 2;
        itemSize = PXUtil.dip2px(82);
        offset = itemSize / 2;
        r = center - offset;
        // 360 / 7 gives about 51.43 degrees per slot.
        rotation = 360 / 7f;

        int measureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(measureSpec, measureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawButton(canvas);
        drawCount(canvas);

        // While animating, every frame requests another. Once DURATION has elapsed, current takes
        // target and step and startTime reset, and a last invalidate draws the resting layout.
        if (target != current) {
            if (System.currentTimeMillis() - startTime >= DURATION) {
                current = target;// 最后结果为target
                startTime = 0;
                step = 0;
                invalidate();
            } else {
                invalidate();
            }
        }
    }

    public void drawButton(Canvas canvas) {
        canvas.drawBitmap(button, null, getRectF(center, center), paint);
    }

    /**
     * The rect is built on the first call and cached, so later calls return it regardless of x and
     * y. Until the first draw it is null, so centre taps cannot match.
     */
    public RectF getRectF(int x, int y) {
        int margin = PXUtil.dip2px(5);
        if (rectFButton == null) {
            rectFButton = new RectF(x - offset, y - offset, x + offset, y + offset);
        }

        return rectFButton;
    }

    public void drawCount(Canvas canvas) {
        // 依次绘制七个数量，显示位置随当前选中项旋转
        rectFCount1 = _realDrawCount(0, count1, canvas);
        rectFCount2 = _realDrawCount(1, count2, canvas);
        rectFCount3 = _realDrawCount(2, count3, canvas);
        rectFCount4 = _realDrawCount(3, count4, canvas);
        rectFCount5 = _realDrawCount(4, count5, canvas);
        rectFCount6 = _realDrawCount(5, count6, canvas);
        rectFCount7 = _realDrawCount(6, count7, canvas);
    }

    public RectF _realDrawCount(int i, Bitmap bitmap, Canvas canvas) {
        RectF rectF;
        int index = getShowIndex(i);
        if (target != current) {
            // Items use the moving position during a rotation and the resting slot otherwise.
            rectF = getAnimationRectF(index);
            canvas.drawBitmap(bitmap, null, rectF, paint);
        } else {
            rectF = getRectF(index);
            canvas.drawBitmap(bitmap, null, rectF, paint);
        }
        return rectF;
    }

    public int getShowIndex(int index) {
        // Converts an item to the slot it rests in, counting from the top. For example, with
        // current 2, item 2 lands in slot 0 and item 0 in slot (0 + 7 - 2) % 7 = 5.
        return (index + 7 - current) % 7;
    }

    public RectF getAnimationRectF(int index) {
        // Slot 0 sits at 270 degrees, which is straight up because screen y grows downward; higher
        // slots follow clockwise.
        float angle = (270 + index * rotation) % 360;

        // 已经过的时间
        long time = System.currentTimeMillis() - startTime;
        // 动画进度
        float fraction = interpolator.getInterpolation(time * 1f / DURATION);
        // The ring turns the shorter way. Steps up to 3 subtract angle; larger steps add (7 -
        // step) slots instead. For example, from current 0 to target 5 the step is 5, so item 5
        // moves from slot 5 (about 167 degrees) forward 2 slots to 270.
        if (step <= 3) {
            angle = (angle - step * rotation * fraction + 360) % 360;
        } else {
            angle = (angle + (7 - step) * rotation * fraction) % 360;
        }

        // Polar to screen coordinates around the centre, with the item rect centred on that point.
        int x = (int) (center + Math.round(r * Math.cos(angle * Math.PI / 180)));
        int y = (int) (center + Math.round(r * Math.sin(angle * Math.PI / 180)));
        return new RectF(x - offset, y - offset, x + offset, y + offset);
    }

    public RectF getRectF(int index) {
        float angle = (270 + index * rotation) % 360;

        int x = (int) (center + Math.round(r * Math.cos(angle * Math.PI / 180)));
        int y = (int) (center + Math.round(r * Math.sin(angle * Math.PI / 180)));
        return new RectF(x - offset, y - offset, x + offset, y + offset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 只有在没有动画的时候才接收点击事件
        if (current == target) {
            // This runs for each touch event delivered here, not only for a completed tap.
            if (isClick(rectFButton, event)) {
                // 点击中央按钮回调选择的数量
                if (callback != null) {
                    callback.setCount(getRealCount(current));
                }
            } else {
                // 判断是否点击按钮
                if (isClick(rectFCount1, event)) target = 0;
                if (isClick(rectFCount2, event)) target = 1;
                if (isClick(rectFCount3, event)) target = 2;
                if (isClick(rectFCount4, event)) target = 3;
                if (isClick(rectFCount5, event)) target = 4;
                if (isClick(rectFCount6, event)) target = 5;
                if (isClick(rectFCount7, event)) target = 6;

                // 计算要转动的步数
                step = ((target - current) + 7) % 7;
                startTime = System.currentTimeMillis();

                invalidate();
            }
        }
        // The superclass result decides whether the later events of the same gesture are delivered
        // to this view.
        return super.onTouchEvent(event);
    }

    public boolean isClick(RectF rectF, MotionEvent event) {
        if (rectF != null && rectF.contains(event.getX(), event.getY())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据序号获取真实的数量
     */
    public int getRealCount(int index) {
        // Maps the item index at the top to a gift quantity; an index outside 0..6 falls back to
        // 1.
        int count = 1;
        switch (index) {
            case 0:
                count = 1;
                break;
            case 1:
                count = 10;
                break;
            case 2:
                count = 30;
                break;
            case 3:
                count = 66;
                break;
            case 4:
                count = 188;
                break;
            case 5:
                count = 520;
                break;
            case 6:
                count = 1314;
                break;
        }

        return count;
    }

    /**
     * While null, taps on the centre button are ignored.
     */
    public PresentCountSelectCallback callback;

    public void setCallback(PresentCountSelectCallback callback) {
        this.callback = callback;
    }

    public interface PresentCountSelectCallback {
        void setCount(int count);
    }
}

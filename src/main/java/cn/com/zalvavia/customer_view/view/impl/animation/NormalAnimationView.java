/*
 * Flies a gift image along a path of three points. The image grows from scale 0 to full size while
 * moving from a start point to a center point, then shrinks back to 0 while moving on to an end
 * point. showAnimation fills any missing point with a default near the top middle of the screen,
 * cancels any earlier run, loads the image, and starts one AnimatorSet after a delay. The view is
 * the set's listener: it turns visible when the set starts and gone when it ends, then calls the
 * optional AnimationCallback. currentAnimSet holds the latest set, so a newer call supersedes an
 * older one, even one still waiting on its delay.
 */
package cn.com.zalvavia.customer_view.view.impl.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.com.zalvavia.customer_view.view.impl.LoadableImageView;
import cn.com.zalvavia.glide.ImageLoad;

import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

/**
 * 普通增量动画
 */
public class NormalAnimationView extends LoadableImageView implements Animator.AnimatorListener {


    /**
     * Pixel amounts subtracted from every translation target. Example: a point x of 540 with
     * offset_x of 225 px gives translationX 315.
     */
    public int normal_animation_offset_x;
    public int normal_animation_offset_y;

    /**
     * Base time in ms. Move-in takes it minus 200 and move-out it plus 200, so the default run is
     * 800+1200 = 2000 ms.
     */
    public static int NORMAL_ANIMATION_DURATION = 1000;

    /**
     * Scale 0 makes the image invisible at both ends of the path.
     */
    public static float NORMAL_ANIMATION_SCALE_SMALL = 0.000f;

    public static float NORMAL_ANIMATION_SCALE_BIG = 1.000f;

    public static final int X = 0;
    public static final int Y = 1;


    public NormalAnimationView(Context context) {
        super(context);
        init(context);
    }

    public NormalAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NormalAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        normal_animation_offset_x = PXUtil.dip2px(75);
        normal_animation_offset_y = PXUtil.dip2px(15);
    }

    /**
     * 默认普通礼物起点
     */
    private Integer[] getDefaultStartPosition() {
        // Default point: the horizontal middle of the screen, at status bar height plus 10 dp
        // down. It is used for start, end and center alike, so with all three missing the image
        // grows and shrinks in one spot.
        int heightOffset = ScreenUtils.getStatusHeight(getContext()) + PXUtil.dip2px(10);
        Integer[] start = new Integer[]{0, 0};//View loc[0]和loc[1]
        start[X] = ScreenUtils.getScreenWidth(getContext()) / 2;
        start[Y] = heightOffset;
        return start;
    }


    /**
     * @param imageUrl       图片Url
     * @param start          起点x,y坐标，没有就为空
     * @param end            终点x,y坐标，没有就为空
     * @param centerPosition 中点x,y坐标，没有就为空
     * @param delay          延迟
     * @param heightOffset   高度偏移
     */
    public void showAnimation(String imageUrl, Integer[] start, Integer[] end, Integer[] centerPosition, int delay, int heightOffset) {

        // A null array, or one with fewer than two entries, falls back to the default. Longer
        // arrays are accepted, and only entries 0 and 1 are read.
        if (start == null || start.length < 2) {
            start = getDefaultStartPosition();
        }
        if (end == null || end.length < 2) {
            end = getDefaultStartPosition();
        }

        if (centerPosition == null || centerPosition.length < 2) {
            centerPosition = getDefaultStartPosition();
        }

        // Stops any view Animation still running and clears it, so only the animator set built
        // below moves the view.
        if (getAnimation() != null && !getAnimation().hasEnded()) {
            getAnimation().cancel();
        }

        clearAnimation();

        // Detached before cancel, so the old set's end callback, which cancel fires on a started
        // set, neither hides the view nor calls animationCallback for a run being replaced.
        if (currentAnimSet != null) {
            currentAnimSet.removeListener(this);
            currentAnimSet.cancel();
        }


        ImageLoad.loadImage(getContext(), imageUrl, this);

        // The zero-length init animators place the view at the start point with scale 0 at the
        // very start of the set.
        ObjectAnimator initX = ObjectAnimator.ofFloat(this, "x", start[X]);
        ObjectAnimator initY = ObjectAnimator.ofFloat(this, "y", start[Y]);
        initX.setDuration(0);
        initY.setDuration(0);

        ObjectAnimator initScaleX = ObjectAnimator.ofFloat(this, "scaleX", NORMAL_ANIMATION_SCALE_SMALL);
        ObjectAnimator initScaleY = ObjectAnimator.ofFloat(this, "scaleY", NORMAL_ANIMATION_SCALE_SMALL);
        initScaleX.setDuration(0);
        initScaleY.setDuration(0);

        ObjectAnimator moveInTrasX = ObjectAnimator.ofFloat(this, "translationX", start[X] - normal_animation_offset_x, centerPosition[X] - normal_animation_offset_x);
        ObjectAnimator moveInTrasY = ObjectAnimator.ofFloat(this, "translationY", start[Y] - normal_animation_offset_y, centerPosition[Y] - normal_animation_offset_y);
        moveInTrasX.setDuration(NORMAL_ANIMATION_DURATION - 200);
        moveInTrasY.setDuration(NORMAL_ANIMATION_DURATION - 200);
        ObjectAnimator moveInScaleX = ObjectAnimator.ofFloat(this, "scaleX", NORMAL_ANIMATION_SCALE_SMALL, NORMAL_ANIMATION_SCALE_BIG);
        ObjectAnimator moveInScaleY = ObjectAnimator.ofFloat(this, "scaleY", NORMAL_ANIMATION_SCALE_SMALL, NORMAL_ANIMATION_SCALE_BIG);
        moveInScaleX.setDuration(NORMAL_ANIMATION_DURATION - 200);
        moveInScaleY.setDuration(NORMAL_ANIMATION_DURATION - 200);


        ObjectAnimator moveOutTrasX = ObjectAnimator.ofFloat(this, "translationX", centerPosition[X] - normal_animation_offset_x, end[X] - normal_animation_offset_x);
        // heightOffset is subtracted only from the final y, lifting the end point by that many
        // pixels.
        ObjectAnimator moveOutTrasY = ObjectAnimator.ofFloat(this, "translationY", centerPosition[Y] - normal_animation_offset_y, end[Y] - normal_animation_offset_y - heightOffset);
        moveOutTrasX.setDuration(NORMAL_ANIMATION_DURATION + 200);
        moveOutTrasY.setDuration(NORMAL_ANIMATION_DURATION + 200);

        // By default move-out starts 800 ms in, just as the 800 ms move-in ends.
        moveOutTrasX.setStartDelay(NORMAL_ANIMATION_DURATION - 200);
        moveOutTrasY.setStartDelay(NORMAL_ANIMATION_DURATION - 200);

        ObjectAnimator moveOutScaleX = ObjectAnimator.ofFloat(this, "scaleX", NORMAL_ANIMATION_SCALE_BIG, NORMAL_ANIMATION_SCALE_SMALL);
        ObjectAnimator moveOutScaleY = ObjectAnimator.ofFloat(this, "scaleY", NORMAL_ANIMATION_SCALE_BIG, NORMAL_ANIMATION_SCALE_SMALL);
        moveOutScaleX.setDuration(NORMAL_ANIMATION_DURATION + 200);
        moveOutScaleY.setDuration(NORMAL_ANIMATION_DURATION + 200);
        moveOutScaleX.setStartDelay(NORMAL_ANIMATION_DURATION - 200);
        moveOutScaleY.setStartDelay(NORMAL_ANIMATION_DURATION - 200);


        final AnimatorSet animSet = new AnimatorSet();
        // Every with and before in this chain relates to initX, the animator given to play.
        // moveInTrasX and moveOutTrasX come after it, and the rest run with it. Since initX takes
        // no time, everything starts at once, and only the move-out start delays keep the two
        // phases in order.
        animSet.play(initX).with(initY).with(initScaleX).with(initScaleY).before(moveInTrasX).with(moveInTrasY).with(moveInScaleX).with(moveInScaleY).before(moveOutTrasX).with(moveOutTrasY).with(moveOutScaleX).with(moveOutScaleY);

        animSet.addListener(this);
        currentAnimSet = animSet;
        // The identity check lets a newer showAnimation call made during the delay win. The older
        // set is no longer currentAnimSet, so it is never started. A delay of 0 still posts, so
        // the start happens on a later turn of the message loop.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animSet == currentAnimSet) {
                    animSet.start();
                }
            }
        }, delay);


    }


    @Override
    public void onAnimationStart(Animator animator) {
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Hides the image, then calls the callback if one was set.
        this.setVisibility(View.GONE);
        if(animationCallback != null){
            animationCallback.onAnimationEnd();
        }
    }


    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }



    /**
     * The callback is kept across runs. Each finished set calls it once, after the view is set to
     * GONE.
     */
    public void setAnimationCallback(AnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

    public interface AnimationCallback{
        void onAnimationEnd();
    }
    private AnimationCallback animationCallback;
    private AnimatorSet currentAnimSet;
}

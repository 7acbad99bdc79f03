/*
 * Plays a scrolling banner for every receiver of a present in turn. showAnimation resets the round
 * counter, and _realShowAnimation builds one AnimatorSet per receiver: the layout fades in, the
 * scroll content slides leftward twice, and the layout fades out. The view listens to its own
 * sets; each end moves to the next receiver and starts a new set, and after the last receiver the
 * view is hidden. currentSet tracks the running round so a new showAnimation call can cancel it.
 */
package cn.com.zalvavia.customer_view.view.impl.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.customer_view.presenter.IPresenterGlobalAnimation;
import cn.com.zalvavia.customer_view.presenter.impl.GlobalAnimationPresenter;
import cn.com.zalvavia.customer_view.view.IViewGlobalAnimation;

import com.module.mvpframe.view.customer_view.BaseRelativeLayout;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.im.chat_room.bean.PresentReceiver;

/**
 * 全局动画
 */
public class GlobalAnimationView extends BaseRelativeLayout<IPresenterGlobalAnimation> implements IViewGlobalAnimation, Animator.AnimatorListener {


    public TextView senderName;

    public TextView receiverName;

    public TextView goodsName;

    public TextView count;

    public HorizontalScrollView scroll;

    /**
     * Hold time in ms before the fade-out. It matches the two 2500 ms passes of the scroll slide.
     */
    public static int GLOBAL_ANIMATION_DURATION = 5000;


    public GlobalAnimationView(Context context) {
        super(context);
    }

    public GlobalAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void doInflateContentView() {
        inflate(R.layout.global_animation);
    }

    @Override
    public void doInitViews() {
        senderName = find_view(R.id.sender_name);
        receiverName = find_view(R.id.receiver_name);
        goodsName = find_view(R.id.goods_name);
        count = find_view(R.id.goods_count);
        scroll = find_view(R.id.scroll);
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new GlobalAnimationPresenter(getActivity_(), this));
    }


    public PresentAnimationInfo info;
    /**
     * times is the receiver count; currentTimes is the zero-based index of the receiver on screen.
     */
    public int times;

    public int currentTimes;

    private AnimatorSet currentSet;


    public void showAnimation(PresentAnimationInfo info) {
        // The listener is removed before cancel because cancelling a running AnimatorSet still
        // calls onAnimationEnd. Here that would advance the old info to its next receiver or hide
        // the view.
        if (currentSet != null) {
            currentSet.removeListener(this);
            currentSet.cancel();
            currentSet = null;
        }
        this.info = info;
        // Expects at least one receiver, since _realShowAnimation reads position 0 straight away.
        times = info.getReceiverList().size();
        currentTimes = 0;
       _realShowAnimation();
    }


    public void _realShowAnimation() {

        PresentReceiver receiver = info.getReceiverList().get(currentTimes);
        senderName.setText(info.getSenderName());
        receiverName.setText(receiver.receiverName);
        goodsName.setText(info.getGoodsName());
        count.setText(String.valueOf(info.getCount()));

        ObjectAnimator moveInAlpha = ObjectAnimator.ofFloat(this, "alpha", 0F, 1F);
        moveInAlpha.setDuration(200);

        // Measuring with UNSPECIFIED specs lets the scroll report its full content width instead
        // of a width limited by the parent. The slide then starts shifted right by that whole
        // width and ends 50 px left of rest.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        scroll.measure(w, h);

        ObjectAnimator move = ObjectAnimator.ofFloat(scroll, "translationX", scroll.getMeasuredWidth(), -50);
        move.setDuration(2500);
        // One repeat plays the 2500 ms slide twice, 5000 ms in all.
        move.setRepeatCount(1);

        ObjectAnimator moveOutAlpha = ObjectAnimator.ofFloat(this, "alpha", 1F, 0F);
        moveOutAlpha.setDuration(200);
        moveOutAlpha.setStartDelay(GLOBAL_ANIMATION_DURATION+200);



        final AnimatorSet animSet = new AnimatorSet();
        // Fade-in and slide start together. Fade-out waits for the 200 ms fade-in plus its own
        // 5200 ms delay, so it starts at 5400 ms and each round ends at 5600 ms.
        animSet.play(moveInAlpha).with(move).before(moveOutAlpha);

        animSet.addListener(this);

        // Kept so a later showAnimation call can detach and cancel whichever round is running.
        currentSet = animSet;
        animSet.start();

    }


    @Override
    public void onAnimationStart(Animator animator) {
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Example: with 3 receivers, times is 3. The ends at currentTimes 0 and 1 start the next
        // round, and the end at 2 hides the view. Between rounds the view is not hidden, and the
        // new set's start sets VISIBLE again.
        if(currentTimes < times-1){
            currentTimes ++;
            _realShowAnimation();
        }else{
            this.setVisibility(View.GONE);
        }


    }


    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}

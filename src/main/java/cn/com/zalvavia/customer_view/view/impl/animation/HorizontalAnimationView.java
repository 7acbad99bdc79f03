/*
 * Slides a gift banner for one receiver in from the left, holds it, and slides it out to the
 * right. showAnimation stores the info and end listener. _realShowAnimation fills the sender,
 * receiver, goods image and count views and runs one AnimatorSet. The view listens to that set: it
 * becomes visible when the set starts and gone when it ends, then notifies the listener. Inflation
 * and view lookup happen in doInflateContentView and doInitViews; the constructors only convert
 * two dp sizes to pixels.
 */
package cn.com.zalvavia.customer_view.view.impl.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalvavia.MainApplication;
import cn.com.zalvavia.R;
import cn.com.zalvavia.customer_view.presenter.IPresenterHorizontalAnimation;
import cn.com.zalvavia.customer_view.presenter.impl.HorizontalAnimationPresenter;
import cn.com.zalvavia.customer_view.view.IViewHorizontalAnimation;
import cn.com.zalvavia.glide.ImageLoad;

import com.module.mvpframe.view.customer_view.BaseRelativeLayout;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.im.chat_room.bean.PresentReceiver;
import com.module.tools.util.PXUtil;

/**
 * 水平飞屏动画
 */
public class HorizontalAnimationView extends BaseRelativeLayout<IPresenterHorizontalAnimation> implements IViewHorizontalAnimation, Animator.AnimatorListener {


    public ImageView senderAvatar;
    public TextView senderName;

    public ImageView receiverAvatar;
    public TextView receiverName;

    public ImageView goodsImage;

    public TextView count;

    public RelativeLayout body;

    public int horizontal_animation_offset_x;
    public int horizontal_animation_offset_y;

    /**
     * Time in ms the banner rests in place between slide-in and slide-out. It is public and
     * mutable, so a change affects every later run.
     */
    public static int HORIZONTAL_ANIMATION_DURATION = 2000;

    private AnimationEndListener animationEndListener;


    public static final int X = 0;
    public static final int Y = 1;


    public HorizontalAnimationView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Converts 155 dp and 100 dp to pixels through PXUtil using the given context.
     */
    private void init(Context context) {
        horizontal_animation_offset_x = PXUtil.dip2px(context,155);
        horizontal_animation_offset_y = PXUtil.dip2px(context,100);
    }

    @Override
    public void doInflateContentView() {
        inflate(R.layout.horizontal_animation_view);
    }

    public void doInitViews() {
        body = find_view(R.id.body);
        senderAvatar = find_view(R.id.sender_avatar);
        senderName = find_view(R.id.sender_name);
        receiverAvatar = find_view(R.id.reciver_avatar);
        receiverName = find_view(R.id.receiver_name);
        goodsImage = find_view(R.id.goods_image);
        count = find_view(R.id.count);
    }

    @Override
    public void doRegisterSubViews() {
        super.doRegisterSubViews();
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new HorizontalAnimationPresenter(getActivity_(), this));
    }


    public PresentAnimationInfo info;

    /**
     * index must be a valid position in info's receiver list. info and the listener are stored
     * first because _realShowAnimation and onAnimationEnd read them.
     */
    public void showAnimation(PresentAnimationInfo info, int index,AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
        this.info = info;
        _realShowAnimation(index);
    }


    public void _realShowAnimation(int index) {

        PresentReceiver receiver = info.getReceiverList().get(index);
        senderName.setText(info.getSenderName());
        receiverName.setText(receiver.receiverName);
        ImageLoad.loadImageCircle(MainApplication.getInstance(), info.getSenderAvatar(), senderAvatar);
        ImageLoad.loadImageCircle(MainApplication.getInstance(), receiver.receiverAvatar, receiverAvatar);
        ImageLoad.loadImage(MainApplication.getInstance(), info.getGoodsImage(), goodsImage);
        count.setText(String.valueOf(info.getCount()));

        // A single target value with zero duration makes x jump at once to -3000 px, far off the
        // left edge, before the slide-in begins.
        ObjectAnimator initX = ObjectAnimator.ofFloat(this, "x", -3000F);
        initX.setDuration(0);
        ObjectAnimator moveInTrasX = ObjectAnimator.ofFloat(this, "translationX", -3000F, 0F);
        moveInTrasX.setDuration(500);
        ObjectAnimator moveOutTrasX = ObjectAnimator.ofFloat(this, "translationX", 0F, 3000F);
        moveOutTrasX.setDuration(500);
        moveOutTrasX.setStartDelay(HORIZONTAL_ANIMATION_DURATION+500);


        final AnimatorSet animSet = new AnimatorSet();
        // Both before calls tie to initX, not to each other. Slide-in and slide-out therefore
        // start together once the zero-length initX ends. The slide-out's start delay of
        // HORIZONTAL_ANIMATION_DURATION+500 (2500 ms by default) is what puts it after the 500 ms
        // slide-in, giving a 2000 ms hold and a 3000 ms run.
        animSet.play(initX).before(moveInTrasX).before(moveOutTrasX);

        animSet.addListener(this);

        animSet.start();

    }


    @Override
    public void onAnimationStart(Animator animator) {
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Hides the banner, then notifies. A null listener just skips the notice.
        this.setVisibility(View.GONE);
        if(animationEndListener != null){
            animationEndListener.onAnimationEnd();
        }
    }


    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }


    /**
     * Callback passed to showAnimation. It is called once when the set finishes, after the view is
     * GONE.
     */
    public interface AnimationEndListener{
        void onAnimationEnd();
    }

}

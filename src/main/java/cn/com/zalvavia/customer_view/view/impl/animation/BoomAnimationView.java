/*
 * Shows a gift banner for one receiver of a present. It fills the sender, receiver, goods and
 * count views from a PresentAnimationInfo, fades the whole layout in and out with an AnimatorSet,
 * and plays an SVGA effect from the app assets on top. The view listens to its own set: it turns
 * visible when the set starts and gone when it ends, then tells the AnimationEndListener handed to
 * showAnimation. Callers choose the receiver by index, so stepping through several receivers is up
 * to the code that supplies the listener.
 */
package cn.com.zalvavia.customer_view.view.impl.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalvavia.MainApplication;
import cn.com.zalvavia.R;
import cn.com.zalvavia.customer_view.presenter.IPresenterBoomAnimation;
import cn.com.zalvavia.customer_view.presenter.impl.BoomAnimationPresenter;
import cn.com.zalvavia.customer_view.view.IViewBoomAnimation;
import cn.com.zalvavia.glide.ImageLoad;

import com.module.mvpframe.view.customer_view.BaseRelativeLayout;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.im.chat_room.bean.PresentReceiver;
import com.module.tools.util.Logger;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 飞屏动画
 */
public class BoomAnimationView extends BaseRelativeLayout<IPresenterBoomAnimation> implements IViewBoomAnimation, Animator.AnimatorListener {


    public ImageView senderAvatar;
    public TextView senderName;

    public ImageView receiverAvatar;
    public TextView receiverName;

    public ImageView goodsImage;
    public TextView goodsName;

    public TextView count;

    /**
     * Opaque hold time in ms before the fade-out. It is a public, mutable static, so a change
     * applies to every later call on any instance.
     */
    public static int BOOM_ANIMATION_DURATION = 4000;

    private AnimationEndListener animationEndListener;

    private SVGAImageView svgaImageView;


    public BoomAnimationView(Context context) {
        super(context);
        init(context);
    }

    public BoomAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BoomAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates boom_animation_view straight into this layout and looks up the children here, while
     * doInflateContentView and doInitViews stay empty. All three constructors call it, so the
     * fields are set before showAnimation can run.
     */
    private void init(Context context){
        View.inflate(context, R.layout.boom_animation_view,this);
        svgaImageView = find_view(R.id.iv_svga);
        senderAvatar = find_view(R.id.sender_avatar);
        senderName = find_view(R.id.sender_name);
        receiverAvatar = find_view(R.id.reciver_avatar);
        receiverName = find_view(R.id.receiver_name);
        goodsImage = find_view(R.id.goods_image);
        goodsName = find_view(R.id.goods_name);
        count = find_view(R.id.count);
    }

    @Override
    public void doInflateContentView() {

    }

    public void doInitViews() {

    }

    @Override
    public void doRegisterSubViews() {
        super.doRegisterSubViews();
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new BoomAnimationPresenter(getActivity_(), this));
    }


    public PresentAnimationInfo info;

    /**
     * Stores the listener and info first, because _realShowAnimation reads info and onAnimationEnd
     * reads the listener. index must be a valid position in info's receiver list.
     */
    public void showAnimation(PresentAnimationInfo info, int index, AnimationEndListener animationEndListener) {
        Logger.d("显示动画"+index);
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
        goodsName.setText(info.getGoodsName());
        count.setText(String.valueOf(info.getCount()));

        // Fade-in lasts 200 ms. The set chains the fade-out after it, and it then waits
        // BOOM_ANIMATION_DURATION+200 ms more. With the default 4000 the layout stays opaque for
        // 4200 ms, and the set runs 200+4200+200 = 4600 ms.
        ObjectAnimator moveInAlpha = ObjectAnimator.ofFloat(this, "alpha", 0F, 1F);
        moveInAlpha.setDuration(200);
        ObjectAnimator moveOutAlpha = ObjectAnimator.ofFloat(this, "alpha", 1F, 0F);
        moveOutAlpha.setDuration(200);
        moveOutAlpha.setStartDelay(BOOM_ANIMATION_DURATION+200);


        final AnimatorSet animSet = new AnimatorSet();
        animSet.play(moveInAlpha).before(moveOutAlpha);

        // Registered on the set, so onAnimationStart and onAnimationEnd fire once for the whole
        // set, not once per animator.
        animSet.addListener(this);

        animSet.start();

        //加载飞屏动画svga
        SVGAParser svgaParser = new SVGAParser(MainApplication.getInstance());
        // The SVGA asset is decoded again on each call and starts only when parsing completes, so
        // it runs beside the fade set rather than in step with it. If decoding fails, onError does
        // nothing and only the banner shows.
        svgaParser.decodeFromAssets("svga/boom.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                svgaImageView.setVideoItem(svgaVideoEntity);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {

            }
        });

    }


    @Override
    public void onAnimationStart(Animator animator) {
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Hides the layout before notifying. A null listener is allowed and just skips the notice.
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
     * Callback given to showAnimation. It is called once per finished set, after the view has been
     * set to GONE.
     */
    public interface AnimationEndListener{
        void onAnimationEnd();
    }

}

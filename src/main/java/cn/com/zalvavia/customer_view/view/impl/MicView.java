/*
 * Widget for one mic slot. setUserData takes a MicStatus and draws either an empty slot, with a
 * sofa image chosen from the lock and mute flags, or an occupied one with avatar, headwear,
 * nickname and mute icon, and stores the status that the is* helpers read. showRipper shows or
 * hides the speaking ripple from per-speaker volume reports. showRoomFace, showGif and showGame
 * play timed overlays and report their start and end through AnimationPlayingListener. The
 * overridden view id holds the seated user's uid, or -1 after a reset.
 */
package cn.com.zalvavia.customer_view.view.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.customer_view.RippleLayout;
import cn.com.zalvavia.customer_view.presenter.IPresenterMic;
import cn.com.zalvavia.customer_view.presenter.impl.MicPresenter;
import cn.com.zalvavia.customer_view.view.IViewMic;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.room.InteractionMember;
import cn.com.zalvavia.model.bean.room.MicStatus;
import cn.com.zalvavia.model.bean.room_face.RoomFace;
import cn.com.zalvavia.tools.UserCache;

import com.module.mvpframe.view.customer_view.BaseRelativeLayout;
import com.module.tools.im.chat_room.bean.Game;
import com.module.tools.util.PXUtil;

import io.agora.rtc.IRtcEngineEventHandler;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MicView extends BaseRelativeLayout<IPresenterMic> implements IViewMic {

    public RippleLayout ripper;
    public ImageView headwear;
    public ImageView avatar;
    public TextView name;
    public ImageView muted;
    public GifImageView gifView;
    public GameView gameView;


    public MicView(Context context) {
        super(context);
        init(context);
    }

    public MicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Converts the fixed dp offsets to pixels once per instance, filling the public offset fields
     * below.
     */
    private void init(Context context) {

        normal_animation_offset = PXUtil.dip2px(context, 75);
        horizontal_animation_offset_x = PXUtil.dip2px(context, 155);
        horizontal_animation_offset_y = PXUtil.dip2px(context, 52);

    }

    public int horizontal_animation_offset_x;
    public int horizontal_animation_offset_y;

    public int normal_animation_offset;

    /**
     * Indexes into the two-element position arrays used by getNamePosition.
     */
    public static final int X = 0;
    public static final int Y = 1;

    @Override
    public void doInflateContentView() {
        inflate(R.layout.mic_view);
    }

    @Override
    public void doInitViews() {

        ripper = find_view(R.id.ripper);
        headwear = find_view(R.id.headwear);
        avatar = find_view(R.id.avatar);
        name = find_view(R.id.name);
        muted = find_view(R.id.muted);
        gifView = find_view(R.id.gif_view);
        gameView = find_view(R.id.game_view);


        // The plain sofa image stays until setUserData supplies a status.
        avatar.setImageResource(R.drawable.mic_view_sofa);

        // The ripple animation keeps running from here; showRipper only changes its visibility,
        // and onDestroy stops it.
        ripper.startRippleAnimation();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before doInitViews has found the view.
        if (ripper != null)
            ripper.stopRippleAnimation();
    }

    @Override
    public void doRegisterSubViews() {

        // Only gameView is registered here; unlike GameView, this method does not call
        // super.doRegisterSubViews.
        registerSubView(gameView);

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new MicPresenter(getActivity_(), this));
    }

    /**
     * The current status, null until setUserData runs and cleared again by resetViewAndData.
     * isMuted and isLock dereference it without a check, so they need setUserData to have run
     * first.
     */
    MicStatus status;

    public void setUserData(MicStatus status) {

        // The reset runs first so no stale id, name or avatar carries over. It also nulls status,
        // which is assigned again just below before any is* helper reads it.
        resetViewAndData();

        this.status = status;

        // status must be non-null, because getConn is called on it unchecked.
        InteractionMember entity = status.getConn();

        if (entity == null) {

            muted.setVisibility(GONE);
            ripper.setVisibility(GONE);
            // For an empty slot, a locked one shows the locked sofa (isEmpty is true here since
            // conn is null). An unlocked one shows the muted or plain sofa, depending on whether
            // micEnable is "0".
            if (isLock()) {

                if (isEmpty()) {
                    avatar.setImageResource(R.drawable.mic_view_sofa_locked);
                }

            } else {
                if (isMuted()) {
                    avatar.setImageResource(R.drawable.mic_view_sofa_mute);
                } else {
                    avatar.setImageResource(R.drawable.mic_view_sofa);
                }
            }

            setHeadWear(null);


        } else {

            // The uid string must parse as an int, or Integer.valueOf throws
            // NumberFormatException; for example "1024" sets id 1024.
            setId(Integer.valueOf(entity.getUid()));
            setAvatar(entity.getAvatar());
            setHeadWear(entity.getEffectHeadUrl());
            setName(entity.getNick());
            // The checks run in order. If userMicEnable is "0", the mute icon shows and the ripple
            // hides. Otherwise, if tmpHideMuteIcon is "1", the icon hides and the slot's micEnable
            // is never checked. Only after both does micEnable "0" show the icon.
            if (isMuteUser()) {
                muted.setVisibility(VISIBLE);
                ripper.setVisibility(GONE);
                return;
            }

            if (tmpHideMuteIcon()) {
                muted.setVisibility(GONE);
                return;
            }

            if (isMuted()) {

                muted.setVisibility(VISIBLE);
                ripper.setVisibility(GONE);

            } else {
                // Ripple visibility is left unchanged here; showRipper sets it from volume
                // reports.
                muted.setVisibility(GONE);
            }
        }
    }

    public boolean tmpHideMuteIcon() {
        // True only when someone is seated and their tmpHideMuteIcon is exactly "1".
        return status.getConn() != null
                && "1".equals(status.getConn().getTmpHideMuteIcon());
    }

    public boolean isMuteUser() {
        return status.getConn() != null
                && "0".equals(status.getConn().getUserMicEnable());
    }

    /**
     * Returns false while no status is set, so a view that was never filled does not count as
     * empty.
     */
    public boolean isEmpty() {
        if (status != null) {
            return (status.getConn() == null);
        } else {
            return false;
        }

    }

    public MicStatus getStatus() {
        return status;
    }

    public void setAvatar(String avatarPath) {

        ImageLoad.loadImageCircle(activity, avatarPath, avatar, R.drawable.default_avatar);
    }

    private void setHeadWear(String headwearPath) {

        if (headwear != null) {
            // A null or empty path hides the headwear; setUserData passes null for empty slots.
            if (TextUtils.isEmpty(headwearPath)) {
                headwear.setVisibility(GONE);
            } else {
                headwear.setVisibility(VISIBLE);

                ImageLoad.loadImagGif(activity, headwearPath, headwear);
            }

        }
    }

    public void setName(String name) {
        this.name.setText(name);
    }

    public void resetViewAndData() {

        // -1 marks that no user is seated, and getId returns it.
        id = -1;

        status = null;

        avatar.setImageResource(R.drawable.mic_view_sofa);

        name.setText("");

    }

    public boolean isMuted() {
        return "0".equals(status.getMicEnable());
    }

    public boolean isLock() {
        return "0".equals(status.getSeatEnable());
    }

    /**
     * Holds the seated user's uid. getId and setId are overridden to read and write this field
     * instead of the View's own id.
     */
    public int id;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {

        this.id = id;

    }

    public interface AnimationPlayingListener {

        void onAnimationStatusChange(boolean isPlaying);

    }

    /**
     * Only the effect's gif resource is used.
     */
    public void showRoomFace(final RoomFace effect, final AnimationPlayingListener animationPlayingListener) {

        showGif(effect.gif, animationPlayingListener);


    }

    /**
     * Reports true before the gif starts and false once it is hidden 2000 ms later; the listener
     * may be null.
     */
    public void showGif(int gifId, final AnimationPlayingListener animationPlayingListener) {
        if (animationPlayingListener != null) {
            animationPlayingListener.onAnimationStatusChange(true);
        }
        GifDrawable gifFromResDrawable = null;
        // On IOException the drawable stays null, and setImageDrawable receives null.
        try {
            gifFromResDrawable = new GifDrawable(getResources(), gifId);
        } catch (IOException e) {
            e.printStackTrace();
        }
        gifView.setVisibility(VISIBLE);
        gifView.setImageDrawable(gifFromResDrawable);
        // This is a fixed 2000 ms, regardless of the gif's own length.
        gifView.postDelayed(new Runnable() {
            @Override
            public void run() {

                gifView.setVisibility(GONE);
                if (animationPlayingListener != null) {
                    animationPlayingListener.onAnimationStatusChange(false);
                }
            }
        }, 2000);
    }

    /**
     * Returns the centre of the name label in window coordinates; for example, a label at (300,
     * 500) that is 120 x 40 px gives {360, 520}.
     */
    public Integer[] getNamePosition() {

        int[] position = new int[]{0, 0};
        name.getLocationInWindow(position);

        Integer[] end = new Integer[]{0, 0};

        end[X] = position[X] + name.getWidth() / 2;
        end[Y] = position[Y] + name.getHeight() / 2;

        return end;

    }

    /**
     * Same listener protocol as showGif, but the end is reported when gameView is hidden after
     * GameView.TOTAL_TIME, 4000 ms.
     */
    public void showGame(final Game game, final AnimationPlayingListener animationPlayingListener) {

        if (animationPlayingListener != null) {
            animationPlayingListener.onAnimationStatusChange(true);
        }

        gameView.setVisibility(VISIBLE);

        // For game index 1, GameView schedules its gif hide at 4100 ms, after this 4000 ms hide of
        // gameView itself.
        gameView.show(game);

        gameView.postDelayed(new Runnable() {
            @Override
            public void run() {

                gameView.setVisibility(GONE);
                if (animationPlayingListener != null) {
                    animationPlayingListener.onAnimationStatusChange(false);
                }

            }
        }, GameView.TOTAL_TIME);

    }

    /**
     * Shows the ripple only when the seated user appears in speakers with a volume above 0.
     * Speakers are scanned in order and the first match decides. A null speaker or a null seated
     * uid hides the ripple and stops the scan.
     */
    public void showRipper(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        if (status != null) {
            if (status.getConn() != null) {
                if (speakers != null && speakers.length != 0) {
                    for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                        if (speaker == null || status.getConn().getUid() == null) {
                            ripper.setVisibility(GONE);
                            return;
                        }
                        // uid 0 stands for the local user
                        if (status.getConn().getUid().equals(String.valueOf(UserCache.userId)) && speaker.uid == 0) {
                            if (speaker.volume > 0) {
                                ripper.setVisibility(VISIBLE);
                            } else {
                                ripper.setVisibility(GONE);
                            }
                            return;

                        } else if (status.getConn().getUid().equals(String.valueOf(speaker.uid))) {
                            if (speaker.volume > 0) {
                                ripper.setVisibility(VISIBLE);
                            } else {
                                ripper.setVisibility(GONE);
                            }
                            return;
                        } else {
                            // A non-matching speaker hides the ripple but the loop continues, so
                            // if no speaker matches, the ripple ends up hidden.
                            ripper.setVisibility(GONE);
                        }
                    }
                } else {
                    // A null or empty report, an empty slot and a missing status all hide the
                    // ripple.
                    ripper.setVisibility(GONE);
                }
            } else {
                ripper.setVisibility(GONE);
            }
        } else {
            ripper.setVisibility(GONE);
        }
    }
}

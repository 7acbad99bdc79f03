/*
 * Overlay that plays a game animation and then reveals its result. show decodes the gif resource
 * that GameManager maps to the game index and shows it, hiding it after ANIMATION_DELAY + 100 ms,
 * or TOTAL_TIME + 100 ms for index 1. For indexes 0 and 2 to 5 it loads the result image hidden,
 * reveals it at ANIMATION_DELAY, and at TOTAL_TIME hides both the image and this whole view. All
 * timing comes from runnables posted to this view with postDelayed.
 */
package cn.com.zalvavia.customer_view.view.impl;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.zalvavia.R;
import cn.com.zalvavia.customer_view.presenter.IPresenterGame;
import cn.com.zalvavia.customer_view.presenter.impl.GamePresenter;
import cn.com.zalvavia.customer_view.view.IViewGame;
import cn.com.zalvavia.customer_view.view.impl.gallery_editor.GameLoadableImageView;
import cn.com.zalvavia.tools.GameManager;

import com.module.mvpframe.view.customer_view.BaseRelativeLayout;
import com.module.tools.im.chat_room.bean.Game;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GameView extends BaseRelativeLayout<IPresenterGame> implements IViewGame {

    public GifImageView gif;
    /**
     * Milliseconds before the result image appears. TOTAL_TIME, 2000 * 2 = 4000 ms, is when the
     * result and the view are hidden.
     */
    public final static int ANIMATION_DELAY = 2000;
    public final static int TOTAL_TIME = ANIMATION_DELAY * 2;

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void doInflateContentView() {
        inflate(R.layout.game_view);
    }

    @Override
    public void doInitViews() {
        // doRegisterSubViews reads result, so this lookup has to run before it.
        result = find_view(R.id.result);
        gif = find_view(R.id.gif);
    }

    @Override
    public void doRegisterSubViews() {
        // The base registration is kept, then result is registered as well.
        super.doRegisterSubViews();

        registerSubView(result);

    }

    public GameLoadableImageView result;

    @Override
    public void doSetPresenter() {
        setPresenter(new GamePresenter(getActivity_(), this));
    }


    /**
     * Holds the drawable from the latest show call; each call replaces it.
     */
    private GifDrawable gifFromResDrawable;

    public void show(final Game game) {

        try {
            // On IOException only the stack trace is printed, and the field keeps its previous
            // value, which is null on the first call.
            gifFromResDrawable = new GifDrawable(getResources(), GameManager.getGif(game.getGameIndex()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        gif.setVisibility(VISIBLE);

        // The extra 100 ms keeps the gif slightly past the reveal time: 2000 + 100 = 2100 ms
        // normally, and 4000 + 100 = 4100 ms for index 1.
        int animationDelay = ANIMATION_DELAY + 100;

        // Game index 1 plays its animation twice
        if (1 == game.getGameIndex()) {

            animationDelay = TOTAL_TIME + 100;

            // This is paired with the 4100 ms hide delay set just above.
            gifFromResDrawable.setLoopCount(2);

        }

        gif.setImageDrawable(gifFromResDrawable);

        // Posted runnables are not cancelled when show is called again, so hide callbacks from an
        // earlier call still fire during a newer animation.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                gif.setVisibility(GONE);
            }
        }, animationDelay);

        // Indexes outside 0 to 5 match no case, so only the gif plays and then hides.
        switch (game.getGameIndex()) {

            // Index 0 uses the two-argument show with the mic_index_empty drawable and the game's
            // result.
            case 0:

                // The image is hidden before loading, so it only appears when the runnable posted
                // for 2000 ms fires.
                result.setVisibility(GONE);
                result.show(R.drawable.mic_index_empty, game.getResult());
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        result.setVisibility(VISIBLE);
                    }
                }, ANIMATION_DELAY);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        result.setVisibility(GONE);
                        // This also hides the whole GameView at 4000 ms, ending the overlay.
                        setVisibility(GONE);
                    }
                }, TOTAL_TIME);
                break;
            // Index 1 shows only the gif; no result image and no hiding of the view are scheduled
            // here.
            case 1:

                break;
            // Indexes 2 to 5 share one path: GameManager.getResult maps the index and result to
            // the image shown, with the same 2000 ms reveal and 4000 ms hide.
            case 2:
            case 3:
            case 4:
            case 5:

                result.setVisibility(GONE);
                result.show(GameManager.getResult(game.getGameIndex(), game.getResult()));
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        result.setVisibility(VISIBLE);
                    }
                }, ANIMATION_DELAY);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        result.setVisibility(GONE);
                        setVisibility(GONE);
                    }
                }, TOTAL_TIME);
                break;
        }
    }
}

/*
 * Shows a follow invitation with agree and reject buttons and a ten-second countdown that rejects
 * on its own when it runs out. start() schedules a Timer whose background ticks decrement
 * defaultLen and post message 1 to a Handler. The Handler rewrites the text with the nickname and
 * the remaining count and, at zero, calls the listener's reject callback. A click or detaching
 * from the window cancels the timer and drops queued ticks, so the automatic reject cannot follow
 * a manual choice.
 */
package cn.com.zalvavia.customer_view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalvavia.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class AskFollowView extends FrameLayout implements View.OnClickListener {

    private Button mAgree;
    private Button mReject;
    /**
     * Seconds left; reset to 10 on each start().
     */
    private int defaultLen = 10;
    private ImageView mFollowAvatar;
    private TextView mAskText;
    private Timer timer;
    private String nickName;
    private AskFollowListener askFollowListener;

    /**
     * Created with no Looper argument, so it handles messages on the thread that builds the view,
     * which lets timer ticks update the TextView there.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // nickName should be set before the first tick, or String.format writes "null"
                    // in its place.
                    mAskText.setText(String.format(Locale.CHINA,"%s发出邀请跟随(%d)",nickName,defaultLen));
                    if (defaultLen == 0 && askFollowListener != null) {
                        askFollowListener.onRejectFollow();
                    }
                    break;
            }
        }
    };

    public AskFollowView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AskFollowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AskFollowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AskFollowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.ask_follow_view, this);
        mAgree = findViewById(R.id.btn_agree);
        mReject = findViewById(R.id.btn_reject);
        mFollowAvatar = findViewById(R.id.follow_ask_avatar);
        mAskText = findViewById(R.id.tv_ask_follow);
        mAgree.setOnClickListener(this);
        mReject.setOnClickListener(this);
    }

    public void start() {
        // Cancels any countdown still running, so two timers never tick the same counter.
        stopCountdown();
        defaultLen = 10;
        timer = new Timer();
        // The first tick comes after one second and then one every second: the text shows 9 at one
        // second and 0 at ten seconds, when the reject callback fires and the timer stops itself.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                defaultLen--;
                if (defaultLen == 0) {
                    timer.cancel();
                }
                handler.sendEmptyMessage(1);
            }
        }, 1000, 1000);
    }

    private void stopCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        // Removes a tick already posted but not yet handled.
        handler.removeMessages(1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountdown();
    }


    public void setNickName(String nickName){
        this.nickName = nickName;
    }

    @Override
    public void onClick(View v) {
        // Stops the countdown before dispatching, so a pending tick reaching zero cannot reject
        // after the user has answered.
        stopCountdown();
        switch (v.getId()) {
            case R.id.btn_agree:
                if (askFollowListener != null) {
                    askFollowListener.onAgreeFollow();
                }
                break;
            case R.id.btn_reject:
                if (askFollowListener != null) {
                    askFollowListener.onRejectFollow();
                }
                break;
            default:
                break;
        }
    }

    public ImageView getAvatar() {
        return mFollowAvatar;
    }

    public void setAskFollowListener(AskFollowListener askFollowListener) {
        this.askFollowListener = askFollowListener;
    }

    public interface AskFollowListener {
        void onAgreeFollow();

        void onRejectFollow();
    }
}

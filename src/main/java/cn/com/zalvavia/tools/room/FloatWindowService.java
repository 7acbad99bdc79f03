/*
 * Keeps a 70dp avatar bubble in a system overlay window while the user is away from the room
 * screen. A "command" extra of "show" or "hide" in the start intent adds, places, fills or hides
 * the bubble. Activity lifecycle callbacks then hide or reshow it as screens start and as the app
 * leaves the foreground. Dragging moves the bubble under the finger, and on release it snaps to
 * the top, bottom, left or right edge; a tap hides it and reopens RoomActivity for the current
 * room. Every path shares the one view and the one set of window parameters made in onCreate.
 */
package cn.com.zalvavia.tools.room;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.zalvavia.MainApplication;
import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.RoomActivity;
import cn.com.zalvavia.glide.ImageLoad;

import com.didiyun.android.util.DensityUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.NoFastClickUtils;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;

import java.util.List;

/**
 * 悬浮窗服务
 */
public class FloatWindowService extends Service implements View.OnClickListener, Application.ActivityLifecycleCallbacks {

    /**
     * Display size in pixels, read on each show command and used by the release snapping; both
     * stay 0 until the first show.
     */
    private int width;
    private int height;
    private WindowManager windowManager;
    /**
     * One parameter object is reused for every add and update, so x and y always hold the position
     * last written by any path.
     */
    private WindowManager.LayoutParams layoutParams;
    private View floatView;
    private ImageView imageView;
    private ImageView followImage;
    /**
     * Intent extra key whose value must be VIEW_SHOW or VIEW_HIDE; any other value, or none,
     * leaves the bubble unchanged.
     */
    public static final String COMMAND = "command";
    public static final String VIEW_SHOW = "show";
    public static final String VIEW_HIDE = "hide";

    /**
     * Used only as a started service, so binding yields no binder.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("悬浮窗服务启动");
        // 注册Activity生命周期监听
        getApplication().registerActivityLifecycleCallbacks(this);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The view is built once per service life, so later show commands reuse the same view and
        // parameters.
        prepareView();
    }

    private void prepareView() {
        layoutParams = new WindowManager.LayoutParams();

        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlay windows, and older
        // releases use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            //noinspection deprecation
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so keys and input focus stay with the window underneath while the bubble
        // still gets its own touches.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With left/top gravity, x and y are the window's offset from the screen's top-left
        // corner, which the drag arithmetic below relies on.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        layoutParams.x = 0;
        layoutParams.y = 0;
        // 设置View宽高
        layoutParams.width = DensityUtils.dp2px(this, 70);
        layoutParams.height = DensityUtils.dp2px(this, 70);

        floatView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.float_window, null);

        imageView = floatView.findViewById(R.id.avatar);
        followImage = floatView.findViewById(R.id.iv_follow);

        // Clicks arrive only when the touch listener returns false for the gesture, that is for
        // presses that never became a drag.
        floatView.setOnClickListener(this);

        floatView.setOnTouchListener(new View.OnTouchListener() {

            // These are listener fields, so they outlive a gesture; lastx and lasty hold the down
            // point and are not moved during a drag.
            int lastx = 0;
            int lasty = 0;
            boolean isMove = false;
            int movex = 0;
            int movey = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        lastx = (int) event.getRawX();
                        lasty = (int) event.getRawY();
                        isMove = false;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int curx = (int) event.getRawX();
                        int cury = (int) event.getRawY();
                        int x = Math.abs(curx - lastx);
                        int y = Math.abs(cury - lasty);
                        // A move of 5 px or more from the down point on either axis is a drag.
                        if (x < 5 && y < 5) {
                            isMove = false;
                            break;
                        }
                        isMove = true;

                        // Centers the bubble on the finger: a 180 px image at raw (500, 800) puts
                        // the window's corner at (410, 710).
                        layoutParams.x = curx - imageView.getMeasuredWidth() / 2;
                        layoutParams.y = cury - imageView.getMeasuredHeight() / 2;

                        windowManager.updateViewLayout(floatView, layoutParams);
                        break;

                    case MotionEvent.ACTION_UP:
                        int finalX = (int) event.getRawX();
                        int finalY = (int) event.getRawY();

                        boolean isok = false;

                        // Release within one image height of the top snaps to the top edge,
                        // keeping x centered on the finger; the next test does the same for the
                        // bottom band.
                        if (finalY < imageView.getMeasuredHeight()) {
                            movex = finalX - imageView.getMeasuredWidth() / 2;
                            movey = 0;
                        }

                        if (finalY > height - imageView.getMeasuredHeight()) {
                            movex = finalX - imageView.getMeasuredWidth() / 2;
                            movey = height - imageView.getMeasuredHeight();
                        }

                        // Only releases strictly between the two bands snap sideways; a release
                        // exactly one image height from either edge matches none of the tests, so
                        // movex and movey keep the previous gesture's values.
                        if (finalY > imageView.getMeasuredHeight() && finalY < height - imageView.getMeasuredHeight()) {
                            isok = true;
                        }

                        // The side comes from the bubble's left edge against mid-screen: width
                        // 1080, height 1920, image 180, release at (700, 1000) gives 610 > 540, so
                        // x = 900 and y = 910.
                        if (isok && finalX - imageView.getMeasuredWidth() / 2 < width / 2) {
                            movey = finalY - imageView.getMeasuredHeight() / 2;
                            movex = 0;
                        } else if (isok && finalX - imageView.getMeasuredWidth() / 2 > width / 2) {
                            movey = finalY - imageView.getMeasuredHeight() / 2;
                            movex = width - imageView.getMeasuredWidth();
                        }

                        layoutParams.x = movex;
                        layoutParams.y = movey;

                        // After a plain tap layoutParams still takes the snapped values, but the
                        // window only moves when the gesture was a drag.
                        if (isMove) {
                            windowManager.updateViewLayout(floatView, layoutParams);
                        }
                        break;

                    default:
                        // Other actions, such as cancel, go on to the view's own touch handling.
                        return false;
                }
                //让点击和滑动事件不在传递
                return isMove;
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent goes straight to the default handling without touching the view.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String command = intent.getStringExtra(COMMAND);
        if (command != null) {
            switch (command) {
                case VIEW_SHOW:
                    // Refreshed on every show so snapping uses the display size at that moment.
                    width = windowManager.getDefaultDisplay().getWidth();
                    height = windowManager.getDefaultDisplay().getHeight();

                    // The view is added once; on API 23 and later this needs overlay permission,
                    // and without it the view stays detached.
                    if (floatView.getParent() == null) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (Settings.canDrawOverlays(this)) {
                                windowManager.addView(floatView, layoutParams);
                            }
                        } else {
                            windowManager.addView(floatView, layoutParams);
                        }
                    }
                    // Initial spot: x is the full screen width and y sits 150dp above the screen
                    // bottom.
                    int bottom = DensityUtils.dp2px(this, 150);
                    layoutParams.x = ScreenUtils.getScreenWidth(this);
                    layoutParams.y = ScreenUtils.getScreenHeight(this) - bottom;
                    // updateViewLayout needs an attached view, so it is skipped when the
                    // permission check kept the view out.
                    if (floatView.getParent() != null) {
                        windowManager.updateViewLayout(floatView, layoutParams);
                    }
                    // Measuring here gives imageView a measured size for the touch arithmetic even
                    // before the window's first layout pass.
                    floatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    floatView.setVisibility(View.VISIBLE);

                    // The avatar changes only while a current room exists: a stored master account
                    // and avatar together give that avatar plus the follow badge, otherwise the
                    // room icon without the badge.
                    if (NewRoomManager.getInstance().getCurrentRoomInfo() != null) {
                        String masterAccount = SharedPreferenceUtil.getString("master_account");
                        String masterAvatar = SharedPreferenceUtil.getString("master_avatar");

                        if (!TextUtils.isEmpty(masterAccount) && !TextUtils.isEmpty(masterAvatar)) {
                            ImageLoad.loadImageCircle(MainApplication.getInstance(), masterAvatar, imageView);
                            followImage.setVisibility(View.VISIBLE);
                        } else {
                            ImageLoad.loadImageCircle(MainApplication.getInstance(),
                                    NewRoomManager.getInstance().getCurrentRoomInfo().ico, imageView);
                            followImage.setVisibility(View.GONE);
                        }
                    }
                    break;
                case VIEW_HIDE:
                    // Hide only changes visibility; the view stays attached to the window manager.
                    floatView.setVisibility(View.GONE);
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        getApplication().unregisterActivityLifecycleCallbacks(this);
        try {
            // removeView throws when the view was never added, for instance when overlay
            // permission was refused, so the failure is caught and logged.
            windowManager.removeView(floatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        Logger.d("悬浮窗服务停止");
    }

    @Override
    public void onClick(View v) {
        // Hidden on every tap, even when no activity is started below.
        floatView.setVisibility(View.GONE);

        // The room screen opens only when isFastClick returns true and a room id is set;
        // Integer.valueOf throws on an id that is not numeric.
        if (NoFastClickUtils.isFastClick()) {
            Intent intent = new Intent(this, RoomActivity.class);
            if (!TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId())) {
                intent.putExtra("roomId", Integer.valueOf(NewRoomManager.getInstance().getRoomId()));
                intent.putExtra("back", true);
                // Needed because the activity is started from a Service context rather than an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Shown when not in the room but still live; the RoomActivity check below overrides this,
        // so the bubble stays hidden over the room screen.
        if (!NewRoomManager.getInstance().isInRoom() && NewRoomManager.getInstance().isLive()) {
            floatView.setVisibility(View.VISIBLE);
        } else {
            floatView.setVisibility(View.GONE);
        }

        if (activity instanceof RoomActivity) {
            floatView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Hidden once an Activity stops and no process of this package reports foreground
        // importance.
        if (!isAppOnForeground()) {
            floatView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * 判断app是否在前台
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list gives no information and counts as background.
        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Matches the process named exactly like the package, so other processes of the app
            // are not considered.
            if (appProcess.processName.equals(packageName) &&
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Base room screen that sets the room layout under a translucent status bar, finds the shared room
 * views and routes the more and back buttons to the subclass's onClick. It implements
 * IPresenterRoom itself, returning itself as the context and mapping the loader calls onto the
 * support LoaderManager, so a subclass acts as its own presenter. The view and lifecycle hooks
 * from the presenter interface are left empty or just call super.
 */
package cn.com.zalvavia.tools.room;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterRoom;
import cn.com.zalvavia.activity.view.IViewRoom;

import com.jaeger.library.StatusBarUtil;
import com.module.tools.util.ScreenUtils;
import com.module.uiframe.view.activity.impl.ProgressActivity;

/**
 * 语音的基类
 */

public abstract class BaseRoomActivity extends ProgressActivity<IPresenterRoom> implements IPresenterRoom, View.OnClickListener {

    /**
     * These views are found in doInitViews and stay null until it runs, so subclasses read them
     * only afterwards.
     */
    protected  TextView roomName;
    protected  View state;
    protected ImageView roomBg;
    protected ViewPager viewPager;
    @Override
    public void doSetContentView() {
        setContentView(R.layout.room_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    @Override
    public void doInitViews() {
        roomName = find_view(R.id.room_name);
        state = find_view(R.id.view_statue);
        // The spacer view under the translucent status bar spans the full width (-1) and takes the
        // status bar height from API 19; below that it collapses to zero height.
        if (Build.VERSION.SDK_INT >= 19) {
            state.setLayoutParams(new RelativeLayout.LayoutParams(-1, ScreenUtils.getStatusHeight(BaseRoomActivity.this)));
        } else {
            state.setLayoutParams(new RelativeLayout.LayoutParams(-1, 0));
        }
        roomBg = find_view(R.id.room_bg);
        find_view(R.id.more).setOnClickListener(this);
        find_view(R.id.back).setOnClickListener(this);
        viewPager = find_view(R.id.viewpager);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {

    }

    public void jump_to(Intent intent) {
        startActivity( intent);
    }

    public void jump_to(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    public void initLoader(int id, Bundle args, LoaderManager.LoaderCallbacks callback) {
        getSupportLoaderManager().initLoader(id, args, callback);
    }

    @Override
    public void restartLoader(int id, Bundle args, LoaderManager.LoaderCallbacks callback) {
        // Drops any loader with this id before restarting it with the new args and callback.
        getSupportLoaderManager().destroyLoader(id);
        getSupportLoaderManager().restartLoader(id, args, callback);
    }

    @Override
    public void destoryLoader(int id) {
        getSupportLoaderManager().destroyLoader(id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The saved bundle is not read here.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Present only to satisfy IPresenterRoom; the activity is its own presenter, so there is no
     * separate view to set and getView returns null.
     */
    @Override
    @Deprecated
    public void setView(IViewRoom view) {

    }

    @Override
    @Deprecated
    public IViewRoom getView() {
        return null;
    }

    @Override
    public void close() {

    }

    @Override
    public AppCompatActivity getContext() {
        // Returns the activity itself, since it fills the presenter role.
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

/*
 * Shows the user's level progress: avatar, level name and icon, the current and next level names,
 * the diamonds still needed and a percentage bar. setLevelProgress is the view callback that
 * computes and fills these from one LevelProgress value. The detail button opens a
 * LevelDetailDialog, which is created on first use and reused afterwards. As on the profile
 * screen, a placeholder view is sized to the status bar height.
 */
package cn.com.zalvavia.activity.view.impl;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterMyLevel;
import cn.com.zalvavia.activity.presenter.impl.MyLevelPresenter;
import cn.com.zalvavia.activity.view.IViewMyLevel;
import cn.com.zalvavia.dialog.LevelDetailDialog;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.level.LevelConfig;
import cn.com.zalvavia.model.bean.level.LevelProgress;
import cn.com.zalvavia.tools.LevelManager;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.ScreenUtils;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.List;

/**
 * 我的等级
 */
public class MyLevelActivity extends ProgressActivity<IPresenterMyLevel> implements IViewMyLevel, View.OnClickListener {

    private View state;

    // 用户信息
    public ImageView avatar, levelIcon;
    public TextView levelName, currentLevelName, nextLevelName, need;
    // 进度条
    public ProgressBar progress;

    private List<LevelConfig> list;

    public LevelDetailDialog dialog;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.my_level_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public void doInitViews() {
        state = find_view(R.id.view_statue);
        if (Build.VERSION.SDK_INT >= 19) {
            state.setLayoutParams(
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this)));
        } else {
            state.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0));
        }

        avatar = (ImageView) find_view(R.id.avatar);
        levelName = (TextView) find_view(R.id.level_name);
        levelIcon = (ImageView) find_view(R.id.level_icon);
        currentLevelName = (TextView) find_view(R.id.current_level_name);
        nextLevelName = (TextView) find_view(R.id.next_level_name);
        need = (TextView) find_view(R.id.need);
        progress = (ProgressBar) find_view(R.id.progress);

        find_view(R.id.detail).setOnClickListener(this);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new MyLevelPresenter(this, this));
    }

    @Override
    public void setLevelProgress(LevelProgress data) {
        ImageLoad.loadImageCircle(this, data.ico, avatar);
        // The header shows the full name derived from the current level name, while
        // currentLevelName below shows the raw name.
        levelName.setText(LevelManager.getFullName(data.curLeveName));
        levelIcon.setImageResource(LevelManager.getIcon(data.curLeveName));
        currentLevelName.setText(data.curLeveName);
        nextLevelName.setText(data.nextLevelName);
        // Diamonds remaining until the next level; for example, nextDiamond 1000 and curDiamond
        // 600 display "400钻石".
        need.setText((data.nextDiamond - data.curDiamond) + "钻石");
        // Progress within the current level band as a 0–100 value. The 100f makes the division
        // floating point, so it does not truncate to 0. For example, with curMinDiamond 500,
        // curDiamond 600 and nextDiamond 1000, the result is 100*100/500 = 20. Math.round turns
        // the float into the int that setProgress takes.
        progress.setProgress(Math.round(100f * (data.curDiamond - data.curMinDiamond) / (data.nextDiamond - data.curMinDiamond)));
    }

    @Override
    public void setLevelConfig(List<LevelConfig> data) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail:
                showLevelDetail();
                break;
        }
    }

    /**
     * 显示等级详情对话框
     */
    public void showLevelDetail() {
        // Created lazily on the first tap and then kept in the field, so later taps show the same
        // dialog instance again.
        if (dialog == null) {
            dialog = new LevelDetailDialog(this);
        }
        dialog.show();
    }


}

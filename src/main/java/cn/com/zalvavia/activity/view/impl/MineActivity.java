/*
 * Shows the current user's profile card and links to the account's other screens. showProfile is
 * the view callback that fills the avatar, name, level, signature, id and follow counts. onClick
 * sends most entries to the presenter's jump methods, while the home page and shop entries start
 * their activities directly. A placeholder view is sized to the status bar height, because the
 * status bar is transparent over the layout.
 */
package cn.com.zalvavia.activity.view.impl;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterMine;
import cn.com.zalvavia.activity.presenter.impl.MinePresenter;
import cn.com.zalvavia.activity.view.IViewMine;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.user.UserInfo;
import cn.com.zalvavia.tools.LevelManager;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.ScreenUtils;
import com.module.uiframe.view.activity.impl.ProgressActivity;

/**
 * @describe 我的  当前用户
 */
public class MineActivity extends ProgressActivity<IPresenterMine> implements IViewMine, View.OnClickListener {

    View state;
    ImageView avatar, levelIcon;
    TextView nickName, levelName, sign, userId, focus, fans;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.mine_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public void doInitViews() {
        state = find_view(R.id.view_statue);
        // On API 19 and above the placeholder takes the status bar's height; below that it is
        // given zero height. RelativeLayout params are used here because the layout's parent type
        // is RelativeLayout.
        if (Build.VERSION.SDK_INT >= 19) {
            state.setLayoutParams(
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this)));
        } else {
            state.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0));
        }

        avatar = (ImageView) find_view(R.id.avatar);
        nickName = (TextView) find_view(R.id.nick_name);
        levelName = (TextView) find_view(R.id.level_name);
        levelIcon = (ImageView) find_view(R.id.level_icon);
        sign = (TextView) find_view(R.id.sign);
        userId = (TextView) find_view(R.id.user_id);
        focus = (TextView) find_view(R.id.focus);
        fans = (TextView) find_view(R.id.fans);

        find_view(R.id.sign).setOnClickListener(this);
        find_view(R.id.user_home_page).setOnClickListener(this);
        find_view(R.id.recharge).setOnClickListener(this);
        find_view(R.id.my_present).setOnClickListener(this);
        find_view(R.id.shop).setOnClickListener(this);
        find_view(R.id.my_level).setOnClickListener(this);
        find_view(R.id.settings).setOnClickListener(this);
        find_view(R.id.sign_up).setOnClickListener(this);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        // The presenter receives getActivity_() as its first argument, while the other screens in
        // this document pass this.
        setPresenter(new MinePresenter(getActivity_(), this));
    }

    @Override
    public void showProfile(UserInfo profile) {
        // The avatar URL from the profile is loaded into the image view, cropped to a circle.
        ImageLoad.loadImageCircle(this, profile.ico, avatar);
        nickName.setText(profile.nickName);
        levelName.setText(profile.levelName);
        // The level icon is chosen from the level name alone, so the text and the icon always come
        // from the same field.
        levelIcon.setImageResource(LevelManager.getIcon(profile.levelName));
        // An empty signature leaves the sign view with whatever text the layout gives it, rather
        // than clearing it to blank.
        if (!is_empty(profile.signName)) {
            sign.setText(profile.signName);
        }
        userId.setText(profile.userNo);
        // The counts are converted with String.valueOf, because setText with an int would be read
        // as a resource id.
        focus.setText(String.valueOf(profile.focusNum));
        fans.setText(String.valueOf(profile.fansNum));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign:
                getPresenter().jumpToEditHomePage();
                break;
            case R.id.user_home_page:
                // Opens the user home page, passing null as the second argument.
                UserHomePageActivity.start(this, null);
                break;
            case R.id.recharge:
                getPresenter().jumpToRecharge();
                break;
            case R.id.my_present:
                getPresenter().jumpToMyPresent();
                break;
            case R.id.shop:
                // Opens the shop, passing an empty string as its argument.
                ShopActivity.start(this, "");
                break;
            case R.id.my_level:
                getPresenter().jumpToMyLevel();
                break;
            case R.id.settings:
                getPresenter().jumpToSetting();
                break;
            case R.id.sign_up:
                getPresenter().jumpToSignUp();
                break;
        }
    }
}

package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterMain;
import cn.com.zalvavia.activity.view.IViewMain;
import cn.com.zalvavia.activity.view.impl.LoginActivity;
import cn.com.zalvavia.activity.view.impl.MineActivity;
import cn.com.zalvavia.activity.view.impl.SearchActivity;
import cn.com.zalvavia.model.bean.event.ExistEvent;
import cn.com.zalvavia.model.bean.event.FollowJumpEvent;
import cn.com.zalvavia.model.bean.event.LoginInvalidEvent;
import cn.com.zalvavia.model.bean.global.GlobalMessage;
import cn.com.zalvavia.model.bean.home_page.UserHomePageData;
import cn.com.zalvavia.model.bean.room.RoomInfo;
import cn.com.zalvavia.model.bean.room_rank_list.RankListData;
import cn.com.zalvavia.model.bean.setting.Version;
import cn.com.zalvavia.model.bean.user.UserInfo;
import cn.com.zalvavia.model.loader.CheckUserExistLoader;
import cn.com.zalvavia.model.loader.GetGlobalMessageLoader;
import cn.com.zalvavia.model.loader.MyRoomInfoListener;
import cn.com.zalvavia.model.loader.MyRoomInfoLoader;
import cn.com.zalvavia.model.loader.SystemConfigLoader;
import cn.com.zalvavia.model.loader.UserHomePageDataLoader;
import cn.com.zalvavia.model.loader.UserProfileLoader;
import cn.com.zalvavia.model.loader.VersionLoader;
import cn.com.zalvavia.qqapi.UserManage;
import cn.com.zalvavia.tools.UserCache;

import com.module.tools.im.chat.P2PChatManager;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 主页: checks the saved user (checkUserExist → isUserExist), loads its profile on the session of
 * its last login (→ setUserInfo: UserCache, IM login, own room, home page data, system config),
 * checks the version, keeps the unread badge on the recent contacts, and sends the user to
 * LoginActivity when no user is saved, the server doesn't know it, the login is no longer valid
 * (LoginInvalidEvent) or the user logged out (ExistEvent).
 */
public class MainPresenter extends ProgressPresenter<IViewMain> implements IPresenterMain, MyRoomInfoListener {

    public MainPresenter(AppCompatActivity context, IViewMain view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        EventBus.getDefault().register(this);
        P2PChatManager.observeRecentContact(recentContactObserver, true);
        checkUserExist();
        checkVersion();
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setUnreadMessage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        P2PChatManager.observeRecentContact(recentContactObserver, false);
    }

    /**
     * A message in or a conversation read changes the recent contacts, and so the unread badge.
     */
    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            getView().setUnreadMessage();
        }
    };

    @Override
    public void checkUserExist() {
        String username = UserManage.getInstance().getUserName();
        int loginType = UserManage.getInstance().getLoginType();
        // Nothing saved: first start, or logged out
        if (TextUtils.isEmpty(username) || loginType <= 0) {
            jumpToLogin();
            return;
        }
        Bundle args = new Bundle();
        args.putString("username", username);
        args.putInt("loginType", loginType);
        restartLoader(R.id.user_name, args, new CheckUserExistLoader(getContext(), this));
    }

    @Override
    public void isUserExist(boolean isExist) {
        if (isExist) {
            // HttpUtil keeps the session of the last login; a session the server no longer takes
            // comes back as LoginInvalidEvent.
            restartLoader(R.id.info, null, new UserProfileLoader(getContext(), this));
        } else {
            jumpToLogin();
        }
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        UserCache.userInfo = userInfo;
        UserCache.userId = userInfo.id;
        UserCache.imToken = userInfo.yxToken;
        getView().setUserInfo(userInfo);
        getView().doIMLogin();
        getMyRoomInfo();
        Bundle args = new Bundle();
        args.putString("id", String.valueOf(userInfo.id));
        restartLoader(R.id.user_home_page, args, new UserHomePageDataLoader(getContext(), this));
        restartLoader(R.id.system_config, null, new SystemConfigLoader(getContext(), this));
    }

    private void getMyRoomInfo() {
        restartLoader(R.id.current_room, null, new MyRoomInfoLoader(getContext(), this, this));
    }

    @Override
    public void setRoomInfo(RoomInfo roomInfo) {
        UserCache.myRoomInfo = roomInfo;
    }

    /**
     * The main screen shows no rank list.
     */
    @Override
    public void setRankList(List<RankListData> rankList) {
    }

    /**
     * Own headwear and car for entering rooms.
     */
    @Override
    public void setUserHomePageData(UserHomePageData data) {
        UserCache.userHomePageData = data;
        UserManage.getInstance().setDriverAndHeadwear(data, true);
    }

    @Override
    public void getGlobalAnimation() {
        restartLoader(R.id.get_global_animation, null, new GetGlobalMessageLoader(getContext(), this));
    }

    @Override
    public void setGlobalMessage(List<GlobalMessage> messageList) {
        getView().setGlobalMessage(messageList);
    }

    private void checkVersion() {
        Bundle bundle = new Bundle();
        bundle.putInt("versionCode", getVersionCode());
        restartLoader(R.id.check_version, bundle, new VersionLoader(getContext(), this));
    }

    /**
     * Offers the upgrade only when the server's version is newer than the installed one.
     */
    @Override
    public void setServerVersion(Version version) {
        if (version.versionCode <= getVersionCode()) {
            return;
        }
        if (version.forceUpdate == 1) {
            getView().showForceUpgradeDialog(version);
        } else {
            getView().showUpgradeDialog(version);
        }
    }

    private int getVersionCode() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * MainActivity enters a room of the user's own by its id, as it does for a followed host.
     */
    @Override
    public void jumpToMyRoom() {
        if (UserCache.myRoomInfo == null) {
            getMyRoomInfo();
            return;
        }
        EventBus.getDefault().post(new FollowJumpEvent(String.valueOf(UserCache.myRoomInfo.id)));
    }

    @Override
    public void jumpToSearch() {
        jump_to(SearchActivity.class);
    }

    @Override
    public void jumpToMyInfo() {
        jump_to(MineActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginInvalid(LoginInvalidEvent event) {
        jumpToLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(ExistEvent event) {
        jumpToLogin();
    }

    /**
     * LoginActivity alone in the task: Back from it leaves the app instead of showing screens of
     * no user. After the login it starts the main screen again.
     */
    private void jumpToLogin() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        jump_to(intent);
        getContext().finish();
    }
}

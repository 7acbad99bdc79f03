/*
 * Drives the settings screen: it shows cache size and app version, clears the cache, compares the
 * installed version with the server's, signs in through QQ or WeChat, and signs out. Both sign-in
 * paths end in a LoginLoader request keyed R.id.login. QQ reaches it through two chained SDK
 * callbacks, and WeChat through a WechatEvent delivered by EventBus. setProfile then leaves or
 * tears down the current room, waits one second, stores the user in UserCache and logs in to IM.
 * onCreate must run before any sign-in, because it builds the shared loadingDialog and registers
 * for events.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterSetting;
import cn.com.zalvavia.activity.view.IViewSetting;
import cn.com.zalvavia.activity.view.impl.BlacklistActivity;
import cn.com.zalvavia.activity.view.impl.ServiceActivity;
import cn.com.zalvavia.dialog.LoadingDialog;
import cn.com.zalvavia.model.bean.event.ExistEvent;
import cn.com.zalvavia.model.bean.event.WechatEvent;
import cn.com.zalvavia.model.bean.setting.Version;
import cn.com.zalvavia.model.bean.user.UserInfo;
import cn.com.zalvavia.model.loader.LoginLoader;
import cn.com.zalvavia.model.loader.LogoutLoader;
import cn.com.zalvavia.model.loader.VersionLoader;
import cn.com.zalvavia.qqapi.QQLogin;
import cn.com.zalvavia.qqapi.QQManager;
import cn.com.zalvavia.qqapi.QQUserInfo;
import cn.com.zalvavia.qqapi.UserManage;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.tools.room.NewRoomManager;
import cn.com.zalvavia.wxapi.WXManager;
import cn.com.zalvavia.wxapi.bean.WXUserInfo;

import com.module.tools.im.database.IMCache;
import com.module.tools.im.database.IMPreferences;
import com.module.tools.im.login.IMErrorCode;
import com.module.tools.im.login.IMLoginManager;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.FileCacheUtils;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.netease.nimlib.sdk.RequestCallback;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SettingPresenter extends ProgressPresenter<IViewSetting> implements IPresenterSetting {

    /**
     * Created in onCreate and shared by both sign-in flows. It is shown when a sign-in starts and
     * dismissed on failure, in setDismiss, or after setProfile's delayed work.
     */
    private LoadingDialog loadingDialog;
    /**
     * Limits IM login failures to a single automatic retry. Only doIMLogin sets it, and nothing
     * here resets it, so it allows one retry for the whole life of this presenter.
     */
    private boolean isRetry = false;

    public SettingPresenter(AppCompatActivity context, IViewSetting view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {
        // Both values are read again on every start, so the screen reflects a cache cleared
        // elsewhere.
        getCache();
        getVersionName(getView().getActivity_());
    }

    private void getCache() {
        // The shown size falls back to "0KB" if computing the cache size throws.
        String size = "0KB";
        try {
            size = FileCacheUtils.getTotalCacheSize(getView().getActivity_());
        } catch (Exception ignored) {

        }
        getView().setCacheSize(size);
    }

    @Override
    public void cleanCache() {
        FileCacheUtils.clearAllCache(getView().getActivity_());
        // The label is set to "0KB" directly rather than measured again.
        getView().setCacheSize("0KB");
        ToastUtil.show("缓存清理成功");
    }

    @Override
    public void jumpToBlack() {
        jump_to(BlacklistActivity.class);
    }

    @Override
    public void checkVersion() {
        Bundle bundle = new Bundle();
        // The installed versionCode goes to VersionLoader, and setServerVersion compares against
        // it again. If the package lookup fails, the code sent is -1.
        bundle.putInt("versionCode", getVersionCode(getView().getActivity_()));

        restartLoader(R.id.check_version, bundle, new VersionLoader(getContext(), this));

    }

    @Override
    public void setServerVersion(Version version) {
        // A server code up to the installed one counts as up to date.
        if (version == null || version.versionCode <= getVersionCode(getView().getActivity_())) {
            ToastUtil.show("当前已是最新版本");
            return;
        }
        getView().showUpgradeDialog(version);
    }

    @Override
    public void jumpToService() {
        jump_to(ServiceActivity.class);
    }

    @Override
    public void doQQLogin() {
        // The QQ flow runs in three steps. This SDK login, then getQQLoginInfo to fetch the
        // profile, then a LoginLoader request built from that profile.
        QQManager.login(getContext(), new IUiListener() {
            @Override
            public void onComplete(Object obj) {
                loadingDialog.show(getView().getActivity_());
                // Only a response carrying "access_token" counts as a login. Any other response is
                // shown raw as a toast, and the dialog closes.
                if (((JSONObject) obj).has("access_token")) {
                    QQLogin qqLogin = JsonUtil.getBean(obj.toString(), QQLogin.class);
                    UserManage.getInstance().setQQLogin(qqLogin);
                    QQManager.setQQLogin(qqLogin);
                    // The token is stored in UserManage and QQManager first, so the profile
                    // request that follows can use it.
                    getQQLoginInfo();
                } else {
                    loadingDialog.dismiss();
                    ToastUtil.show(obj.toString());
                }
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtil.show("QQ登录失败\ncode:" + uiError.errorCode + "\nmsg:"
                        + uiError.errorMessage + "\ndetail:" + uiError.errorDetail);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Turns the QQ profile into login arguments. If the profile cannot be parsed into a
     * QQUserInfo, nothing is sent, and the loading dialog stays open.
     */
    private void getQQLoginInfo() {
        QQManager.getQQLoginInfo(getContext(), new IUiListener() {
            @Override
            public void onComplete(Object o) {
                QQUserInfo qqUserInfo = JsonUtil.getBean(o.toString(), QQUserInfo.class);
                if (qqUserInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", qqUserInfo.getNickname());
                    bundle.putInt("gender",
                            qqUserInfo.getGender().equals("男") ? 0 : 1);
                    // Category 3 marks a QQ sign-in. doWXLogin sends 2 for WeChat.
                    bundle.putInt("category", 3);
                    bundle.putString("ico", qqUserInfo.getFigureurl_2());
                    // The loader gets the outer presenter, not the anonymous listener, so it can
                    // report back to SettingPresenter.
                    restartLoader(R.id.login, bundle, new LoginLoader(getContext(), SettingPresenter.this));
                }
            }

            @Override
            public void onError(UiError uiError) {
                loadingDialog.dismiss();
                ToastUtil.show("获取QQ用户信息失败\ncode:" + uiError.errorCode + "\nmsg:"
                        + uiError.errorMessage + "\ndetail:" + uiError.errorDetail);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ SDK delivers its login result through the activity result, so the listener passed
        // to QQManager.login fires only after this call forwards it.
        Tencent.onActivityResultData(requestCode, resultCode, data, null);
    }

    @Override
    public void getWXAccessToken() {
        //判断是否安装微信客户端
        if (!WXManager.isWXAppInstalled()) {
            toast("您还未安装微信客户端");
            return;
        }
        //调用发送授权
        WXManager.sendOauthRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatLoginCallback(WechatEvent wechatEvent) {
        WXUserInfo wxUserInfo = UserManage.getInstance().getWxUserInfo();
        if (wxUserInfo != null) {
            doWXLogin(wxUserInfo);
        }
    }
    public void doWXLogin(WXUserInfo ui) {

        loadingDialog.show(getView().getActivity_());

        Bundle bundle = new Bundle();
        bundle.putString("title", ui.nickname);
        // WeChat's sex value is shifted down by one to fit the QQ scale. For example, 1 becomes 0,
        // and 2 becomes 1.
        bundle.putInt("gender",ui.sex - 1);
        bundle.putInt("category", 2);
        bundle.putString("ico", ui.headimgurl);

        restartLoader(R.id.login, bundle, new LoginLoader(getContext(), this));
    }

    @Override
    public void setProfile(UserInfo userInfo) {
        // With no current room id, the room manager is torn down. Otherwise the user leaves the
        // room, and the floating room view is hidden.
        if (TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId())){
            NewRoomManager.getInstance().onDestroy();
        }else {
            NewRoomManager.getInstance().quitRoom();
            getView().hideFloatView();
        }
        // The stored user changes one second later, after the room exit has been started.
        // saveUserInfo must come before doIMLogin, because the IM login reads UserCache.userId and
        // UserCache.imToken.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                saveUserInfo(userInfo);
                doIMLogin();
                getView().setLoginType();
                loadingDialog.dismiss();
            }
        }, 1000);
    }

    @Override
    public void logout() {
        // No arguments are needed. The R.id.tv_bind id keys the logout loader.
        restartLoader(R.id.tv_bind, null, new LogoutLoader(getContext(), this));
    }

    @Override
    public void logoutSuccess() {
        // Local login state is cleared at once, and the room is left or torn down as in
        // setProfile.
        UserManage.getInstance().loginOut();
        if (TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId())){
            NewRoomManager.getInstance().onDestroy();
        }else {
            NewRoomManager.getInstance().quitRoom();
        }
        // After one second, IM logs out, an ExistEvent is broadcast, and this screen closes, in
        // that order.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IMLoginManager.doLogout();
                org.greenrobot.eventbus.EventBus.getDefault().post(new ExistEvent());
                getView().getActivity_().finish();
            }
        }, 1000);
    }

    @Override
    public void setDismiss() {
        loadingDialog.dismiss();
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(UserInfo ui) {
        // UserManage saves its own login state first. Then the profile, user id and IM token go
        // into the static UserCache fields that doIMLogin and other screens read.
        UserManage.getInstance().saveLoginInfo();
        UserCache.userInfo=ui;
        UserCache.userId = ui.id;
        UserCache.imToken = ui.yxToken;
    }

    /**
     * 登录聊天
     */
    public void doIMLogin() {

        // The account is the numeric user id converted to a string, and the token is the one saved
        // from UserInfo.
        IMLoginManager.doLogin(String.valueOf(UserCache.userId), UserCache.imToken, new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                //将云信账号储存下来
                IMCache.setAccount(IMPreferences.getUserAccount());
            }

            @Override
            public void onFailed(int code) {
                // Any failure clears the stored IM account and token before the single retry.
                clearPreference();
                ToastUtil.show(IMErrorCode.getErrorInfo(code));
                // The first failure starts a new doIMLogin and then sets the flag. Later failures
                // only clear the cache and show the error.
                if (!isRetry) {
                    doIMLogin();
                    isRetry = true;
                }
            }

            @Override
            public void onException(Throwable exception) {
                clearPreference();
            }
        });
    }

    /**
     * 清楚IM的缓存
     */
    public void clearPreference() {
        // Both stored values are set to null. Nothing else in IM preferences is touched.
        IMPreferences.saveUserAccount(null);
        IMPreferences.saveUserToken(null);
    }

    /**
     * 获取版本名并显示
     */
    public void getVersionName(Context context) {
        // "1.0" is shown if the package cannot be found. The label always gets the "版本号v" prefix.
        String versionName = "1.0";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        getView().setVersionName("版本号v" + versionName);
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public int getVersionCode(Context context) {
        // Returns -1 if the package cannot be found. A server code of 0 or more then counts as
        // newer in setServerVersion.
        int versionCode = -1;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState,  Intent intent) {
        super.onCreate(savedInstanceState,  intent);
        // Registering here lets wechatLoginCallback receive WechatEvent. onDestroy unregisters the
        // presenter.
        EventBus.getDefault().register(this);
        // The dialog needs the activity, so it is built here, not in the constructor.
        loadingDialog = new LoadingDialog(getView().getActivity_());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}

/*
 * Drives the login screen through three routes that all end in login(), which packs nickname,
 * gender, login type and avatar into a Bundle and restarts LoginLoader; the loader reports back
 * through setProfile. The device route takes its values from the screen. QQ chains a login request
 * and then a user-info request through Tencent listeners. WeChat starts authorisation in the app
 * and continues when a WechatEvent arrives, reading the user kept in UserManage. The presenter
 * listens on EventBus between onCreate and onDestroy.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterLogin;
import cn.com.zalvavia.activity.view.IViewLogin;
import cn.com.zalvavia.activity.view.impl.MainActivity;
import cn.com.zalvavia.model.bean.event.WechatEvent;
import cn.com.zalvavia.model.bean.user.UserInfo;
import cn.com.zalvavia.model.bean.user.request.Login;
import cn.com.zalvavia.model.loader.LoginLoader;
import cn.com.zalvavia.model.loader.RandomNickNameLoader;
import cn.com.zalvavia.qqapi.QQLogin;
import cn.com.zalvavia.qqapi.QQManager;
import cn.com.zalvavia.qqapi.QQUserInfo;
import cn.com.zalvavia.qqapi.UserManage;
import cn.com.zalvavia.wxapi.WXManager;
import cn.com.zalvavia.wxapi.bean.WXUserInfo;

import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 登录: by device (nickname and gender), QQ or WeChat, all through LoginLoader. After a login the
 * main screen starts again and takes the saved user from there.
 */
public class LoginPresenter extends ProgressPresenter<IViewLogin> implements IPresenterLogin {

    public LoginPresenter(AppCompatActivity context, IViewLogin view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Registered here and unregistered in onDestroy, so wechatLoginCallback fires only while
        // this presenter is alive.
        EventBus.getDefault().register(this);
        // 随机昵称, shown in the nickname field
        restartLoader(R.id.nick_name, null, new RandomNickNameLoader(getContext(), this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设备号登录: LoginActivity passes the nickname and the gender (0 male, 1 female).
     */
    @Override
    public void doDeviceLogin(String nickName, int gender) {
        login(nickName, gender, Login.LOGIN_TYPE_DEVICE, null);
    }

    @Override
    public void doQQLogin() {
        QQManager.login(getContext(), new IUiListener() {
            @Override
            public void onComplete(Object obj) {
                // A reply without access_token is not a login; its raw JSON is shown in a toast
                // instead.
                if (((JSONObject) obj).has("access_token")) {
                    QQLogin qqLogin = JsonUtil.getBean(obj.toString(), QQLogin.class);
                    UserManage.getInstance().setQQLogin(qqLogin);
                    QQManager.setQQLogin(qqLogin);
                    // The user-info request is chained here, after the token is stored, so it runs
                    // only after a login that returned a token.
                    getQQLoginInfo();
                } else {
                    ToastUtil.show(obj.toString());
                }
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtil.show("QQ登录失败\ncode:" + uiError.errorCode + "\nmsg:"
                        + uiError.errorMessage + "\ndetail:" + uiError.errorDetail);
            }

            // Cancelling the QQ prompt is silent: no toast and no login.
            @Override
            public void onCancel() {
            }
        });
    }

    private void getQQLoginInfo() {
        QQManager.getQQLoginInfo(getContext(), new IUiListener() {
            @Override
            public void onComplete(Object o) {
                QQUserInfo qqUserInfo = JsonUtil.getBean(o.toString(), QQUserInfo.class);
                // When the bean comes back null nothing happens: no login and no message.
                if (qqUserInfo != null) {
                    // Only the exact gender "男" maps to 0; any other value, e.g. "女", gives 1. The
                    // figureurl_2 address becomes the icon.
                    login(qqUserInfo.getNickname(), qqUserInfo.getGender().equals("男") ? 0 : 1,
                            Login.LOGIN_TYPE_QQ, qqUserInfo.getFigureurl_2());
                }
            }

            @Override
            public void onError(UiError uiError) {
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
        // The QQ login listener gets its result through the Tencent SDK
        Tencent.onActivityResultData(requestCode, resultCode, data, null);
    }

    @Override
    public void getWXAccessToken() {
        //判断是否安装微信客户端
        if (!WXManager.isWXAppInstalled()) {
            // Without the app no authorisation is sent, so no WechatEvent follows from this call.
            toast("您还未安装微信客户端");
            return;
        }
        //调用发送授权
        WXManager.sendOauthRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatLoginCallback(WechatEvent wechatEvent) {
        // Nothing is read from the event itself; the user comes from UserManage, and with no user
        // saved the event is ignored.
        WXUserInfo ui = UserManage.getInstance().getWxUserInfo();
        if (ui != null) {
            // WeChat sex 1 (male) and 2 (female) become 0 and 1
            login(ui.nickname, ui.sex - 1, Login.LOGIN_TYPE_WX, ui.headimgurl);
        }
    }

    /**
     * The Bundle keys title, gender, category and ico are what LoginLoader receives; ico is null
     * on the device route and an avatar address for QQ and WeChat.
     */
    private void login(String nickName, int gender, int loginType, String ico) {
        Bundle bundle = new Bundle();
        bundle.putString("title", nickName);
        bundle.putInt("gender", gender);
        bundle.putInt("category", loginType);
        bundle.putString("ico", ico);
        restartLoader(R.id.login, bundle, new LoginLoader(getContext(), this));
    }

    /**
     * 登录成功: the username and login type are saved for the next start, then the main screen
     * starts anew on top of whatever was under this one and loads the user.
     */
    @Override
    public void setProfile(UserInfo profile) {
        UserManage.getInstance().saveLoginInfo();
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        jump_to(intent);
        // Finishing the login screen keeps it out of the back stack, so Back from the main screen
        // doesn't lead here.
        getContext().finish();
    }
}

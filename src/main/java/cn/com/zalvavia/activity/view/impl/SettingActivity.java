/*
 * Settings screen that keeps two on/off preferences, shows the cache size and version text it is
 * given, and passes row taps to its presenter. The account row either opens a QQ/WeChat binding
 * dialog or logs out, depending on the stored login type. Upgrading runs in steps:
 * showUpgradeDialog opens a confirm dialog, and confirming reaches ok, which installs an already
 * downloaded newer package or starts a system download. A VersionEvent received over EventBus can
 * send the user to the unknown-sources settings, after which onActivityResult installs the saved
 * Uri.
 */
package cn.com.zalvavia.activity.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterSetting;
import cn.com.zalvavia.activity.presenter.impl.SettingPresenter;
import cn.com.zalvavia.activity.view.IViewSetting;
import cn.com.zalvavia.dialog.BaseDialogFragment;
import cn.com.zalvavia.dialog.BindDialog;
import cn.com.zalvavia.dialog.ConfirmDialog;
import cn.com.zalvavia.dialog.DialogCallBack;
import cn.com.zalvavia.model.bean.event.VersionEvent;
import cn.com.zalvavia.model.bean.setting.Version;
import cn.com.zalvavia.tools.room.FloatWindowService;
import cn.com.zalvavia.version.DownloadUtils;
import cn.com.zalvavia.version.SystemDownloadManager;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.uiframe.view.activity.impl.ProgressActivity;
import com.netease.nimlib.sdk.NIMClient;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户中心 设置界面
 */
public class SettingActivity extends ProgressActivity<IPresenterSetting> implements IViewSetting, View.OnClickListener,ConfirmDialog.ConfirmDialogCallback {

    private Switch notifySwitch;
    private Switch globalSwitch;
    /**
     * Written by setCacheSize, as versionText is by setVersionName; both rely on doInitViews
     * having already looked the views up.
     */
    private TextView cacheText;
    private TextView versionText;
    private TextView bindText;
    /**
     * Copy of the stored "loginType" preference, refreshed by setLoginType; 1 selects the bind
     * flow and any other value the logout flow.
     */
    private int loginType;
    /**
     * Package Uri from the last VersionEvent whose update flag was false; kept so onActivityResult
     * can install it once the permission screen returns.
     */
    private Uri installUri;


    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Paired with the unregister in onDestroy, so versionUpdate receives events only for this
        // screen's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.setting_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(this);

    }

    @Override
    public void doInitViews() {
        // Missing keys are seeded with true, so on first run both switches start checked and the
        // getBoolean reads below find a stored value.
        if(!SharedPreferenceUtil.exist("nitify")){
            SharedPreferenceUtil.saveBoolean("nitify",true);
        }
        if(!SharedPreferenceUtil.exist("global")){
            SharedPreferenceUtil.saveBoolean("global",true);
        }
        notifySwitch = (Switch) find_view(R.id.sv_notify);
        globalSwitch = (Switch) find_view(R.id.sv_global);
        cacheText = (TextView) find_view(R.id.tv_cache);
        versionText = (TextView) find_view(R.id.tv_version);
        bindText = (TextView) find_view(R.id.tv_bind);
        find_view(R.id.ll_black).setOnClickListener(this);
        find_view(R.id.ll_service).setOnClickListener(this);
        find_view(R.id.ll_cache).setOnClickListener(this);
        find_view(R.id.ll_version).setOnClickListener(this);
        find_view(R.id.tv_bind).setOnClickListener(this);
        // The saved state is applied before the listener is attached, so restoring it neither
        // saves again nor toggles IM notifications.
        notifySwitch.setChecked(SharedPreferenceUtil.getBoolean("nitify"));
        notifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceUtil.saveBoolean("nitify",isChecked);
                // the main screen under this one set IM notifications when it paused: the choice applies now
                NIMClient.toggleNotification(isChecked);
            }
        });
        globalSwitch.setChecked(SharedPreferenceUtil.getBoolean("global"));
        globalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceUtil.saveBoolean("global",isChecked);
            }
        });
        // Sets the bind row label from the stored login type.
        setLoginType();
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new SettingPresenter(this,this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_black:
                getPresenter().jumpToBlack();
                break;
            case R.id.ll_service:
                getPresenter().jumpToService();
                break;
            case R.id.ll_cache:
                getPresenter().cleanCache();
                break;
            case R.id.ll_version:
                getPresenter().checkVersion();
                break;
            case R.id.tv_bind:
                try {
                    // Type 1 offers binding; every other value logs out, matching the label chosen
                    // in setLoginType.
                    if (loginType == 1){
                        BindDialog dialog = BindDialog.newInstance();
                        dialog.show(getSupportFragmentManager(),null);
                        // A click in the dialog passes its id; only the QQ and WeChat ids reach
                        // the presenter, and any other id is ignored.
                        dialog.setDialogCallBack(new DialogCallBack() {
                            @Override
                            public void onDialogViewClick(int id, Object args) {
                                if (id == BaseDialogFragment.DIALOG_QQ){
                                    getPresenter().doQQLogin();
                                }else if (id == BaseDialogFragment.DIALOG_WECHAT){
                                    getPresenter().getWXAccessToken();
                                }
                            }
                        });
                    }else {
                        getPresenter().logout();
                    }
                } catch (Exception e) {
                    // Any exception from showing the dialog or calling the presenter is printed,
                    // and the click has no further effect.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void setCacheSize(String size) {
        cacheText.setText(size);
    }

    @Override
    public void setVersionName(String versionName) {
        versionText.setText(versionName);
    }

    /**
     * Created on the first upgrade prompt and reused for later ones, with this activity registered
     * as its ok/cancel callback.
     */
    private ConfirmDialog dialog;
    @Override
    public void showUpgradeDialog(Version version) {
        if(dialog==null){
            dialog = new ConfirmDialog(this);
            dialog.setCallback(this);
        }
        // The Version is passed as the dialog payload and comes back as obj in ok, which casts it
        // back.
        dialog.show(R.id.dialog_upgrade,"版本升级", "当前服务器版本为v" + version.versionName + ",请问立即升级吗", null, "立即升级", version);
    }

    /**
     * Also part of the view interface, so it can be run again to refresh the label after the
     * stored login type changes.
     */
    @Override
    public void setLoginType() {
        loginType = SharedPreferenceUtil.getInt("loginType");
        if (loginType == 1){
            bindText.setText("绑定微信或QQ");
        }else {
            bindText.setText("退出登录");
        }
    }

    /**
     * Sends FloatWindowService a "hide" command extra and clears MainActivity's static
     * showHovering flag.
     */
    @Override
    public void hideFloatView() {
        Intent intent = new Intent(SettingActivity.this, FloatWindowService.class);
        intent.putExtra("command", "hide");
        startService(intent);
        MainActivity.showHovering = false;
    }

    /**
     * Declining the upgrade takes no action.
     */
    @Override
    public void cancel(int id, Object obj) {

    }

    @Override
    public void ok(int id, Object obj) {
        Version version = (Version) obj;
        String packageName = getPackageName();
        // The expected file is <external files dir>/Download/<package name>.apk; for a package
        // named com.example.app that is com.example.app.apk.
        File apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), packageName + ".apk");
        if (apkFile.exists()) {
            // 获取下载完成未安装的新版本
            PackageInfo apkInfo = DownloadUtils.getApkInfo(this,apkFile.getPath());
            // 如果比较发现已下载的安装包版本更高,则直接提示安装
            boolean compare = DownloadUtils.compare(apkInfo,this);
            // When compare is false the existing file is not installed and a new system download
            // starts, the same as when no file exists.
            if (compare) {
                DownloadUtils.installFile(SettingActivity.this, apkFile);
            }else{
                // 用系统的下载Manage进行下载
                SystemDownloadManager.getInstance(this).startDownload(version.downloadUrl, "嘀嘀语音", "", packageName);
            }
        } else {
            // 用系统的下载Manage进行下载
            SystemDownloadManager.getInstance(this).startDownload(version.downloadUrl, "嘀嘀语音", "", packageName);
        }
    }

    /**
     * Null events and events with update set to true are ignored; only update == false stores the
     * Uri and opens the permission screen.
     */
    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void versionUpdate(VersionEvent event){
        if(null!=event){
            if(!event.update){
                installUri = event.uri;
                toInstallPermissionSettingIntent();
            }
        }
    }

    /**
     * Needed because Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES exists only from API 26 (Android
     * 8.0).
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        // The "package:" Uri makes the settings screen open on this app's own entry.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // 10011 is the request code that onActivityResult checks for.
        startActivityForResult(intent, 10011);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Installs only when this request code returns with RESULT_OK and versionUpdate has stored
        // a Uri.
        if (requestCode==10011 && resultCode == Activity.RESULT_OK) {
            if(installUri!=null){
                DownloadUtils.installUri(this,installUri);
            }
        }
    }
}

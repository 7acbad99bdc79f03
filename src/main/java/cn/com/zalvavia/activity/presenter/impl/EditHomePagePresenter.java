/*
 * Presenter for editing the user's own home page profile. When created it shows the cached
 * UserCache.userHomePageData or, if there is none, loads it for UserCache.userId.
 * setUserHomePageData then fills the cache and the view. Saving turns the edited fields and
 * background images into a SaveProfile request, sends it as JSON through a loader and finishes the
 * activity on success. Choosing an avatar opens the image picker with request code 100, and the
 * chosen path is uploaded. The view gets the resulting URL through uploadAvatarFinished.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.app.Activity;
import android.chico.android.image.Chico;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterEditHomePage;
import cn.com.zalvavia.activity.view.IViewEditHomePage;
import cn.com.zalvavia.model.bean.home_page.BackgroundImage;
import cn.com.zalvavia.model.bean.home_page.UserHomePageData;
import cn.com.zalvavia.model.bean.home_page.request.BackgroundImage4Save;
import cn.com.zalvavia.model.bean.home_page.request.SaveProfile;
import cn.com.zalvavia.model.bean.home_page.request.SaveUser;
import cn.com.zalvavia.model.bean.user.UserInfo;
import cn.com.zalvavia.model.loader.SaveProfileLoader;
import cn.com.zalvavia.model.loader.UploadAvatarLoader;
import cn.com.zalvavia.model.loader.UserHomePageDataLoader;
import cn.com.zalvavia.tools.UserCache;

import com.module.tools.network.JsonUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.ArrayList;
import java.util.List;

public class EditHomePagePresenter extends ProgressPresenter<IViewEditHomePage> implements IPresenterEditHomePage {

    public EditHomePagePresenter(AppCompatActivity context, IViewEditHomePage view) {
        super(context, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Uses the cache when it is there, so reopening the screen shows the profile without a
        // network call.
        if (UserCache.userHomePageData == null) {
            getUserHome();
        } else {
            getView().showProfile(UserCache.userHomePageData);
        }
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {
    }

    /**
     * Holds the last request built by saveProfile. It is null until the first save.
     */
    public SaveProfile saveProfile;

    @Override
    public void saveProfile(String nickName, int sex, String birthDate, String ico, String signName, String love, List<BackgroundImage> bgImgs) {
        SaveProfile arg = new SaveProfile();
        SaveUser user = new SaveUser();
        user.nickName = nickName;
        user.sex = sex;
        user.birthDate = birthDate;
        user.ico = ico;
        user.signName = signName;
        user.love = love;
        arg.userInfo = user;
        arg.bgImgs = getSaveList(bgImgs);
        saveProfile = arg;
        // The whole profile, background images included, travels to the loader as one JSON string
        // under "json".
        String json = JsonUtil.getJson(arg);
        Bundle args = new Bundle();
        args.putString("json", json);
        restartLoader(R.id.save, args, new SaveProfileLoader(getContext(), this));
    }

    /**
     * Copies only bgImgUrl, hrefType and hrefId into the save form and keeps their order. An empty
     * list gives an empty list; array must not be null, or the loop throws.
     */
    public List<BackgroundImage4Save> getSaveList(List<BackgroundImage> array) {
        List<BackgroundImage4Save> datas = new ArrayList<>();
        for (BackgroundImage temp : array) {
            BackgroundImage4Save data = new BackgroundImage4Save();
            data.bgImgUrl = temp.bgImgUrl;
            data.hrefType = temp.hrefType;
            data.hrefId = temp.hrefId;
            datas.add(data);
        }
        return datas;
    }

    @Override
    public void onSaveSuccess() {
        getContext().finish();
    }

    private void getUserHome() {
        Bundle args = new Bundle();
        args.putString("id", String.valueOf(UserCache.userId));
        // Uses initLoader here, while saving and upload use restartLoader.
        initLoader(R.id.user_home_page, args, new UserHomePageDataLoader(getContext(), this));
    }

    @Override
    public void setUserHomePageData(UserHomePageData data) {
        UserInfo userInfo = data.userInfo;
        // Data without userInfo is dropped: the cache is not updated and the view is not
        // refreshed. data itself must not be null.
        if (userInfo != null) {
            UserCache.userHomePageData = data;
            UserCache.userInfo = data.userInfo;
            getView().showProfile(UserCache.userHomePageData);
        }
    }

    @Override
    public void selectAvatar() {
        // Opens the picker for a single cropped image. The 100 passed to result is the request
        // code that onActivityResult checks for.
        Chico.with(getView().getActivity_())
                .mimeType(MimeType.IMAGE)
                .selectMode(SelectMode.MODE_SINGLE)
                .crop(true)
                .result(100)
                .launch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for request 100. It takes the first path in the
        // "output" list and ignores a missing or empty list.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == 100) {
            ArrayList<String> images = data.getStringArrayListExtra("output");
            if (images != null && !images.isEmpty()) {
                sendAvatar(images.get(0));
            }
        }
    }

    public void sendAvatar(String path) {
        Bundle args = new Bundle();
        args.putString("path", path);
        // The upload result comes back through uploadAvatarFinished.
        restartLoader(R.id.avatar, args, new UploadAvatarLoader(getContext(), this));
    }

    @Override
    public void uploadAvatarFinished(String url) {
        getView().setAvatar(url);
    }

}

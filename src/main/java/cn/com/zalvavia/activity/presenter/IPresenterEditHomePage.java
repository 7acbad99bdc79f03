/*
 * Presenter contract for IViewEditHomePage covering home-page data, avatar selection and upload,
 * and saving.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewEditHomePage;
import cn.com.zalvavia.model.bean.home_page.BackgroundImage;
import cn.com.zalvavia.model.bean.home_page.UserHomePageData;

import com.module.uiframe.presenter.IPresenterProgress;

import java.util.List;

public interface IPresenterEditHomePage extends IPresenterProgress<IViewEditHomePage> {
    void setUserHomePageData(UserHomePageData data);
    void selectAvatar();
    void uploadAvatarFinished(String url);
    void onSaveSuccess();
    /**
     * Saves every field in one call, with sex as an int, birthday as a String and the background
     * image list.
     */
    void saveProfile(String avatar, int sex, String nickname, String birthday, String location, String signName, List<BackgroundImage> bgList);
}

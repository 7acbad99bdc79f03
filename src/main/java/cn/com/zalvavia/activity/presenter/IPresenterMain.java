/*
 * Main screen contract for IViewMain built on IPresenterMyRoomInfo, so it also takes RoomInfo and
 * rank lists. It adds home-page data, a global animation request, global messages, navigation
 * jumps, UserInfo and the server Version.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewMain;
import cn.com.zalvavia.model.bean.global.GlobalMessage;
import cn.com.zalvavia.model.bean.home_page.UserHomePageData;
import cn.com.zalvavia.model.bean.setting.Version;
import cn.com.zalvavia.model.bean.user.UserInfo;

import java.util.List;

public interface IPresenterMain extends IPresenterMyRoomInfo<IViewMain> {
    void setUserHomePageData(UserHomePageData data);
    void getGlobalAnimation();
    void setGlobalMessage(List<GlobalMessage> messageList);
    void jumpToMyRoom();
    void jumpToSearch();
    void jumpToMyInfo();
    void setUserInfo(UserInfo userInfo);
    void setServerVersion(Version version);
    /**
     * IPresenterMainProfile and IPresenterMainRoom also declare checkUserExist and isUserExist for
     * the same IViewMain.
     */
    void checkUserExist();
    void isUserExist(boolean isExist);
}

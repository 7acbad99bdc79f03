/*
 * Presenter contract for a user's home page bound to IViewUserHomePage: it follows the user, opens
 * rooms and can check a room password first. Loaded page data, follow lists, password results and
 * room pre-check info return through the set methods.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewUserHomePage;
import cn.com.zalvavia.model.bean.home_page.UserHomePageData;
import cn.com.zalvavia.model.bean.message.MessageFocus;
import cn.com.zalvavia.model.bean.room.RoomInfo;

import com.module.uiframe.presenter.IPresenterProgress;

import java.util.List;

public interface IPresenterUserHomePage extends IPresenterProgress<IViewUserHomePage> {

    void jumpToRoom(int roomId);

    void focusUser();

    void showMoreDialog();

    void checkRoomHasPass(int roomId);

    void checkPassword(int roomId, String password);

    /**
     * Takes a boxed Boolean, so a caller may pass null as well as true or false.
     */
    void setCheckPasswordResult(Boolean data);

    void setUserHomePageData(UserHomePageData data);

    void setFocusList(List<MessageFocus> focusList);

    void focusSuccess();

    /**
     * Takes an int whose meaning depends on the implementation.
     */
    void setFrom(int same);

    void setRoomInfoPreCheckResult(RoomInfo data);

}

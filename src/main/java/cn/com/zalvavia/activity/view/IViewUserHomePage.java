package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterUserHomePage;
import cn.com.zalvavia.model.bean.home_page.UserHomePageData;
import cn.com.zalvavia.model.bean.room.RoomInfo;

import com.module.uiframe.view.IViewProgress;

/**
 * User home page view. showUserHomePage takes the follow state along with the data; setFocusStatue
 * changes it later on its own.
 */
public interface IViewUserHomePage extends IViewProgress<IPresenterUserHomePage> {

    /**
     * 显示个人信息
     * @param userHomePageData 个人信息
     */
    void showUserHomePage(UserHomePageData userHomePageData,boolean isFocus);


    /**
     * 设置关注状态
     * @param isFocus true 是关注 false 未关注
     */
    void setFocusStatue(boolean isFocus);

    /**
     * 显示密码对话框
     * @param roomInfo 房间信息
     */
    void showPasswordDialog(RoomInfo roomInfo);


}

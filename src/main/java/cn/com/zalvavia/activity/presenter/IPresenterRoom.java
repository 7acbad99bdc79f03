/*
 * Presenter contract for IViewRoom with inherited room info and rank-list setters plus a
 * GlobalMessage list setter.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewRoom;
import cn.com.zalvavia.model.bean.global.GlobalMessage;

import java.util.List;

public interface IPresenterRoom extends IPresenterMyRoomInfo<IViewRoom> {
    void setGlobalMessage(List<GlobalMessage> messageList);
}

package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterP2PChat;
import cn.com.zalvavia.model.bean.room.RoomInfo;

import com.module.uiframe.view.IViewProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * One-to-one chat view. Getters expose session id, nickname and avatar. Messages arrive as a full
 * refresh, an added batch, or a single sent message.
 */
public interface IViewP2PChat extends IViewProgress<IPresenterP2PChat>{

    /**
     * 获取sessionId
     * @return sessionId
     */
    String getSessionId();

    /**
     * 获取nickName
     * @return nickName
     */
    String getNickName();

    /**
     * 得到头像
     */
    String getAvatar();
    /**
     * 刷新消息
     */
    void refreshMessage(List<IMMessage> roomMessageList);

    /**
     * 添加消息
     * @param messageList 消息列表
     */
    void addMessage(List<IMMessage> messageList);
    /**
     * 发送消息
     * @param imMessage 消息
     */
    void addSendMessage(IMMessage imMessage);

    /**
     * 显示房间密码对话框
     * @param roomInfo 房间信息
     */
    void showPasswordDialog(RoomInfo roomInfo);
}

/*
 * Presenter contract for IViewP2PChat. It covers a room password check keyed by int room id, and
 * sending or deleting NetEase IM messages: text, a picture by path, a voice file with its
 * duration, and stickers.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewP2PChat;
import cn.com.zalvavia.model.bean.room.RoomInfo;

import com.module.uiframe.presenter.IPresenterProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.Collection;

public interface IPresenterP2PChat extends IPresenterProgress<IViewP2PChat> {
    void setRoomInfoPreCheckResult(RoomInfo roomInfo);
    /**
     * This is a boxed Boolean, so the result may be null as well as true or false.
     */
    void setCheckPasswordResult(Boolean valid);
    void jumpToRoom(int roomId);
    void checkPassword(int roomId, String password);
    void checkRoomHasPass(int roomId);
    void deleteMessage(IMMessage message);
    void deleteCheckedMessages(Collection<IMMessage> messages);
    void sendPictureMessage(String path);
    void sendVoiceMessage(File voiceFile, long duration);
    void sendStickerMessage(String moduleName, String content);
    void sendMessageText(String inputContent);
}

/*
 * Callbacks that push mic state to the room UI: leaving a mic, redrawing one mic, refreshing tools
 * and online list, faces or games at a mic index, and local mute flags.
 */
package cn.com.zalvavia.tools.api;

import cn.com.zalvavia.model.bean.room.MicIndexInfo;
import cn.com.zalvavia.model.bean.room_face.RoomFace;

import com.module.tools.im.chat_room.bean.Game;

public interface MicStatusListener {

    void leaveMic();

    void updateMicView(MicIndexInfo micIndexInfo);

    void updateBottomTools();

    void reloadChatRoomOnline();

    void showRoomFace(int index, RoomFace roomFace);

    void showRoomGame(int index, Game game);

    void updateLocalMicStatus(boolean micMute, boolean roomMute);
}

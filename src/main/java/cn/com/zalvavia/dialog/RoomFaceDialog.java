/*
 * Bottom panel that lists room faces in a five-column grid and, on a tap, plays the chosen item on
 * the user's current seat and broadcasts it to the chat room. Items of type 11 take the face path
 * and type 12 the game path, where GameManager builds a Game from the seat and face index. The
 * room id from the constructor addresses every outgoing custom message, and an optional
 * RoomMessageListener receives game messages for delayed display.
 */
package cn.com.zalvavia.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import cn.com.zalvavia.R;
import cn.com.zalvavia.customer_view.adapter.RoomFacePanelAdapter;
import cn.com.zalvavia.model.bean.room_face.RoomFace;
import cn.com.zalvavia.tools.GameManager;
import cn.com.zalvavia.tools.RoomFaceManager;
import cn.com.zalvavia.tools.api.RoomMessageListener;
import cn.com.zalvavia.tools.room.NewRoomManager;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.module.tools.im.chat_room.ChatRoomManager;
import com.module.tools.im.chat_room.GameAttachment;
import com.module.tools.im.chat_room.RoomFaceAttachment;
import com.module.tools.im.chat_room.bean.Game;
import com.module.uiframe.adapter.QuickListAdapter;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public class RoomFaceDialog extends FullScreenDialog implements QuickListAdapter.OnItemClickListener<RoomFace> {
    public RecyclerView list;
    public RoomFacePanelAdapter adapter;

    private String roomId;

    /**
     * Optional; when null, game messages are still sent but not passed on for delayed display.
     */
    private RoomMessageListener roomMessageListener;

    public RoomFaceDialog(@NonNull Context context, String roomId) {
        super(context, R.style.TransFullDialog);
        this.roomId = roomId;
    }

    public void setRoomMessageListener(RoomMessageListener roomMessageListener) {
        this.roomMessageListener = roomMessageListener;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.room_face_dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initViews(View contentView) {
        list = (RecyclerView) find_view(R.id.list);
        list.setLayoutManager(new GridLayoutManager(activity, 5));
        list.setItemAnimator(new DefaultItemAnimator());

        // The adapter is created here from RoomFaceManager.getFaces(), so setDisable() relies on
        // initViews having run.
        adapter = new RoomFacePanelAdapter(activity, RoomFaceManager.getFaces());
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * show() comes first so the adapter exists before the disabled state is applied to it.
     */
    public void show(boolean disable) {
        show();
        setDisable(disable);
    }

    public void setDisable(boolean disable) {
        adapter.setDisable(disable);
    }

    @Override
    public void onItemClick(View view, int position, RoomFace object) {
        // The local seat is updated before the message is sent; an item of any other type only
        // closes the panel.
        if (11 == object.type) {
            NewRoomManager.getInstance().showRoomFace(NewRoomManager.getInstance().getCurrentIndex(), object);
            sendEmojiMessage(object, NewRoomManager.getInstance().getCurrentIndex());
        } else if (12 == object.type) {
            Game game = GameManager.getGameInfo(NewRoomManager.getInstance().getCurrentIndex(), object.faceIndex);
            NewRoomManager.getInstance().showRoomGame(NewRoomManager.getInstance().getCurrentIndex(), game);
            sendGameMessage(game);
        }
        dismiss();
    }

    private void sendGameMessage(Game game) {
        GameAttachment attachment = new GameAttachment(12, game);
        // The attachment is built with type 12, matching the game branch in onItemClick.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment);
        if (roomMessageListener != null) {
            // The listener gets the message with a 4000 ms delay before it is sent; face messages
            // skip this step.
            roomMessageListener.onMessageAddWithDelay(message, 4000L);
        }
        // 发送
        ChatRoomManager.sendMessage(message, null);
    }

    private void sendEmojiMessage(@NonNull RoomFace emoji, int index) {
        // The face type, face index and seat index are sent as strings, e.g. face 3 on seat 2
        // becomes "3" and "2".
        RoomFaceAttachment attachment = new RoomFaceAttachment(
                emoji.type,
                String.valueOf(emoji.faceIndex),
                String.valueOf(index));
        // 构造消息
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment);
        // 发送
        ChatRoomManager.sendMessage(message, null);
    }
}

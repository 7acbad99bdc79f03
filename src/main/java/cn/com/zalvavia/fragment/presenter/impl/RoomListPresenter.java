/*
 * Loads the rooms of one category for a list screen, checks room passwords and opens RoomActivity.
 * On onStart and onRefresh the list loads only when a username and a positive loginType are
 * stored, and the category is read from the view each time. checkPassword stores keyRoomId, so
 * that setCheckPasswordResult can open that room once the loader returns a token. jumpToRoom
 * either returns to the room NewRoomManager already holds, or quits a live room and opens the new
 * one 500 ms later. A RoomActivity result under request 1001 can name a further room to jump to.
 */
package cn.com.zalvavia.fragment.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.RoomActivity;
import cn.com.zalvavia.fragment.presenter.IPresenterRoomList;
import cn.com.zalvavia.fragment.view.IViewRoomList;
import cn.com.zalvavia.model.bean.room.RoomListItemInfo;
import cn.com.zalvavia.model.loader.LoaderStartOffset;
import cn.com.zalvavia.model.loader.RoomListLoader;
import cn.com.zalvavia.model.loader.RoomPasswordCheckLoader;
import cn.com.zalvavia.tools.room.NewRoomManager;

import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class RoomListPresenter extends ProgressPresenter<IViewRoomList> implements IPresenterRoomList {

    /**
     * Category of the latest getRoomList call, overwritten from the view on each start and
     * refresh.
     */
    public int category;

    /**
     * Room being unlocked; set before the password check starts and read when its result arrives,
     * since the result carries only a token.
     */
    private int keyRoomId;

    public RoomListPresenter(AppCompatActivity context, IViewRoomList view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    /**
     * Logged in means a non-null stored username and a loginType above 0; a stored loginType of 0
     * counts as logged out.
     */
    private boolean isLogin() {
        String username = SharedPreferenceUtil.getString("username");
        int loginType = SharedPreferenceUtil.getInt("loginType");
        return !(username == null || loginType <= 0);
    }

    @Override
    public void onStart() {
        if (isLogin()) {
            category = getView().getCategory();
            getRoomList(0, category);
        }
    }

    @Override
    public void getRoomList(int page, int category) {
        this.category = category;
        Bundle args = new Bundle();
        args.putInt("page", page);
        // Both callers pass page 0, so with a size of 1000 one request covers the whole category.
        args.putInt("size", 1000);
        args.putInt("category", category);
        // One loader id for each category's list, so a refresh replaces the request still running
        // for it, and the lists of the other categories, which share the screen's loaders, go on.
        restartLoader(LoaderStartOffset.ROOM_LIST + category, args, new RoomListLoader(getContext(), this, null));
    }

    @Override
    public void setRoomList(List<RoomListItemInfo> datas) {
        getView().setRoomList(datas);
    }

    @Override
    public void jumpToRoom(final int roomId, final String argoToken) {
        // Compared as text, so room 12 matches only a stored id of "12"; a match reopens the
        // current room with back set to true and no token.
        boolean back = NewRoomManager.getInstance().getRoomId().equals(String.valueOf(roomId));
        if (back) {
            Intent intent = new Intent(getContext(), RoomActivity.class);
            intent.putExtra("roomId", roomId);
            intent.putExtra("back", true);
            jump_to_for_result(1001, intent);
        } else {
            // A room that is still live is quit before another one is opened.
            if (NewRoomManager.getInstance().isLive()) {
                NewRoomManager.getInstance().quitRoom();
            }
            // The new RoomActivity starts 500 ms later, after any quitRoom call has been made; the
            // token travels only on this path.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getContext(), RoomActivity.class);
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("back", false);
                    intent.putExtra("argoToken", argoToken);
                    jump_to_for_result(1001, intent);
                }
            }, 500);
        }
    }

    @Override
    public void onRefresh() {
        if (isLogin()) {
            category = getView().getCategory();
            getRoomList(0, category);
        }
    }

    /**
     * 密码验证
     */
    @Override
    public void checkPassword(int roomId, String password) {
        keyRoomId = roomId;
        Bundle args = new Bundle();
        args.putInt("roomId", roomId);
        args.putString("input", password);
        restartLoader(R.id.check_room_password, args, new RoomPasswordCheckLoader(getContext(), this));
    }

    /**
     * 密码加入房间
     */
    @Override
    public void setCheckPasswordResult(String argoToken) {
        // A null token means the check failed; otherwise the stored keyRoomId is opened with that
        // token.
        if (argoToken != null) {
            // 加入房间
            jumpToRoom(keyRoomId, argoToken);
        } else {
            ToastUtil.show("房间密码错误，无法进入房间！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001: {
                // -1 is the value of Activity.RESULT_OK.
                if (-1 == resultCode) {
                    // The room id comes back as a String and is parsed with Integer.valueOf, which
                    // throws NumberFormatException on a missing or non-numeric value.
                    String roomId = data.getStringExtra("roomId");
                    String argoToken = data.getStringExtra("argoToken");
                    jumpToRoom(Integer.valueOf(roomId), argoToken);
                }
                break;
            }
        }
    }
}

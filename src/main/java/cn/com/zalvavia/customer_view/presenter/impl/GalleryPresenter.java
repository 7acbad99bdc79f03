/*
 * Dispatches taps on gallery images by hrefType: 0 opens the image viewer on the whole list at the
 * tapped position, 1 opens a user's home page, and 2 starts the room-entry path. For another
 * user's room, checkRoomHasPass fetches the room info, and setRoomInfoPreCheckResult then either
 * asks for a password (validated by checkPassword) or validates the room with no password. Each
 * validation enters the room only when its response carries non-empty data. Network callbacks
 * switch to the UI thread before touching views or toasts. jumpToRoom then either hands the room
 * id to an already open room through EventBus or starts RoomActivity.
 */
package cn.com.zalvavia.customer_view.presenter.impl;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.ImageShowActivity;
import cn.com.zalvavia.activity.view.impl.RoomActivity;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.customer_view.presenter.IPresenterGallery;
import cn.com.zalvavia.customer_view.view.IViewGallery;
import cn.com.zalvavia.dialog.InputDialog;
import cn.com.zalvavia.model.bean.event.ExitRoomEvent;
import cn.com.zalvavia.model.bean.home_page.BackgroundImage;
import cn.com.zalvavia.model.bean.room.RoomInfo;
import cn.com.zalvavia.model.bean.room.response.HttpResponseArgoToken;
import cn.com.zalvavia.model.bean.room.response.HttpResponseRoomInfo;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.tools.room.NewRoomManager;

import com.module.mvpframe.presenter.impl.BasePresenter;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.NoFastClickUtils;
import com.module.tools.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryPresenter extends BasePresenter<IViewGallery> implements IPresenterGallery {
    /**
     * Origin code given by the creator; it is only compared with UserHomePageActivity.FROM_ROOM to
     * choose how jumpToRoom enters a room.
     */
    private int from;

    /**
     * Created on the first locked room and then reused. Its callback reads the room from the
     * dialog's data argument, so each ok acts on the RoomInfo passed to the latest show call.
     */
    private InputDialog passwordDialog;

    public GalleryPresenter(AppCompatActivity context, IViewGallery view, int from) {
        super(context, view);
        this.from = from;
    }


    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onItemClick(List<BackgroundImage> data, int position) {
        // An empty or null list does nothing, but position is not range-checked, so callers must
        // pass an index inside data.
        if (data != null && !data.isEmpty()){
            BackgroundImage image = data.get(position);
            if (image != null){
                // hrefType values other than 0, 1 and 2 fall through with no action.
                switch (image.hrefType){
                    case 0:
                        //详情，跳转使用类似朋友圈那种效果打开
                        ImageShowActivity.start(getView().getActivity_(),data,position);
                        break;
                    case 1:
                        UserHomePageActivity.start(getView().getActivity_(), image.hrefId);
                        break;
                    case 2:
                        // The room jump runs only when isFastClick returns true; hrefId must be
                        // numeric, or parseInt throws NumberFormatException.
                        if (NoFastClickUtils.isFastClick()){
                            realJumpToRoom(Integer.parseInt(image.hrefId));
                        }
                        break;
                }
            }
        }
    }

    public void realJumpToRoom(int roomId){
        String id = String.valueOf(roomId);
        // Both ids are compared as strings: a cached room id 42 and a target of 42 both give "42",
        // so the user's own room skips the info lookup and the password check.
        if (UserCache.myRoomInfo != null && (String.valueOf(UserCache.myRoomInfo.id)).equals(id)){
            //我的房间
            jumpToRoom(id);
        }else {
            checkRoomHasPass(id);
        }
    }
    /**
     * Enters room id either through an already open room or by starting RoomActivity with request
     * code 1001 and a back flag that tells it whether this is the room already joined.
     */
    public void jumpToRoom(final String id){
        // Opened from inside a room: ask that room to switch instead of starting a new one
        if (from == UserHomePageActivity.FROM_ROOM){
            ExitRoomEvent roomEvent = new ExitRoomEvent();
            roomEvent.changeRoom = true;
            roomEvent.roomId = id;
            EventBus.getDefault().post(roomEvent);
            // The room that receives the event switches rooms, and finishing here returns the user
            // to it.
            getContext().finish();
        }else {
            // Equal ids mean the user is already in this room, so RoomActivity is reopened with
            // back=true and the session is not quit.
            boolean back = NewRoomManager.getInstance().getRoomId().equals(String.valueOf(id));
            if (back){
                Intent intent = new Intent(getContext(), RoomActivity.class);
                intent.putExtra("roomId", Integer.valueOf(id));
                intent.putExtra("back", true);
                getView().getActivity_().startActivityForResult(intent,1001);
            } else {
                // A live session in a different room is quit before the new room is opened.
                if (NewRoomManager.getInstance().isLive()){
                    NewRoomManager.getInstance().quitRoom();
                }
                // The start is deferred by 500 ms after any quit; new Handler() binds to the
                // calling thread's Looper, so this method must run on a Looper thread such as the
                // UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), RoomActivity.class);
                        intent.putExtra("roomId", Integer.valueOf(id));
                        intent.putExtra("back", false);

                        getView().getActivity_().startActivityForResult(intent,1001);
                    }
                },500);
            }
        }
    }
    /**
     * Posts the room id, parses the reply on the callback thread, and passes only the first
     * RoomInfo on; a missing, unparsable or empty reply shows a failure toast instead.
     */
    public void checkRoomHasPass(final String id){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roomId",id);
            HttpUtil.doPost("https://api.voiceapp.example/room/findRoomInfo", jsonObject.toString(), new BaseCallback() {
                @Override
                public void onSuccess(String result) {
                    final HttpResponseRoomInfo response = JsonUtil.getBean(result, HttpResponseRoomInfo.class);
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response != null && response.data != null && response.data.size() > 0) {
                                setRoomInfoPreCheckResult(response.data.get(0));
                            }else{
                                ToastUtil.show("跳转失败");
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final String msg) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(msg);
                        }
                    });
                }
            });
        } catch (JSONException e) {
            // A JSONException from put is only logged: no request is sent and the user sees no
            // toast.
            e.printStackTrace();
        }
    }
    /**
     * The room is entered only when the answer carries a token; a wrong password carries none.
     */
    public void checkPassword(final int id, String p){
        try {
            JSONObject jsonObject = new JSONObject();
            // The id is sent as a string, as in the other room requests, together with the typed
            // password.
            jsonObject.put("roomId",String.valueOf(id));
            jsonObject.put("password",p);
            HttpUtil.doPost("https://api.voiceapp.example/room/validRoom", jsonObject.toString(), new BaseCallback() {
                @Override
                public void onSuccess(String result) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the other callbacks, the reply is parsed inside the UI-thread
                            // runnable.
                            HttpResponseArgoToken response = JsonUtil.getBean(result, HttpResponseArgoToken.class);
                            if (response != null && response.data != null && !response.data.isEmpty()) {
                                jumpToRoom(String.valueOf(id));
                            } else {
                                ToastUtil.show("房间密码错误，无法进入房间！");
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final String msg) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(msg);
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Decides how to validate a fetched room: locked rooms open the password dialog, and unlocked
     * ones are validated at once; a null roomInfo does nothing.
     */
    public void setRoomInfoPreCheckResult(final RoomInfo roomInfo) {
        if (roomInfo != null) {
            // A password of "0" means the room is not locked
            if (!TextUtils.isEmpty(roomInfo.password) && !"0".equals(roomInfo.password)){
                if (passwordDialog == null) {
                    passwordDialog = new InputDialog(getView().getActivity_());
                    passwordDialog.setCallback(new InputDialog.InputDialogCallback() {
                        @Override
                        public void ok(int id, Object data, String content) {
                            // data is the RoomInfo given as the last argument of show below; a
                            // null data ignores the input.
                            if (data != null){
                                RoomInfo info = (RoomInfo) data;
                                checkPassword(info.id, content);
                            }
                        }

                        @Override
                        public void cancel(int id, Object data, String content) {

                        }
                    });
                }
                // The RoomInfo is passed as the dialog's data so the ok callback knows which room
                // id to validate.
                passwordDialog.show(R.id.password,"房间已上锁","请输入房间密码", null,null,roomInfo);
            }else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("roomId",String.valueOf(roomInfo.id));
                    // Validation without a password field; it uses the same non-empty data check
                    // as checkPassword before entering.
                    HttpUtil.doPost("https://api.voiceapp.example/room/validRoom", jsonObject.toString(), new BaseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            final HttpResponseArgoToken response = JsonUtil.getBean(result, HttpResponseArgoToken.class);
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response != null && response.data != null && !response.data.isEmpty()) {
                                        jumpToRoom(String.valueOf(roomInfo.id));
                                    } else {
                                        ToastUtil.show("跳转失败");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(final String msg) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(msg);
                                }
                            });
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

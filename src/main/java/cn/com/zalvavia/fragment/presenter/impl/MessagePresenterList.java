/*
 * Presents one message-list tab, chosen by the view's getType(). Type 2 loads fans and the other
 * types load followed contacts; for type 0 those contacts are then matched against the chat SDK's
 * recent conversations. The presenter also gives a present to a user, sends a room ticket as a
 * chat message, and enters rooms. Entering a room can pass through a pre-check, a password dialog
 * and a password check before jumpToRoom. A recent-contact observer is added in onCreate and
 * removed in onDestroy, and it pushes live updates to the view.
 */
package cn.com.zalvavia.fragment.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.RoomActivity;
import cn.com.zalvavia.fragment.presenter.IPresenterMessageList;
import cn.com.zalvavia.fragment.view.IViewMessageList;
import cn.com.zalvavia.model.bean.message.MessageFocus;
import cn.com.zalvavia.model.bean.room.RoomInfo;
import cn.com.zalvavia.model.loader.GiveDressUpLoader;
import cn.com.zalvavia.model.loader.LoaderStartOffset;
import cn.com.zalvavia.model.loader.MessageFansLoader;
import cn.com.zalvavia.model.loader.MessageFocusLoader;
import cn.com.zalvavia.model.loader.RoomInfoPreCheckLoader;
import cn.com.zalvavia.model.loader.RoomPasswordCheckLoader;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.tools.room.NewRoomManager;

import com.module.tools.im.chat.P2PChatManager;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagePresenterList extends ProgressPresenter<IViewMessageList>
        implements IPresenterMessageList {

    /**
     * Copied from the view on every request() call, so setContactList always sees the type of the
     * latest request.
     */
    private int type;

    public MessagePresenterList(AppCompatActivity context, IViewMessageList view) {
        super(context, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Paired with registerMessage(false) in onDestroy. Both calls pass the same observer
        // instance, so the second one can remove what the first added.
        registerMessage(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerMessage(false);
    }

    @Override
    public void refreshPage() {
        request();
    }

    @Override
    public void setContactList(List<MessageFocus> data) {
        // On type 0 only recent chats with followed users are listed, so the contacts go through
        // the recent-contact merge first. Every other type shows the list as it is.
        if (type == 0) {
            getRecentContact(data);
        } else {
            getView().setContactList(data);
        }
    }

    @Override
    public void getRecentList() {
        // When no user is cached, nothing is loaded and the view gets no callback from here.
        if (UserCache.userInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("id", null);
            // initLoader reuses a loader that already has the same id. The random offset from 0 to
            // 9999 means each refresh usually gets a new id, and so a fresh load.
            initLoader(LoaderStartOffset.MESSAGE_RECENT_CONTACT + (new Random().nextInt(10000)), bundle, new MessageFocusLoader(getContext(), this));
        }
    }

    @Override
    public void givePresentToPerson(String userId) {
        Bundle bundle = new Bundle();
        // The goods id comes from the view and the recipient from the caller. R.id.buy is the
        // loader id, so a second gift restarts the same loader.
        bundle.putInt("goodsId",getView().getGoodId());
        bundle.putString("favorUserId",userId);
        restartLoader(R.id.buy,bundle,new GiveDressUpLoader(getContext(),this));
    }

    @Override
    public void giveSuccess() {
        // Once the present has been given, the hosting activity is closed.
        getView().getActivity_().finish();
    }

    @Override
    public void checkRoomHasPass(int roomId) {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId",roomId);
        // The loader id is fixed, so a new pre-check restarts the loader in place of any pending
        // one.
        restartLoader(R.id.room_info_pre_check,bundle,new RoomInfoPreCheckLoader(getContext(),this));
    }

    @Override
    public void setRoomInfoPreCheckResult(RoomInfo roomInfo) {
        if (roomInfo != null) {
            // A room is protected when its password is neither empty nor "0". For example, both ""
            // and "0" go to server validation, while "1234" opens the password dialog.
            if (!TextUtils.isEmpty(roomInfo.password) && !"0".equals(roomInfo.password)) {
                getView().showPasswordDialog(roomInfo);
            } else {
                JSONObject the_json = new JSONObject();
                try {
                    the_json.put("roomId", String.valueOf(roomInfo.id));
                    // An unprotected room is first validated by a POST carrying its id as a
                    // string. jumpToRoom runs only on success; on failure the returned message is
                    // shown as a toast.
                    HttpUtil.doPost("https://user.example/room/validRoom", the_json.toString(), new BaseCallback() {
                        @Override
                        public void onSuccess(String e) {
                            // Both callbacks post to the UI thread before they navigate or show a
                            // toast.
                            getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    jumpToRoom(roomInfo.id);
                                }
                            });
                        }

                        @Override
                        public void onFailure(final String s) {
                            getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(s);
                                }
                            });
                        }
                    });
                } catch (JSONException e) {
                    // If building the JSON fails, the stack trace is printed and nothing else
                    // happens: no request, no navigation.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void jumpToRoom(final int roomId) {
        // True when the target room is the one the room manager already holds. The room screen is
        // then reopened with "back" true, and no room is quit.
        boolean back = NewRoomManager.getInstance().getRoomId().equals(String.valueOf(roomId));
        if (back) {
            Intent intent = new Intent(getContext(), RoomActivity.class);
            intent.putExtra("roomId", roomId);
            intent.putExtra("back", back);
            // Both branches use request code 1001, and onActivityResult only passes the result on
            // to the base class.
            jump_to_for_result(1001, intent);
        } else {
            // For a different room, a live room is quit first. The room screen then opens 500 ms
            // later in every case, with "back" set to false.
            if (NewRoomManager.getInstance().isLive()) {
                NewRoomManager.getInstance().quitRoom();
            }
            // give the previous room time to close before entering the new one
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getContext(), RoomActivity.class);
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("back", back);
                    jump_to_for_result(1001, intent);
                }
            }, 500);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The room id saved by checkPassword, so that setCheckPasswordResult knows which room to
     * enter. A later checkPassword call overwrites it, so only the room of the latest check is
     * entered.
     */
    private int keyRoomId;

    @Override
    public void checkPassword(int roomId, String inputResult) {
        keyRoomId = roomId;
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        bundle.putString("input", inputResult);
        // The loader id is fixed, so a new check restarts the loader in place of any pending one.
        restartLoader(R.id.check_room_password, bundle, new RoomPasswordCheckLoader(getContext(), this));
    }

    @Override
    public void setCheckPasswordResult(Boolean pass) {
        // On a passing check, the room stored in keyRoomId is entered through jumpToRoom.
        // Otherwise a toast says the password is wrong.
        if (pass) {
            jumpToRoom(keyRoomId);
        } else
            ToastUtil.show("房间密码错误，无法进入房间！");
    }

    @Override
    public void SendTickets(String touserId) {
        // The ticket describes the view's current room. Without that room, nothing is sent and a
        // toast reports the failure.
        RoomInfo mRoomcInfo = getView().getRoomInfo();
        if (mRoomcInfo == null) {
            ToastUtil.show("房间信息获取失败");
            return;
        }
        // The ticket message carries the room id, icon, name and online count to the recipient.
        IMMessage message = P2PChatManager.createTicketMessage(
                touserId,
                mRoomcInfo.id,
                mRoomcInfo.ico,
                mRoomcInfo.roomName,
                mRoomcInfo.onlineCount

        );
        // Success, failure and exception each call ticketBack, so the view hears back whatever the
        // outcome; only the toast text differs.
        P2PChatManager.sendMessage(message, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ToastUtil.show("发送成功");
                getView().ticketBack();
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.show("发送失败");
                getView().ticketBack();
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.show("发送失败");
                getView().ticketBack();
            }
        });
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {
        // Every start reloads the list, so coming back to the tab refreshes it.
        request();
    }

    private void request() {
        // The type is read again on each request, so the view's getType must already be valid when
        // onStart runs.
        type = getView().getType();
        if (type == 2) {
            // Fans load with no bundle, under a random id in the MESSAGE_FANS range.
            initLoader(LoaderStartOffset.MESSAGE_FANS + (new Random().nextInt(10000)), null, new MessageFansLoader(getContext(), this));
        } else {
            getRecentList();
        }
    }

    private void getRecentContact(final List<MessageFocus> data) {
        P2PChatManager.getRecentContact(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, final List<RecentContact> recents, Throwable exception) {
                // Only code 200 with a non-null list goes on. Any other result leaves the view
                // unchanged.
                if (code == 200 && recents != null) {
                    final List<String> accounts = new ArrayList<>();
                    for (RecentContact item : recents) {
                        accounts.add(item.getContactId());
                    }
                    // With no recent contacts, the user-info fetch is skipped and the view gets an
                    // empty known list with 0 unread.
                    if (accounts.isEmpty()) {
                        setRecnetList(data, recents);
                    } else {
                        // User info for every recent contact is fetched before the list is built,
                        // and the fetched info is not read here. On failure or exception, the view
                        // gets a null list and 0 unread.
                        P2PChatManager.getUserInfo(accounts, new RequestCallback<List<NimUserInfo>>() {
                            @Override
                            public void onSuccess(List<NimUserInfo> param) {
                                setRecnetList(data, recents);
                            }

                            @Override
                            public void onFailed(int code) {
                                getView().setRecentContacts(null, 0);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                getView().setRecentContacts(null, 0);
                            }
                        });
                    }
                }
            }
        });
    }

    // contacts found in data are listed, the others only add to the unread count
    private void setRecnetList(List<MessageFocus> data, List<RecentContact> recents) {
        List<RecentContact> knowList = new ArrayList<>();
        int unKnowUnRead = 0;
        for (RecentContact item : recents) {
            if (exit(data, item.getContactId())) {
                knowList.add(item);
            } else {
                // Example: recent chats A (2 unread, in data) and B (5 unread, not in data) give a
                // known list of [A] and an unknown unread count of 5.
                unKnowUnRead += item.getUnreadCount();
            }
        }
        getView().setRecentContacts(knowList, unKnowUnRead);
    }

    private boolean exit(List<MessageFocus> data, String id) {
        // A null or empty data list makes every recent contact unknown, so all their unread counts
        // go into the total.
        if (data == null || data.isEmpty())
            return false;
        if (TextUtils.isEmpty(id))
            return false;
        for (MessageFocus item : data) {
            // A contact matches when its chat account id equals a focusUserId exactly.
            if (item.focusUserId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Kept as one final instance so that the same object is passed both to register and to
     * unregister.
     */
    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            // Live updates go to the view as they arrive, without the known/unknown split that
            // setRecnetList applies.
            getView().updateRecentContacts(recentContacts);
        }
    };

    private void registerMessage(boolean regisst) {
        // Passing true subscribes the observer and passing false unsubscribes it.
        P2PChatManager.observeRecentContact(recentContactObserver, regisst);
    }
}

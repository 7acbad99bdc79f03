/*
 * Runs a one-to-one chat screen and sends the user into voice rooms from it. onCreate registers
 * this presenter as the incoming-message observer and loads the history for the session id it
 * reads from the view; onDestroy unregisters it. Each send builds a message for the current
 * sessionId, sends it and adds it to the view at once, while each delete reloads the whole
 * history. Entering a room runs checkRoomHasPass, then a pre-check loader, then either a
 * validation POST or a password dialog with a password loader, and every successful path ends in
 * jumpToRoom. The sessionId field is the shared state that gates sending and filters incoming
 * messages.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterP2PChat;
import cn.com.zalvavia.activity.view.IViewP2PChat;
import cn.com.zalvavia.activity.view.impl.RoomActivity;
import cn.com.zalvavia.model.bean.room.RoomInfo;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class P2PChatPresenter extends ProgressPresenter<IViewP2PChat> implements IPresenterP2PChat, Observer<List<IMMessage>>
{
    /**
     * Set only by queryMessageList from the view. It stays null until then, so sends are skipped
     * and no incoming message matches.
     */
    public String sessionId;
    /**
     * Read by QueryMessageListCallBack; while true, each successful history query replaces the
     * view's list.
     */
    private boolean initMessageList = true;

    public P2PChatPresenter(AppCompatActivity context, IViewP2PChat view)
    {
        super(context, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent)
    {
        super.onCreate(savedInstanceState, intent);
        // Registering before the query lets incoming messages reach onEvent from the start;
        // onEvent filters them by the sessionId that queryMessageList sets next.
        P2PChatManager.startObserverIncomingMessage(this);
        queryMessageList();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistering stops the chat manager from calling onEvent on this presenter and its view
        // after the screen is gone.
        P2PChatManager.stopObserverIncomingMessage(this);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent)
    {

    }

    @Override
    public void onStart()
    {

    }

    /**
     * Re-reads the session id from the view on every call. An empty id skips the query and leaves
     * the view as it is; a result arrives later in QueryMessageListCallBack.
     */
    public void queryMessageList()
    {
        sessionId = getView().getSessionId();
        if (!TextUtils.isEmpty(sessionId))
        {
            P2PChatManager.queryMessageList(sessionId, new QueryMessageListCallBack(this));
        }
    }

    /**
     * Gets the code and exception in one onResult call instead of separate failure methods. The
     * result goes to refreshMessage only on success and while initMessageList is set.
     */
    class QueryMessageListCallBack extends RequestCallbackWrapper<List<IMMessage>>
    {
        /**
         * Used only to reach the view; as an inner class the callback reads initMessageList from
         * the enclosing presenter.
         */
        P2PChatPresenter presenter;

        public QueryMessageListCallBack(P2PChatPresenter presenter)
        {
            this.presenter = presenter;
        }

        @Override
        public void onResult(int code, List<IMMessage> result, Throwable exception)
        {
            // 200 is the success code; any other code, including one that carries an exception,
            // leaves the view unchanged.
            if (initMessageList && code == 200)
            {
                ((IViewP2PChat) presenter.getView()).refreshMessage(result);
            }
        }
    }

    /**
     * Incoming messages of this conversation are appended to the view; the history is not
     * reloaded.
     */
    @Override
    public void onEvent(List<IMMessage> imMessages)
    {
        List<IMMessage> messages = new ArrayList<>();
        for (IMMessage message : imMessages)
        {
            // Keeps only messages from this conversation. A batch of three with one matching
            // passes a one-element list to addMessage, and a batch with no match passes an empty
            // list.
            if (message.getSessionId().equals(sessionId))
            {
                messages.add(message);
            }
        }
        ((IViewP2PChat) getView()).addMessage(messages);
    }

    @Override
    public void deleteMessage(IMMessage message)
    {
        P2PChatManager.deleteMessage(message);
        // The history is reloaded because the view's list is replaced wholesale by refreshMessage,
        // not edited in place.
        queryMessageList();
    }

    @Override
    public void deleteCheckedMessages(Collection<IMMessage> messages)
    {
        P2PChatManager.deleteMessageList(messages);
        queryMessageList();
    }

    @Override
    public void sendMessageText(String text)
    {
        // Every send method silently does nothing while no session id has been loaded.
        if (!TextUtils.isEmpty(sessionId))
        {
            IMMessage message = P2PChatManager.createTextMessage(sessionId, text);
            sendMessage(message);
        }
    }

    @Override
    public void sendVoiceMessage(File audioFile, long audioLength)
    {
        if (!TextUtils.isEmpty(sessionId))
        {
            IMMessage message = P2PChatManager.createVoiceMessage(sessionId, audioFile, audioLength);
            sendMessage(message);
        }
    }

    @Override
    public void sendPictureMessage(String path)
    {
        if (!TextUtils.isEmpty(sessionId))
        {
            IMMessage message = P2PChatManager.createPictureMessage(sessionId, path);
            sendMessage(message);
        }
    }

    @Override
    public void sendStickerMessage(String categoryName, String stickerName)
    {
        if (!TextUtils.isEmpty(sessionId))
        {
            IMMessage message = P2PChatManager.createStickerMessage(sessionId, categoryName, stickerName);
            sendMessage(message);
        }
    }

    @Override
    public void checkRoomHasPass(int roomId)
    {
        // The user's own room skips the pre-check. Any other room goes to the pre-check loader,
        // whose result returns through setRoomInfoPreCheckResult.
        if (UserCache.myRoomInfo != null && roomId == UserCache.myRoomInfo.id)
        {
            jumpToRoom(roomId);
        } else
        {
            Bundle args = new Bundle();
            args.putInt("roomId", roomId);
            restartLoader(R.id.room_info_pre_check, args, new RoomInfoPreCheckLoader(getContext(), this));
        }
    }

    @Override
    public void jumpToRoom(int roomId)
    {
        // Compared as strings, so roomId 42 matches a current room id of "42". On a match the
        // existing room is reopened with back set to true.
        boolean back = NewRoomManager.getInstance().getRoomId().equals(String.valueOf(roomId));
        if (back)
        {
            Intent intent = new Intent(getContext(), RoomActivity.class);
            intent.putExtra("roomId", roomId);
            intent.putExtra("back", true);
            // Request code 1001; onActivityResult here only passes results on to the superclass.
            jump_to_for_result(1001, intent);
        } else
        {
            // A live room is quit before another is entered; a room that is not live is simply
            // replaced.
            if (NewRoomManager.getInstance().isLive())
            {
                NewRoomManager.getInstance().quitRoom();
            }
            // give the previous room time to shut down before entering the new one
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    Intent intent = new Intent(getContext(), RoomActivity.class);
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("back", false);
                    jump_to_for_result(1001, intent);
                }
            }, 500);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setRoomInfoPreCheckResult(final RoomInfo roomInfo)
    {
        // A null pre-check result ends the flow with no message to the user.
        if (roomInfo != null)
        {
            // An empty password or "0" counts as no password. For room 42 the body sent is
            // {"roomId":"42"}, and the response body is not read.
            if (TextUtils.isEmpty(roomInfo.password) || "0".equals(roomInfo.password))
            {
                try
                {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("roomId", String.valueOf(roomInfo.id));
                    HttpUtil.doPost("https://user.voiceapp.example/room/validRoom", jsonObject.toString(), new BaseCallback()
                    {
                        @Override
                        public void onSuccess(String result)
                        {
                            // HTTP callbacks are moved to the UI thread with runOnUiThread before
                            // starting an activity or showing a toast.
                            getView().getActivity_().runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    jumpToRoom(roomInfo.id);
                                }
                            });
                        }

                        @Override
                        public void onFailure(final String message)
                        {
                            getView().getActivity_().runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // On failure the server's message is shown and the user stays
                                    // in the chat.
                                    ToastUtil.show(message);
                                }
                            });
                        }
                    });
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            } else
            {
                // For a protected room the view shows a dialog; checkPassword is the entry point
                // that validates the entered password.
                getView().showPasswordDialog(roomInfo);
            }
        }
    }

    /**
     * Holds the room between checkPassword and setCheckPasswordResult, because the loader result
     * carries only a boolean. If two checks overlap, the later room id wins.
     */
    private int keyRoomId;

    @Override
    public void checkPassword(int roomId, String input)
    {
        keyRoomId = roomId;

        Bundle args = new Bundle();
        args.putInt("roomId", roomId);
        args.putString("input", input);
        restartLoader(R.id.check_room_password, args, new RoomPasswordCheckLoader(getContext(), this));
    }

    @Override
    public void setCheckPasswordResult(Boolean pass)
    {
        if (pass)
        {
            jumpToRoom(keyRoomId);
        } else
        {
            // A wrong password shows an error toast and leaves the user in the chat.
            ToastUtil.show("房间密码错误，无法进入房间！");
        }
    }

    private void sendMessage(IMMessage message)
    {
        P2PChatManager.sendMessage(message, new RequestCallback<Void>()
        {
            @Override
            public void onSuccess(Void param)
            {

            }

            @Override
            public void onFailed(int code)
            {

            }

            @Override
            public void onException(Throwable exception)
            {

            }
        });
        // The message is added to the view straight away, without waiting for the send callback.
        // The callback bodies are empty, so the view is the same whether or not the send succeeds.
        getView().addSendMessage(message);
    }
}

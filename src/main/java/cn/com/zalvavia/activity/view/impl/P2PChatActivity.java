/*
 * Runs a one-to-one chat screen for the session id, nickname and avatar passed by start().
 * P2PChatPresenter sends, loads and deletes messages and hands results back through addMessage,
 * refreshMessage and addSendMessage, which update P2PChatAdapter and scroll to the newest item. A
 * long-press popup, reused across messages, offers copy or speaker play, delete, and "more".
 * "More" enters a multi-select mode, which ends through hideCheckBoxes from the batch-delete
 * button or Back. Touches, picture picking, voice playback and a locked-room password dialog are
 * also handled here. The AudioPlayer is created on first use and stopped in onDestroy.
 */
package cn.com.zalvavia.activity.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.P2PChatAdapter;
import cn.com.zalvavia.activity.presenter.IPresenterP2PChat;
import cn.com.zalvavia.activity.presenter.impl.P2PChatPresenter;
import cn.com.zalvavia.activity.view.IViewP2PChat;
import cn.com.zalvavia.customer_view.view.impl.P2PChatEditor;
import cn.com.zalvavia.dialog.InputDialog;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.room.RoomInfo;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.IOUtil;
import com.module.tools.util.KeyboardUtil;
import com.module.tools.util.NoFastClickUtils;
import com.module.tools.util.PXUtil;
import com.module.tools.util.PictureUtil;
import com.module.uiframe.view.activity.impl.ProgressActivity;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.Collection;
import java.util.List;

public class P2PChatActivity extends ProgressActivity<IPresenterP2PChat> implements IViewP2PChat, View.OnClickListener, InputDialog.InputDialogCallback {
    /**
     * Request code for picture picking; onActivityResult only handles this code.
     */
    public static final int SELECT_PICTURE = 0;
    private static final String TAG = "P2PChatActivity";
    public RecyclerView list;
    public P2PChatEditor editor;
    public P2PChatAdapter adapter;
    public AudioPlayer player;
    public PopupWindow popWindow;
    public Button delete;
    private String sessionId;
    private TextView tvNickName;
    private InputDialog passwordDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The extra keys "sessionId", "nickname" and "avatar" must match those read by getSessionId,
     * getNickName and getAvatar.
     */
    public static void start(Context context, String sessionId, String nickName, String avatar) {
        Intent intent = new Intent(context, P2PChatActivity.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("nickname", nickName);
        intent.putExtra("avatar", avatar);
        context.startActivity(intent);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.p2p_chat_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(this);
    }

    private ImageView avatarImage;

    @Override
    public void doInitViews() {
        tvNickName = (TextView) find_view(R.id.tv_nickname);
        tvNickName.setText(getNickName());

        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        ImageLoad.loadImageCircle(this, getAvatar(), avatarImage);
        avatarImage.setOnClickListener(this);


        list = (RecyclerView) find_view(R.id.list);
        delete = (Button) find_view(R.id.delete_more);
        editor = (P2PChatEditor) find_view(R.id.p2p_chat_editor);
        delete.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setNestedScrollingEnabled(true);
        list.setLayoutManager(layoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the peer's avatar at construction, so it is read from the intent only
        // once.
        adapter = new P2PChatAdapter(this, getAvatar());
        list.setAdapter(adapter);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView(editor);
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new P2PChatPresenter(this, this));
    }

    @Override
    public void addMessage(List<IMMessage> message) {
        adapter.addItems(message);
        scrollToBottom();
    }


    @Override
    public void refreshMessage(List<IMMessage> message) {
        adapter.refreshItems(message);
        scrollToBottom();
    }

    @Override
    public String getSessionId() {
        Intent intent = getIntent();
        return intent != null ? intent.getStringExtra("sessionId") : null;
    }

    /**
     * "消息" is the fallback only when there is no intent; a missing extra still returns null.
     */
    @Override
    public String getNickName() {
        Intent intent = getIntent();
        return intent != null ? intent.getStringExtra("nickname") : "消息";
    }

    @Override
    public String getAvatar() {
        Intent intent = getIntent();
        return intent != null ? intent.getStringExtra("avatar") : null;
    }

    @Override
    public void addSendMessage(IMMessage message) {
        adapter.addItem(message);
        scrollToBottom();
    }

    public void scrollToBottom() {
        list.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * The popup is inflated once and reused. Each call re-tags all three buttons with this
     * message, so onClick reads the current message from the R.id.message tag.
     */
    public void showMenu(View view, IMMessage message, boolean isFromUser) {
        if (popWindow == null) {
            View menu = inflate(R.layout.p2p_chat_pop_text_menu);
            menu.findViewById(R.id.copy_or_play).setOnClickListener(this);
            menu.findViewById(R.id.delete).setOnClickListener(this);
            menu.findViewById(R.id.more).setOnClickListener(this);
            popWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.setOutsideTouchable(true);
        }
        TextView text = (TextView) popWindow.getContentView().findViewById(R.id.copy_or_play);
        // Only text and audio messages change the first button's label; for other types it keeps
        // whatever the last call set.
        if (MsgTypeEnum.text == message.getMsgType()) {
            text.setText("复制");
        } else if (MsgTypeEnum.audio == message.getMsgType()) {
            text.setText("扬声器播放");
        }
        popWindow.getContentView().findViewById(R.id.copy_or_play).setTag(R.id.message, message);
        popWindow.getContentView().findViewById(R.id.delete).setTag(R.id.message, message);
        popWindow.getContentView().findViewById(R.id.more).setTag(R.id.message, message);
        // The pointer arrow is on the left for messages where isFromUser is true and on the right
        // otherwise.
        if (isFromUser) {
            popWindow.getContentView().findViewById(R.id.point_left).setVisibility(View.VISIBLE);
            popWindow.getContentView().findViewById(R.id.point_right).setVisibility(View.GONE);
        } else {
            popWindow.getContentView().findViewById(R.id.point_left).setVisibility(View.GONE);
            popWindow.getContentView().findViewById(R.id.point_right).setVisibility(View.VISIBLE);
        }
        // A popup still showing for another message is dismissed so it can be shown again at the
        // new anchor.
        if (popWindow.isShowing()) {
            popWindow.dismiss();
        }
        // The y offset moves the popup up by the anchor's height plus 16 dp. For example, a 120 px
        // bubble at density 2 gives -120 - 32 = -152 px.
        popWindow.showAsDropDown(view, 0, -view.getHeight() - PXUtil.dip2px(16));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                UserHomePageActivity.start(this, getSessionId());
                break;
            // Enters multi-select: the adapter shows checkboxes, the batch-delete button appears
            // and the editor is hidden until hideCheckBoxes restores it.
            case R.id.more:
                adapter.showCheckBoxs();
                delete.setVisibility(View.VISIBLE);
                popWindow.dismiss();
                editor.setVisibility(View.GONE);
                break;
            case R.id.delete:
                getPresenter().deleteMessage((IMMessage) view.getTag(R.id.message));
                popWindow.dismiss();
                break;
            case R.id.delete_more:
                Collection<IMMessage> messages = adapter.getCheckedMessages();
                // An empty selection only shows a toast and stays in multi-select; otherwise the
                // messages are deleted and the mode ends.
                if (messages.isEmpty()) {
                    toast("请选择需要删除的消息");
                } else {
                    getPresenter().deleteCheckedMessages(messages);
                    hideCheckBoxes();
                }
                break;
            case R.id.copy_or_play:
                IMMessage message = (IMMessage) view.getTag(R.id.message);
                if (MsgTypeEnum.text == message.getMsgType()) {
                    //复制到剪切板
                    IOUtil.copyToClipBoard(message.getContent());
                } else if (MsgTypeEnum.audio == message.getMsgType()) {
                    // Playback from the menu always uses the speaker stream.
                    playVoice(message, false);
                }
                popWindow.dismiss();
                break;
        }
    }

    /**
     * Leaves multi-select and restores the editor with focus; used by batch delete and by Back.
     */
    public void hideCheckBoxes() {
        adapter.hideCheckBoxes();
        delete.setVisibility(View.GONE);
        editor.setVisibility(View.VISIBLE);
        editor.focus();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and the event is always passed on to super, so views
        // still receive the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // When KeyboardUtil reports the touch is not on the focused view, the keyboard is
            // hidden after 150 ms.
            if (KeyboardUtil.notClickOnTheView(getCurrentFocus(), ev)) {
                editor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hide_keyboard();
                    }
                }, 150);
            } else if (!adapter.checkBoxsIsShown() &&

                    editor.editText.getVisibility() == View.VISIBLE && !KeyboardUtil.notClickOnTheView(editor.editText, ev)) {
                editor.hideMorePanel();
                editor.hideEmojiPanel();
                editor.focus();
                editor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToBottom();
                    }
                }, 150);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onBackButtonPressed() {
        // In multi-select, Back only leaves that mode and returns true, so the screen stays open.
        if (adapter.checkBoxsIsShown()) {
            hideCheckBoxes();
            return true;
        } else {
            return super.onBackButtonPressed();
        }
    }

    /**
     * The attachment is cast to AudioAttachment, so the message must be an audio message. The
     * player is reused across calls and given the new file path each time. Earphone mode plays on
     * the voice-call stream; otherwise it uses the music stream.
     */
    public void playVoice(IMMessage message, boolean isEarPhoneMode) {
        if (player == null) {
            player = new AudioPlayer(this);
        }
        AudioAttachment audioAttachment = (AudioAttachment) message.getAttachment();
        String path = audioAttachment.getPath();
        player.setDataSource(path);
        if (isEarPhoneMode) {
            // 设置播放方式，听筒
            player.start(AudioManager.STREAM_VOICE_CALL);
        } else {
            // 设置播放方式，扬声器
            player.start(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_PICTURE:
                // Cancelled picks are ignored; only RESULT_OK with the picked path leads to a
                // picture message.
                if (resultCode == Activity.RESULT_OK) {
                    String path = PictureUtil.getPicturePath(data);
                    sendPictureMessage(path);
                }
                break;
        }
    }

    public void sendTextMessage(String text) {
        getPresenter().sendMessageText(text);
    }

    public void sendVoiceMessage(File file, long duration) {
        getPresenter().sendVoiceMessage(file, duration);
    }

    public void sendPictureMessage(String imagePath) {
        getPresenter().sendPictureMessage(imagePath);
    }

    public void sendStickerMessage(String catalog, String chartlet) {
        getPresenter().sendStickerMessage(catalog, chartlet);
    }

    /**
     * 进入房间
     */
    public void ticketJump(int id) {
        // The presenter's room check runs only when NoFastClickUtils.isFastClick() returns true.
        // The presenter may then call showPasswordDialog.
        if (NoFastClickUtils.isFastClick())//避免用户多次点击
        {
            getPresenter().checkRoomHasPass(id);
        }
    }

    @Override
    public void showPasswordDialog(RoomInfo roomInfo) {
        // The dialog is created once. The RoomInfo travels as the dialog's data object and comes
        // back in ok().
        if (passwordDialog == null) {
            passwordDialog = new InputDialog(getActivity_());
            passwordDialog.setCallback(this);
        }
        passwordDialog.show(R.id.password, "房间已上锁", "请输入房间密码", null, null, roomInfo);
    }


    @Override
    public void cancel(int id, Object data, String content) {
    }


    @Override
    public void ok(int id, Object data, String content) {
        // The typed text is checked as the password for the room passed through
        // showPasswordDialog. A null data object does nothing.
        if (data != null) {
            RoomInfo roomInfo = (RoomInfo) data;
            getPresenter().checkPassword(roomInfo.id, content);
        }
    }

    @Override
    public void onDestroy() {
        // The player is stopped and released before super.onDestroy, so audio does not go on after
        // the screen closes.
        if (player != null) {
            player.stop();
            player = null;
        }
        super.onDestroy();
    }


}

/*
 * Input bar for a one-to-one chat screen that switches between a text field and a hold-to-talk
 * voice button, and opens an emoji/sticker panel or a "more" panel with an image picker. Text,
 * voice and sticker messages are handed to the host P2PChatActivity through its send methods.
 * Voice capture goes through VoiceRecorder, which reports back in onRecordSuccess. Touch events on
 * the voice view update a status field, and that field drives both the popup shown during
 * recording and whether ending the recording cancels it. Each handler hides the other panel before
 * showing its own, so at most one panel is visible after a click.
 */
package cn.com.zalvavia.customer_view.view.impl;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.P2PChatActivity;

import com.didiyun.android.emoji.EmoticonPickerView;
import com.didiyun.android.emoji.IEmoticonSelectedListener;
import com.didiyun.android.emoji.MoonUtil;
import com.module.mvpframe.view.customer_view.BaseLinearLayout;
import com.module.tools.im.voice.VoiceRecorder;
import com.module.tools.util.PXUtil;
import com.module.tools.util.PictureUtil;
import com.module.tools.util.ToastUtil;
import com.module.tools.util.TouchUtil;

import java.io.File;

public class P2PChatEditor extends BaseLinearLayout implements IEmoticonSelectedListener,
        View.OnTouchListener, CompoundButton.OnCheckedChangeListener, VoiceRecorder.VoiceRecorderCallBack, View.OnClickListener {

    public ImageView switcher;
    public EditText editText;
    public TextView voice;

    public ImageView emoji;
    public EmoticonPickerView emojiPanel;

    public ImageView more;
    public ViewGroup morePanel;

    /**
     * Recording states: STOP is idle, RECORDING means the finger is on the voice view, and HOVER
     * means it has slid off, so releasing cancels the recording.
     */
    final int STATUS_STOP = 0;
    final int STATUS_RECORDING = 1;
    final int STATUS_HOVER = 2;
    int status;
    /**
     * Created lazily on the first showPopWindow call and then reused for every later recording.
     */
    PopupWindow popWindow;
    View recordStatus;
    ImageView popImage;
    TextView popText;
    private Button send;

    public P2PChatEditor(Context context) {
        super(context);
    }

    public P2PChatEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public P2PChatEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void doInflateContentView() {
        inflate(R.layout.p2p_chat_editor);
    }

    @Override
    public void doInitViews() {
        editText = (EditText) find_view(R.id.edit_text);
        voice = (TextView) find_view(R.id.voice);

        switcher = (ImageView) find_view(R.id.switcher);

        emoji = (ImageView) find_view(R.id.emoji);
        emojiPanel = (EmoticonPickerView) find_view(R.id.emoji_panel);

        more = (ImageView) find_view(R.id.more);
        morePanel = (ViewGroup) find_view(R.id.more_panel);
        send = (Button) find_view(R.id.send);

        switcher.setOnClickListener(this);
        emoji.setOnClickListener(this);
        more.setOnClickListener(this);
        send.setOnClickListener(this);

        // The image button lives inside morePanel, so it is looked up there; its click is handled
        // by the R.id.image case in onClick.
        morePanel.findViewById(R.id.image).setOnClickListener(this);

        setEditTextListener();
        voice.setOnTouchListener(this);
    }

    private void setEditTextListener() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty text swaps the more button for the send button, and an empty one
                // swaps them back. Whitespace counts as text here, because only emptiness is
                // checked.
                if (!TextUtils.isEmpty(s.toString())) {
                    send.setVisibility(VISIBLE);
                    more.setVisibility(GONE);
                } else {
                    send.setVisibility(GONE);
                    more.setVisibility(VISIBLE);
                }
            }
        });
    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is dropped on every resume, so returning to the screen does not leave the text
        // field focused.
        editText.clearFocus();
    }

    public void focus() {
        editText.requestFocus();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (voice == view) {
            // Pressing starts a new recording with this view as the callback and shows the popup
            // in the recording state.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // 开始录音
                VoiceRecorder.initAudioRecord();
                VoiceRecorder.onStartAudioRecord(activity, this);
                status = STATUS_RECORDING;
                showPopWindow();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL
                    || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // 结束录音
                VoiceRecorder.onEndAudioRecord(activity, status == STATUS_HOVER);
                // The end call receives true only when the finger was off the voice view, i.e. in
                // HOVER. Status is reset afterwards so the next press starts clean. The popup
                // being dismissed here is the one created by the earlier press.
                status = STATUS_STOP;
                popWindow.dismiss();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // 拖动录音
                if (TouchUtil.isTouchingTheView(voice, motionEvent)) {
                    // 正在录音
                    status = STATUS_RECORDING;
                } else {
                    // Sliding off the voice view arms cancellation; sliding back on restores
                    // normal recording.
                    status = STATUS_HOVER;
                }
                // The popup is shown again on every move so its image and text follow the current
                // status.
                showPopWindow();
            }
        }
        // Consuming every event on the voice view keeps the MOVE, UP and CANCEL events of the
        // gesture arriving here.
        return true;
    }

    public void showPopWindow() {
        if (popWindow == null) {
            recordStatus = inflate(R.layout.p2p_chat_editor_voice_pop_window, null);
            popImage = (ImageView) recordStatus.findViewById(R.id.image);
            popText = (TextView) recordStatus.findViewById(R.id.text);
            popWindow = new PopupWindow(recordStatus, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The content view and the image and text references are kept in fields, so later
            // calls only update them.
            popWindow.setOutsideTouchable(true);
        }

        // STATUS_STOP has no case, so the popup would keep whatever content it showed last.
        switch (status) {
            case STATUS_RECORDING:
                // 正在录音
                popImage.setImageResource(R.drawable.p2p_chat_editor_voice_pop_window_voice);
                popText.setText("手指上滑 取消发送");
                // Resource 0 removes the highlighted background that the HOVER state sets.
                popText.setBackgroundResource(0);
                break;
            case STATUS_HOVER:
                // 即将取消发送
                popImage.setImageResource(R.drawable.p2p_chat_editor_voice_pop_window_hover);
                popText.setText("手指松开 取消发送");
                popText.setBackgroundResource(R.drawable.p2p_chat_editor_voice_pop_window_text);
                break;
        }

        // The host must be a P2PChatActivity, or this cast throws a ClassCastException. The popup
        // is anchored to that activity's list.
        View content = ((P2PChatActivity) activity).list;
        // The x offset centres a 130dp-wide popup across the list, and the y offset pulls it up
        // from the list's bottom. For example, at density 3 with a list 1080px wide and 1500px
        // high: x = (1080 - 390) / 2 = 345 and y = -(1500 + 450) / 2 = -975.
        popWindow.showAsDropDown(content, (content.getWidth() - PXUtil.dip2px(130)) / 2,
                -(content.getHeight() + PXUtil.dip2px(150)) / 2);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

    }

    public void scrollToBottom() {
        // The scroll runs 150 ms later rather than at once, so it happens after the calling click
        // handler's panel and keyboard changes.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ((P2PChatActivity) activity).scrollToBottom();
            }
        }, 150);
    }

    public void showEmojiPanel() {
        // The visibility guard means show(this) is called once per opening, not on every call;
        // stickers are enabled each time the panel opens.
        if (emojiPanel.getVisibility() != VISIBLE) {
            emojiPanel.setVisibility(VISIBLE);
            emojiPanel.setWithSticker(true);
            emojiPanel.show(this);
        }
    }

    public void hideEmojiPanel() {
        // Like the other show and hide helpers, this only acts on a real change, so it can be
        // called freely before showing another panel.
        if (View.GONE != emojiPanel.getVisibility()) {
            emojiPanel.setVisibility(GONE);
        }
    }

    public void showMorePanel() {
        if (morePanel.getVisibility() != VISIBLE) {
            morePanel.setVisibility(VISIBLE);
        }
    }

    public void hideMorePanel() {
        if (View.GONE != morePanel.getVisibility()) {
            morePanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength) {
        // Recordings shorter than 500 are rejected with a toast; longer ones are sent only when
        // the host is a P2PChatActivity.
        if (audioLength >= 500) {
            if (getActivity_() instanceof P2PChatActivity) {
                P2PChatActivity activity = (P2PChatActivity) getActivity_();
                activity.sendVoiceMessage(audioFile, audioLength);
            }
        } else {
            ToastUtil.show("录音时间太短");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switcher:
                // Switching modes always closes both panels first.
                hideEmojiPanel();
                hideMorePanel();

                // 切换语音输入
                if (voice.getVisibility() == GONE) {
                    // 当前并未语音输入，现在需要切换到语音输入
                    editText.setVisibility(GONE);
                    voice.setVisibility(VISIBLE);
                    editText.clearFocus();
                    // 延迟隐藏键盘
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Focus is cleared at once, but the keyboard is hidden only after 300
                            // ms.
                            hide_keyboard();
                        }
                    }, 300);
                } else {
                    // Returning to text mode refocuses the field, opens the keyboard for it and
                    // scrolls the list to the bottom.
                    editText.setVisibility(VISIBLE);
                    voice.setVisibility(GONE);
                    editText.requestFocus();
                    show_keyboard(editText);
                    scrollToBottom();
                }
                break;
            case R.id.emoji:
                // 表情
                if (emojiPanel.getVisibility() == GONE) {
                    // Focusing the text field before hiding the keyboard means picked emoji go
                    // into the field while the emoji panel replaces the keyboard.
                    hideMorePanel();
                    focus();
                    hide_keyboard();
                    showEmojiPanel();
                    scrollToBottom();
                } else {
                    hideEmojiPanel();
                }
                break;
            case R.id.more:
                // 更多
                if (morePanel.getVisibility() == GONE) {
                    // Opening the more panel closes the emoji panel and the keyboard, so only one
                    // of them occupies the bottom area.
                    hideEmojiPanel();
                    hide_keyboard();
                    showMorePanel();
                    scrollToBottom();
                } else {
                    hideMorePanel();
                }
                break;
            case R.id.send:
                // The text is trimmed before sending.
                String content = editText.getText().toString().trim();
                // 发送
                if (getActivity_() instanceof P2PChatActivity) {
                    P2PChatActivity activity = (P2PChatActivity) getActivity_();
                    activity.sendTextMessage(content);
                    // The field is cleared only after a successful hand-off to the host. Clearing
                    // fires afterTextChanged, which hides send and shows more again.
                    editText.setText(null);
                }
                break;
            case R.id.image:
                // 选择图片发送
                PictureUtil.selectPictureFromAlbum(getActivity_(), 0);
                hideMorePanel();
                break;
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = editText.getText();

        // The picker's "/DEL" key is turned into a DEL key press, so the editor deletes at the
        // cursor as the keyboard would.
        if (key.equals("/DEL")) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            // Emoji keys are always appended at the end. The whole text is then re-rendered with
            // emoji images at 0.45 scale, and the cursor is moved to the end.
            mEditable.append(key);
            MoonUtil.identifyFaceExpressionAndTags(activity, editText, mEditable.toString(), -1, 0.45f);
            editText.setSelection(mEditable.toString().length());
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
        // Stickers skip the text field and are sent at once, only when the host is a
        // P2PChatActivity.
        if (getActivity_() instanceof P2PChatActivity) {
            P2PChatActivity activity = (P2PChatActivity) getActivity_();
            activity.sendStickerMessage(categoryName, stickerName);
        }
    }
}

/*
 * A bottom input bar for chat text in a room. It opens with the keyboard shown and passes
 * non-blank text to its own RoomTextEditorCallback rather than the base class's DialogCallBack.
 */
package cn.com.zalvavia.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.com.zalvavia.R;

/**
 * 功能：房间内的文字输入栏; send hands the text to the callback.
 */
public class RoomTextEditorDialog extends BaseDialogFragment implements View.OnClickListener {

    public interface RoomTextEditorCallback {
        void sendTextMessage(String msg);
    }

    private RoomTextEditorCallback callback;

    private EditText input;

    public void setCallback(RoomTextEditorCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_room_text_editor;
    }

    @Override
    protected void initLogic(View rootView) {
        input = rootView.findViewById(R.id.edit_text);
        rootView.findViewById(R.id.send).setOnClickListener(this);
        // The keyboard comes up with the bar
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Text is sent as typed, untrimmed; only all-blank text is held back.
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            // Blank input leaves the bar open.
            return;
        }
        if (callback != null) {
            callback.sendTextMessage(text);
        }
        dialog.dismiss();
    }
}

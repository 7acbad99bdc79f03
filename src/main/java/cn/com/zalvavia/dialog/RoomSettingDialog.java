/*
 * A bottom text-input dialog for either the room topic or the room name, chosen by a mode
 * argument. The mode sets the title, the hint and the id reported with the trimmed text. Blank
 * input is refused with a toast, and the dialog stays open.
 */
package cn.com.zalvavia.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zalvavia.R;

import com.module.tools.util.ToastUtil;

/**
 * 功能：修改房间话题 (DIALOG_ROOM_SETTING), or in mode 1 the room name (DIALOG_ROOM_NAME); the
 * value is the text entered.
 */
public class RoomSettingDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final int MODE_TOPIC = 0;
    /**
     * Any mode other than this one is treated as the topic.
     */
    public static final int MODE_ROOM_NAME = 1;

    private EditText input;

    public static RoomSettingDialog newInstance() {
        return newInstance(MODE_TOPIC);
    }

    public static RoomSettingDialog newInstance(int mode) {
        RoomSettingDialog dialog = new RoomSettingDialog();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        dialog.setArguments(args);
        return dialog;
    }

    private boolean isRoomName() {
        // Read from the arguments on each call, so a missing mode gives Bundle's default of 0,
        // which is the topic.
        return getArguments().getInt("mode") == MODE_ROOM_NAME;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.input_dialog;
    }

    @Override
    protected void initLogic(View rootView) {
        ((TextView) rootView.findViewById(R.id.title)).setText(isRoomName() ? "修改房间名" : "修改话题");
        input = rootView.findViewById(R.id.info);
        input.setHint(isRoomName() ? "请输入房间名" : "请输入房间话题");
        rootView.findViewById(R.id.cancel).setOnClickListener(this);
        rootView.findViewById(R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            // Leading and trailing spaces are removed before both the empty check and the report.
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtil.show("内容不能为空");
                // Returning before dismiss leaves the dialog open for another try.
                return;
            }
            if (callBack != null) {
                callBack.onDialogViewClick(isRoomName() ? DIALOG_ROOM_NAME : DIALOG_ROOM_SETTING, text);
            }
        }
        // Cancel, and ok after reporting, both close the dialog.
        dialog.dismiss();
    }
}

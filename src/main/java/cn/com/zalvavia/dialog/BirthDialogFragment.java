/*
 * A bottom dialog with a date picker for a birthday, preset from a "birth" argument, that reports
 * the picked date through the base callback. newInstance stores the string, initLogic parses it
 * into the picker, and onClick builds the result.
 */
package cn.com.zalvavia.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import cn.com.zalvavia.R;

import com.module.tools.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 功能：选择生日, reported as "yyyy-M-d" (month and day not zero-padded)
 */
public class BirthDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private DatePicker datePicker;

    /**
     * @param birth the current birth date, "yyyy-M-d"; today when it is empty
     */
    public static BirthDialogFragment newInstance(String birth) {
        BirthDialogFragment dialog = new BirthDialogFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so it survives the fragment being recreated.
        args.putString("birth", birth);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_birth;
    }

    @Override
    protected void initLogic(View rootView) {
        datePicker = rootView.findViewById(R.id.date);
        Calendar calendar = Calendar.getInstance();
        // When parsing yields null, the calendar keeps the current date.
        Date birth = DateUtil.stringToDate(getArguments().getString("birth"));
        if (birth != null) {
            calendar.setTime(birth);
        }
        // Calendar months and DatePicker months are both zero-based, so the value passes through
        // unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the ok button reports, and only when a callback is set; any click, cancel included,
        // then closes the dialog. Year 1990, month index 4 and day 7 give "1990-5-7".
        if (v.getId() == R.id.ok && callBack != null) {
            // getMonth is zero-based
            callBack.onDialogViewClick(DIALOG_BIRTH,
                    datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
        }
        dialog.dismiss();
    }
}

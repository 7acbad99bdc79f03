/*
 * Bottom-anchored menu for a family detail page offering ask to join, ask to leave, member
 * management and close. show(...) decides which entries are visible from the caller's management
 * right and membership record, and clicks forward to FamilyDetailMoreDialogCallBack before closing
 * the menu. The isApply flag links the two: a pending application found in show() turns the join
 * entry into a notice instead of a request.
 */
package cn.com.zalvavia.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.model.bean.family.IsFamilyMemberData;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.module.tools.util.ToastUtil;

public class FamilyDetailMoreDialog extends FullScreenDialog implements View.OnClickListener {

    public FamilyDetailMoreDialogCallBack callback;

    /**
     * Only ever set to true, in show() when status is 0, and never cleared, so it stays true for
     * later show() calls on the same instance.
     */
    private boolean isApply = false;

    public FamilyDetailMoreDialog(@NonNull Context context) {
        super(context);
    }

    public FamilyDetailMoreDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FamilyDetailMoreDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.family_detail_more_dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initViews(View contentView) {
        find_view(R.id.ask_in).setOnClickListener(this);
        find_view(R.id.ask_out).setOnClickListener(this);
        find_view(R.id.member_manage).setOnClickListener(this);
        find_view(R.id.close).setOnClickListener(this);
    }

    /**
     * The branches are checked in order, so the management right wins over membership data; the
     * first two branches make one entry visible and leave the others as they already are.
     */
    public void show(boolean hasMemberManagerRight, IsFamilyMemberData isFamilyMemberDate) {
        super.show();
        if (hasMemberManagerRight) {
            find_view(R.id.member_manage).setVisibility(View.VISIBLE);
        } else if (isFamilyMemberDate == null) {
            find_view(R.id.ask_in).setVisibility(View.VISIBLE);
        } else if (isFamilyMemberDate.status == 0) {
            find_view(R.id.ask_in).setVisibility(View.VISIBLE);
            ((TextView) find_view(R.id.ask_in)).setText("已申请");
            find_view(R.id.ask_out).setVisibility(View.GONE);
            isApply = true;
        } else if (isFamilyMemberDate.status == 1) {
            find_view(R.id.ask_out).setVisibility(View.VISIBLE);
            find_view(R.id.ask_in).setVisibility(View.GONE);
        } else {
            find_view(R.id.ask_in).setVisibility(View.VISIBLE);
            find_view(R.id.ask_out).setVisibility(View.GONE);
        }
    }

    public void setCallback(FamilyDetailMoreDialogCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ask_in:
                // With an application already pending, a toast is shown instead of calling
                // askIn(); the menu closes either way.
                if (isApply)
                    ToastUtil.show("已申请，待族长同意");
                else
                    callback.askIn();
                dismiss();
                break;

            case R.id.ask_out:
                callback.askOut();
                dismiss();
                break;

            case R.id.member_manage:
                callback.memberManage();
                dismiss();
                break;

            case R.id.close:
                dismiss();
                break;
        }
    }

    public interface FamilyDetailMoreDialogCallBack {
        void askIn();

        void askOut();

        void memberManage();
    }
}

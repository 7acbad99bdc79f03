/*
 * Fragment dialog of extra actions on another user: focus, send, follow and a blacklist toggle,
 * each reported to callBack with an action code. setParam supplies the states and can run before
 * or after the views exist, because it updates labels only when they are present and initLogic
 * applies them again. The blacklist row appears when the current room is the user's own room. In
 * any other room it appears only for an admin, and only when the target is a guest, normal or
 * unknown member.
 */
package cn.com.zalvavia.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.tools.room.UserRoleUtil;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

public class UserMoreDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView focusText;
    private TextView sendText;
    private TextView followText;
    private TextView blackText;
    private boolean focus;
    private boolean follow;
    private boolean isBlackList;

    /**
     * Target's role in the room; a null role never matches, so the admin branch then keeps the
     * blacklist row hidden.
     */
    private MemberType memberType;


    private String curRoomId;

    /**
     * setParam is normally called next, since none of the state is passed here.
     */
    public static UserMoreDialog newInstance()
    {
        return  new UserMoreDialog();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_user_more;
    }



    @Override
    protected void initLogic(View parent) {
        focusText = (TextView) parent.findViewById(R.id.btn_focus);
        sendText = (TextView) parent.findViewById(R.id.btn_send);
        followText = (TextView) parent.findViewById(R.id.btn_follow);
        blackText = (TextView) parent.findViewById(R.id.btn_black);
        focusText.setOnClickListener(this);
        sendText.setOnClickListener(this);
        followText.setOnClickListener(this);
        blackText.setOnClickListener(this);
        parent.findViewById(R.id.btn_cancel).setOnClickListener(this);
        blackText.setVisibility(View.GONE);
        // Example: curRoomId "123" with UserCache.myRoomInfo.id 123 shows the row whatever the
        // target's role; an empty curRoomId falls through to the admin check.
        if(!TextUtils.isEmpty(curRoomId)&&curRoomId.equals(String.valueOf(UserCache.myRoomInfo.id)))
        {
            blackText.setVisibility(View.VISIBLE);
        }else
        {
            if(UserRoleUtil.isAdmin())
            {
                if((memberType == MemberType.GUEST)||(memberType ==MemberType.NORMAL)||(memberType ==MemberType.UNKNOWN))
                {
                    blackText.setVisibility(View.VISIBLE);
                }
            }
        }

        // The label names the action that flips the current blacklist state.
        blackText.setText(isBlackList?"取消黑名单":"加入黑名单");
        setViewStatue();
    }


    public void setParam(boolean focus,boolean follow,MemberType memberType,boolean isBlackList,String curRoomId)
    {
        this.focus = focus;
        this.curRoomId = curRoomId;
        this.follow = follow;
        this.memberType = memberType;
        this.isBlackList = isBlackList;
        // Labels update here only once initLogic has found the views; until then, initLogic
        // applies them.
        setViewStatue();
    }

    private void setViewStatue()
    {
        if(focusText!=null)
        {
            focusText.setText(focus?"取消关注":"关注");
        }
        if(followText!=null)
        {
            followText.setText(follow?"取消跟随":"跟随");
        }
    }
    @Override
    public void onClick(View v) {
        // With no callBack set, taps do nothing and the dialog stays open, including on the cancel
        // row.
        if(callBack!=null)
        {
            switch (v.getId())
            {
                case R.id.btn_focus:
                    callBack.onDialogViewClick(DIALOG_FOCUS,null);
                    break;
                case R.id.btn_send:
                    callBack.onDialogViewClick(DIALOG_DRIVER,null);
                    break;
                case R.id.btn_follow:
                    callBack.onDialogViewClick(DIALOG_FOLLOW,null);
                    break;
                case R.id.btn_black:
                    // Only the blacklist action carries data: the state given to setParam, which
                    // tells the receiver whether to add or remove.
                    callBack.onDialogViewClick(DIALOG_BLACK_LIST,isBlackList);
                    break;
            }
            // Once callBack exists, every tap, cancel included, closes the dialog.
            dialog.dismiss();
        }
    }


}

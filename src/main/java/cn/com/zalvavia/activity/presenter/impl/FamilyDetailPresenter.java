/*
 * Drives a family detail screen. It reads a family id from the intent, then on every start fires
 * five loader requests keyed by that id: member count, leader info, member list, manage right and
 * membership. Each set… callback forwards its result to the view. Joining or leaving reruns the
 * whole start sequence on success. Room entry is a chain: checkRoomHasPass loads room info, an
 * open room is validated over HTTP and entered, and a locked room gets a password dialog whose
 * input goes through checkPassword. The fields familyId, familyName, id and keyRoomId carry state
 * between these asynchronous steps.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterFamilyDetail;
import cn.com.zalvavia.activity.view.IViewFamilyDetail;
import cn.com.zalvavia.activity.view.impl.FamilyMemberManageActivity;
import cn.com.zalvavia.activity.view.impl.RoomActivity;
import cn.com.zalvavia.model.bean.family.FamilyCount;
import cn.com.zalvavia.model.bean.family.FamilyLeaderInfo;
import cn.com.zalvavia.model.bean.family.FamilyMember;
import cn.com.zalvavia.model.bean.family.IsFamilyMemberData;
import cn.com.zalvavia.model.bean.room.RoomInfo;
import cn.com.zalvavia.model.loader.FamilyAskInLoader;
import cn.com.zalvavia.model.loader.FamilyAskOutLoader;
import cn.com.zalvavia.model.loader.FamilyCountLoader;
import cn.com.zalvavia.model.loader.FamilyLeaderInfoLoader;
import cn.com.zalvavia.model.loader.FamilyMemberListNormalLoader;
import cn.com.zalvavia.model.loader.FamilyMemberManagerLoader;
import cn.com.zalvavia.model.loader.IsFamilyMemberLoader;
import cn.com.zalvavia.model.loader.RoomInfoPreCheckLoader;
import cn.com.zalvavia.model.loader.RoomPasswordCheckLoader;
import cn.com.zalvavia.tools.room.NewRoomManager;

import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyDetailPresenter extends ProgressPresenter<IViewFamilyDetail> implements IPresenterFamilyDetail {
    public FamilyDetailPresenter(AppCompatActivity context, IViewFamilyDetail iViewFamilyDetail) {
        super(context, iViewFamilyDetail);
    }

    public int familyId;
    public String familyName;

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // The id arrives inside an "args" Bundle extra, as
        // FamilyRankListPresenter.jumpToFamilyDetail packs it. A missing key yields -1, which is
        // then sent to every loader.
        familyId = intent.getBundleExtra("args").getInt("familyId", -1);
    }


    @Override
    public void onStart() {
        // Each request goes out under its own R.id key, so the five can be in flight together.
        getFamilyCount();
        loadFamilyParentInfo();
        loadMemberList();
        checkMemberManagerRight();
        checkIsFamilyMember();
    }

    public void loadFamilyParentInfo() {
        Bundle bundle = new Bundle();
        bundle.putInt("familyId", familyId);
        restartLoader(R.id.family_leader, bundle, new FamilyLeaderInfoLoader(getContext(), this));
    }

    public void loadMemberList() {
        Bundle bundle = new Bundle();
        bundle.putInt("familyId", familyId);
        restartLoader(R.id.family_member_list, bundle, new FamilyMemberListNormalLoader(getContext(), this));
    }

    @Override
    public void setFamilyMemberList(List<FamilyMember> datas) {
        getView().showFamilyDetail(datas);
    }

    @Override
    public void setFamilyLeaderInfo(FamilyLeaderInfo data) {
        // familyName is only known once leader info has arrived; jumpToMemberManager sends
        // whatever is stored, which is null before that.
        familyName = data.family_name;
        getView().showFamilyLeaderInfo(data);
    }

    public void checkMemberManagerRight() {
        Bundle bundle = new Bundle();
        bundle.putInt("familyId", familyId);
        restartLoader(R.id.family_member_manage, bundle, new FamilyMemberManagerLoader(getContext(), this));
    }

    public void checkIsFamilyMember() {
        Bundle bundle = new Bundle();
        bundle.putInt("familyId", familyId);
        restartLoader(R.id.is_family_member, bundle, new IsFamilyMemberLoader(getContext(), this));
    }

    @Override
    public void setFamilyMemberManagerRight(boolean hasRight) {
        getView().setFamilyMemberManagerRight(hasRight);
    }

    @Override
    public void setIsFamilyMember(IsFamilyMemberData isFamilyMemberDate) {
        // A non-null record replaces familyId with the server's value and keeps the membership
        // record id for askOut. On null both keep their old values (id stays 0 if never set), and
        // the null still reaches the view.
        if (isFamilyMemberDate != null) {
            familyId = isFamilyMemberDate.familyId;
            id = isFamilyMemberDate.id;
        }
        getView().setIsFamilyMember(isFamilyMemberDate);
    }

    @Override
    public void askIn() {
        Bundle bundle = new Bundle();
        bundle.putInt("familyId", familyId);
        restartLoader(R.id.ask_in, bundle, new FamilyAskInLoader(getContext(), this));
    }

    @Override
    public void setFamilyAskInResult(boolean success) {
        // On success the full onStart sequence reruns, so count, list, rights and membership all
        // refresh; a failure changes nothing here.
        if (success) {
            onStart();
        }
    }

    /**
     * Membership record id taken from setIsFamilyMember, used only by askOut.
     */
    private int id;

    // Leaving the family is sent with the membership record id, not the family id
    @Override
    public void askOut() {
        Bundle bundle = new Bundle();
        bundle.putInt("familyId", id);
        restartLoader(R.id.ask_out, bundle, new FamilyAskOutLoader(getContext(), this));
    }

    @Override
    public void setFamilyAskOutResult(boolean success) {
        if (success) {
            onStart();
        }
    }

    @Override
    public void jumpToMemberManager() {
        // Plain int and string extras, read back by
        // FamilyMemberManagePresenter.doGetArgsFromIntent.
        Intent intent = new Intent(getContext(), FamilyMemberManageActivity.class);
        intent.putExtra("familyId", familyId);
        intent.putExtra("familyName", familyName);
        jump_to(intent);
    }

    @Override
    public void checkRoomHasPass(int roomId) {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        restartLoader(R.id.room_info_pre_check, bundle, new RoomInfoPreCheckLoader(getContext(), this));
    }

    @Override
    public void setRoomInfoPreCheckResult(RoomInfo roomInfo) {
        // A null result ends the chain with no feedback. Example: password "1234" skips the HTTP
        // check below and opens the password dialog, whose input goes to checkPassword.
        if (roomInfo != null) {
            // An empty password or "0" means the room is open: validate it on the server, then enter
            if (TextUtils.isEmpty(roomInfo.password) || "0".equals(roomInfo.password))
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("roomId", String.valueOf(roomInfo.id));
                    // Posts the room id, as a string inside JSON, to the validation endpoint; both
                    // callbacks switch to the UI thread before navigating or showing the failure
                    // message as a toast.
                    HttpUtil.doPost("https://user.voiceapp.example/room/validRoom", jsonObject.toString(), new BaseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    jumpToRoom(roomInfo.id);
                                }
                            });
                        }

                        @Override
                        public void onFailure(final String message) {
                            getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(message);
                                }
                            });
                        }
                    });
                } catch (JSONException e) {
                    // A JSON build failure is only logged, so the user sees no response.
                    e.printStackTrace();
                }
            else {
                getView().showPasswordDialog(roomInfo);
            }
        }
    }

    @Override
    public void jumpToRoom(final int roomId) {
        Intent intent;
        // Compares the manager's current room id string with this one. Example: current "25" and
        // roomId 25 means the user is returning to the room already joined, so it reopens with
        // back=true and nothing is quit.
        boolean back = NewRoomManager.getInstance().getRoomId().equals(String.valueOf(roomId));
        if (back) {
            intent = new Intent(getContext(), RoomActivity.class);
            intent.putExtra("roomId", roomId);
            intent.putExtra("back", true);
            jump_to_for_result(1001, intent);
        } else {
            // Entering a different room first quits a live room, then starts the activity after a
            // 500 ms delay posted on a Handler of the calling thread; both branches use request
            // code 1001.
            if (NewRoomManager.getInstance().isLive()) {
                NewRoomManager.getInstance().quitRoom();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(getContext(), RoomActivity.class);
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("back", false);
                    jump_to_for_result(1001, intent);
                }
            }, 500);

        }
    }

    /**
     * Room id from the last checkPassword call, needed because the password result carries only a
     * Boolean; a newer checkPassword overwrites it.
     */
    private int keyRoomId;

    @Override
    public void checkPassword(int roomId, String input) {
        keyRoomId = roomId;
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        bundle.putString("input", input);
        restartLoader(R.id.check_room_password, bundle, new RoomPasswordCheckLoader(getContext(), this));
    }

    @Override
    public void setCheckPasswordResult(Boolean pass) {
        // A correct password enters the remembered room; a wrong one only shows an error toast.
        if (pass) {
            jumpToRoom(keyRoomId);
        } else {
            ToastUtil.show("房间密码错误，无法进入房间！");
        }

    }

    @Override
    public void getFamilyCount() {
        Bundle bundle = new Bundle();
        bundle.putInt("familyId", familyId);
        restartLoader(R.id.family_count, bundle, new FamilyCountLoader(getContext(), this));
    }

    @Override
    public void setFamilyCount(FamilyCount familyCount) {
        getView().setFamilyCount(familyCount);
    }


    @Override
    public void onRefresh() {
        loadMemberList();
    }
}

/*
 * Shows one family's detail screen: the leader's card, a title with the member count, and a member
 * list that can be pulled to refresh. Taps on this screen become presenter calls. The presenter
 * sends data in through the view callbacks (leader info, count, rights, membership, members), and
 * these are kept in fields that later clicks read. The title is rebuilt whenever leader info or
 * the count arrives, so either may come first. The "more" menu, the join/leave confirmation and
 * the room-password dialog are each created once and use this activity as their callback; in ok,
 * the dialog id or the attached data picks the presenter call.
 */
package cn.com.zalvavia.activity.view.impl;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.FamilyDetailAdapter;
import cn.com.zalvavia.activity.presenter.IPresenterFamilyDetail;
import cn.com.zalvavia.activity.presenter.impl.FamilyDetailPresenter;
import cn.com.zalvavia.activity.view.IViewFamilyDetail;
import cn.com.zalvavia.dialog.ConfirmDialog;
import cn.com.zalvavia.dialog.FamilyDetailMoreDialog;
import cn.com.zalvavia.dialog.InputDialog;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.family.FamilyCount;
import cn.com.zalvavia.model.bean.family.FamilyLeaderInfo;
import cn.com.zalvavia.model.bean.family.FamilyMember;
import cn.com.zalvavia.model.bean.family.IsFamilyMemberData;
import cn.com.zalvavia.model.bean.room.RoomInfo;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.adapter.QuickListAdapter;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.List;

public class FamilyDetailActivity extends ProgressActivity<IPresenterFamilyDetail> implements IViewFamilyDetail, View.OnClickListener, QuickListAdapter.OnItemClickListener, FamilyDetailMoreDialog.FamilyDetailMoreDialogCallBack, ConfirmDialog.ConfirmDialogCallback, InputDialog.InputDialogCallback, SwipeRefreshLayout.OnRefreshListener {

    public TextView familyName;
    public TextView familyLeaderName;
    public TextView familyLeaderSign;
    public RecyclerView list;
    public FamilyDetailAdapter adapter;
    public ImageView avatar;
    @Override
    public void doSetContentView() {
        setContentView(R.layout.family_detail_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(FamilyDetailActivity.this);
    }

    @Override
    public void doInitViews() {
        familyName = (TextView) find_view(R.id.family_name);
        familyLeaderName = (TextView) find_view(R.id.family_leader_name);
        familyLeaderSign = (TextView) find_view(R.id.family_leader_sign);
        list = (RecyclerView) find_view(R.id.list);
        // swipe_layout is declared as a field further down; it must be assigned here before
        // showFamilyDetail can stop the refresh spinner.
        swipe_layout = (SwipeRefreshLayout) find_view(R.id.swipe_layout);
        avatar = (ImageView) find_view(R.id.family_leader_avatar);
        avatar.setOnClickListener(FamilyDetailActivity.this);
        find_view(R.id.more).setOnClickListener(FamilyDetailActivity.this);

        swipe_layout.setOnRefreshListener(FamilyDetailActivity.this);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new FamilyDetailPresenter(FamilyDetailActivity.this, this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more:
                showMoreDialog();
                break;
            case R.id.family_leader_avatar:
                // leaderInfo stays null until showFamilyLeaderInfo runs, so tapping the avatar
                // before then does nothing.
                if (leaderInfo != null) {
                    UserHomePageActivity.start(FamilyDetailActivity.this, leaderInfo.user_id);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(View view, int position, Object data) {

    }

    @Override
    public void showFamilyDetail(List<FamilyMember> datas) {
        if (adapter == null) {
            adapter = new FamilyDetailAdapter(this);
            list.setAdapter(adapter);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(this);
        }
        adapter.setDatas(datas);
        // This listener is installed on every call. Tapping a member with a non-empty curRoomId
        // makes the presenter check whether that room needs a password. The id must be a decimal
        // integer string, since Integer.parseInt throws otherwise. Members with no current room
        // are ignored.
        adapter.setOnItemClickListener(new FamilyDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FamilyMember member) {
                if (!TextUtils.isEmpty(member.curRoomId)) {
                    getPresenter().checkRoomHasPass(Integer.parseInt(member.curRoomId));
                }
            }
        });
        // Ends the pull-to-refresh spinner started through onRefresh.
        swipe_layout.setRefreshing(false);
    }

    public FamilyLeaderInfo leaderInfo;

    @Override
    public void showFamilyLeaderInfo(FamilyLeaderInfo data) {
        // The name written here is replaced by setTitle with the count suffix if the count has
        // already arrived.
        leaderInfo = data;
        familyName.setText(data.family_name);
        familyLeaderName.setText(data.nick_name);
        familyLeaderSign.setText(data.sign_name);
        ImageLoad.loadImageCircle(this, data.user_ico, avatar);
        setTitle();
    }

    /**
     * Holds false until the presenter sets it; it is read only by showMoreDialog, which hands it
     * to the menu dialog together with isFamilyMemberDate.
     */
    public boolean hasMemberManagerRight;

    @Override
    public void setFamilyMemberManagerRight(boolean hasRight) {
        this.hasMemberManagerRight = hasRight;
    }

    public IsFamilyMemberData isFamilyMemberDate;

    @Override
    public void setIsFamilyMember(IsFamilyMemberData isFamilyMemberDate) {
        this.isFamilyMemberDate = isFamilyMemberDate;
    }

    private InputDialog passwordDialog;

    @Override
    public void showPasswordDialog(RoomInfo roomInfo) {
        // The dialog is built once. The RoomInfo is attached as the dialog's data, so ok(int,
        // Object, String) can recover the room id along with the typed password. The texts say the
        // room is locked and ask for its password.
        if (passwordDialog == null) {
            passwordDialog = new InputDialog(getActivity_());
            passwordDialog.setCallback(this);
        }

        passwordDialog.show(R.id.password,"房间已上锁","请输入房间密码",null,null,roomInfo);
    }

    public FamilyCount familyCount;

    @Override
    public void setFamilyCount(FamilyCount familyCount) {
        this.familyCount = familyCount;
        setTitle();
    }

    private void setTitle() {
        // Runs only once the count, the name view and the leader info all exist. For example,
        // family_name "Stars" with currentPerson 12 and maxPerson 50 gives "Stars(12/50)".
        if (familyCount != null && familyName != null && leaderInfo != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(leaderInfo.family_name).append("(").append(familyCount.currentPerson).append("/").append(familyCount.maxPerson).append(")");
            familyName.setText(stringBuilder.toString());
        }
    }

    public FamilyDetailMoreDialog dialog;

    public void showMoreDialog() {
        // Built once and reused; the current rights and membership values are passed on each show,
        // so any changes the presenter made since the last opening take effect.
        if (dialog == null) {
            dialog = new FamilyDetailMoreDialog(FamilyDetailActivity.this);
            dialog.setCallback(FamilyDetailActivity.this);
        }
        dialog.show(hasMemberManagerRight, isFamilyMemberDate);
    }

    public ConfirmDialog confirmDialog;

    @Override
    public void askIn() {
        // One ConfirmDialog serves both joining and leaving; ok tells them apart by the id passed
        // to show (ask_in or ask_out). This reads leaderInfo.family_name, so showFamilyLeaderInfo
        // must have run first. The message warns that after joining the user cannot leave for 15
        // days.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(FamilyDetailActivity.this);
            confirmDialog.setCallback(FamilyDetailActivity.this);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("您申请加入 \"").append(leaderInfo.family_name).append("\" 家族，加入后未来15天内不能退出家族！确定申请加入吗？");
        confirmDialog.show(R.id.ask_in, null, stringBuilder.toString(), "我再看看", "申请加入", null);
    }

    @Override
    public void askOut() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(FamilyDetailActivity.this);
            confirmDialog.setCallback(FamilyDetailActivity.this);
        }
        // Passes no text for the first button. The warning says a family cannot be joined for 15
        // days after leaving.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("您申请退出 \"").append(leaderInfo.family_name).append("\" 家族，退出后未来15天内不能加入家族！");
        confirmDialog.show(R.id.ask_out, null, stringBuilder.toString(), null, "确定退出", null);
    }

    @Override
    public void memberManage() {
        getPresenter().jumpToMemberManager();
    }

    @Override
    public void cancel(int id, Object data) {

    }

    @Override
    public void ok(int id, Object data) {
        switch (id) {
            case R.id.ask_out:
                getPresenter().askOut();
                break;
            case R.id.ask_in:
                getPresenter().askIn();
                break;
            default:
                break;
        }
    }

    @Override
    public void cancel(int id, Object data, String input) {

    }

    @Override
    public void ok(int id, Object data, String input) {
        // data is the RoomInfo attached in showPasswordDialog; null data is ignored.
        if (data != null) {
            RoomInfo info = (RoomInfo) data;
            getPresenter().checkPassword(info.id, input);
        }
    }

    public SwipeRefreshLayout swipe_layout;

    @Override
    public void onRefresh() {
        // Reloading is left to the presenter; the spinner is cleared when new members arrive in
        // showFamilyDetail.
        getPresenter().onRefresh();
    }
}

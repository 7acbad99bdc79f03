/*
 * Shows a chat room's members in a list and returns the tapped member to the caller as an activity
 * result. The presenter delivers member lists through setChatRoomMemberList, and each list goes
 * through sort before display. The list is ordered creator first, then admins, then everyone else.
 * The "index" extra read in onCreate is sent back unchanged with the chosen member, so the caller
 * can pair the result with its request.
 */
package cn.com.zalvavia.activity.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.RoomMemberListAdapter;
import cn.com.zalvavia.activity.presenter.IPresenterRoomMemberList;
import cn.com.zalvavia.activity.presenter.impl.RoomMemberListPresenter;
import cn.com.zalvavia.activity.view.IViewRoomMemberList;
import cn.com.zalvavia.tools.room.NewRoomManager;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.JsonUtil;
import com.module.uiframe.adapter.QuickListAdapter;
import com.module.uiframe.view.activity.impl.ProgressActivity;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

public class RoomMemberListActivity extends ProgressActivity<IPresenterRoomMemberList> implements IViewRoomMemberList ,QuickListAdapter.OnItemClickListener<ChatRoomMember>{

    public RecyclerView recyclerView;
    public RoomMemberListAdapter adapter;

    /**
     * Value of the "index" extra, or -1 when the launcher gave none; it is only echoed back in
     * onItemClick.
     */
    public int index;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        index = getIntent().getIntExtra("index",-1);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.room_member_list_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(RoomMemberListActivity.this, getResources().getColor(R.color.colorPrimary),1);
        StatusBarUtil.setLightMode(RoomMemberListActivity.this);
    }

    @Override
    public void doInitViews() {
        recyclerView = (RecyclerView) find_view(R.id.list);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new RoomMemberListPresenter(this,this));
    }

    @Override
    public void setChatRoomMemberList(List<ChatRoomMember> datas) {
        // The first delivery creates the adapter and attaches layout manager, animator and click
        // listener once. Later deliveries only swap the data.
        if(adapter == null){
            adapter = new RoomMemberListAdapter(this,sort(datas));
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity_()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(this);
        }else {
            adapter.setDatas(sort(datas));
        }
    }

    /**
     * Returns a new list and never reorders the input; a null input gives an empty list. In the
     * admin and visitor groups, members that NewRoomManager reports as on a mic are inserted at
     * index 0, so they lead the group in reverse arrival order. For example, on-mic admins A then
     * B, plus off-mic admin C, come out as B, A, C. Creators keep their input order.
     */
    private List<ChatRoomMember> sort(List<ChatRoomMember> datas){
        List<ChatRoomMember> list = new ArrayList<>();
        if(datas == null) return list;
        List<ChatRoomMember> creator = new ArrayList<>();//房主
        List<ChatRoomMember> manager = new ArrayList<>();//管理员
        List<ChatRoomMember> vistors = new ArrayList<>();//访客
               for (ChatRoomMember m : datas){
            if(m.getMemberType() == MemberType.CREATOR){
                creator.add(m);
            }else if(m.getMemberType() == MemberType.ADMIN){
                if(NewRoomManager.getInstance().isOnMic(m.getAccount())){
                    manager.add(0,m);
                }else {
                    manager.add(m);
                }
            }else{
                if(NewRoomManager.getInstance().isOnMic(m.getAccount())){
                    vistors.add(0,m);
                }else {
                    vistors.add(m);
                }
            }
        }
        list.addAll(creator);
        list.addAll(manager);
        list.addAll(vistors);
        return list;
    }

    @Override
    public void onItemClick(View view, int position, ChatRoomMember data) {
        Intent intent = new Intent();
        // The member is passed as a JSON string, so the receiving screen must parse it back into a
        // ChatRoomMember.
        intent.putExtra("ChatRoomMember", JsonUtil.getJson(data));
        intent.putExtra("index",index);
        setResult(RESULT_OK, intent);
        finish();
    }

}

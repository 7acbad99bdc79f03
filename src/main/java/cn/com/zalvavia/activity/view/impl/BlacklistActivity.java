/*
 * Shows a chat-room member blacklist that the presenter delivers through setBlackList, and routes
 * each row's remove button back to the presenter. The adapter is built on the first delivery, and
 * later deliveries replace its data in place.
 */
package cn.com.zalvavia.activity.view.impl;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.BlacklistAdapter;
import cn.com.zalvavia.activity.presenter.IPresenterBlackList;
import cn.com.zalvavia.activity.presenter.impl.BlackListPresenter;
import cn.com.zalvavia.activity.view.IViewBlackList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.view.activity.impl.ProgressActivity;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

/**
 * 黑名单
 */
public class BlacklistActivity extends ProgressActivity<IPresenterBlackList> implements IViewBlackList, BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView recyclerView;

    private BlacklistAdapter adapter;

    private View empty;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.blacklist_activity);
    }

    @Override
    public void doInitViews() {
        recyclerView = (RecyclerView) find_view(R.id.receiver_view);
        // Inflated without a parent so it can be handed to the adapter as its empty view, which
        // shows when the list has no items.
        empty = LayoutInflater.from(this).inflate(R.layout.view_empty_data, null);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new BlackListPresenter(this, this));
    }

    @Override
    public void setBlackList(List<ChatRoomMember> datas) {
        // The first call builds the adapter and attaches the empty view, layout manager and
        // child-click listener. Later calls only swap the data, keeping the listener and layout
        // already set.
        if (adapter == null) {
            adapter = new BlacklistAdapter(R.layout.room_black_list_item, datas);
            adapter.setEmptyView(empty);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter.setOnItemChildClickListener(this);
        } else {
            adapter.setNewData(datas);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the adapter passed in, which shadows the field. Only the remove child
        // calls presenter.remove; clicks on other child ids are ignored.
        ChatRoomMember member = (ChatRoomMember) adapter.getData().get(position);
        if (member != null) {
            switch (view.getId()) {
                case R.id.remove:
                    getPresenter().remove(member);
                    break;
            }
        }
    }
}

/*
 * Lists a room's managers in a RecyclerView. The presenter supplies ChatRoomMember lists through
 * setManagerList, and a tap on a row's child view asks the presenter to remove that member. An
 * empty-data view with its own text is prepared in doInitViews and attached when the adapter is
 * first built.
 */
package cn.com.zalvavia.activity.view.impl;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.RoomManagerListAdapter;
import cn.com.zalvavia.activity.presenter.IPresenterRoomManagerList;
import cn.com.zalvavia.activity.presenter.impl.RoomManagerListPresenter;
import cn.com.zalvavia.activity.view.IViewRoomManagerList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.view.activity.impl.ProgressActivity;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public class RoomManagerListActivity extends ProgressActivity<IPresenterRoomManagerList> implements IViewRoomManagerList{


    private View empty;
    public RecyclerView recyclerView;
    public RoomManagerListAdapter adapter;



    @Override
    public void doSetContentView() {
        setContentView(R.layout.room_manager_list_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary),
                1);
        //修改系统状态栏为默认的深色
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doInitViews() {
        recyclerView = (RecyclerView) find_view(R.id.list);
        // The empty view is inflated without a parent, and setManagerList attaches it to the
        // adapter.
        empty = LayoutInflater.from(getActivity_()).inflate(R.layout.view_empty_data, null);
        TextView textView = (TextView) empty.findViewById(R.id.tv_text);
        textView.setText("暂无管理员");
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        // The presenter gets this activity as its view, so its list results come back through
        // setManagerList.
        setPresenter(new RoomManagerListPresenter(this, this));
    }


    @Override
    public void setManagerList(List<ChatRoomMember> managerList) {
        if (adapter == null) {
            adapter = new RoomManagerListAdapter(R.layout.room_black_list_item, managerList);
            adapter.setEmptyView(empty);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The member at the clicked position is handed to the presenter; the list on
                    // screen changes only when the presenter calls setManagerList again.
                    ChatRoomMember data = (ChatRoomMember) adapter.getItem(position);
                    getPresenter().remove(data);
                }
            });
        } else {
            adapter.setNewData(managerList);
        }
    }
}

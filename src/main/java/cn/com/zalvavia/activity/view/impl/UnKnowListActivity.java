/*
 * Lists recent IM contacts pushed by its presenter and opens a one-to-one chat when a row is
 * tapped. The first setRecentContacts call builds the adapter, empty view and click handler; later
 * calls only swap the data.
 */
package cn.com.zalvavia.activity.view.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterUnKnowList;
import cn.com.zalvavia.activity.presenter.impl.UnKnowListPresenter;
import cn.com.zalvavia.activity.view.IViewUnKnowList;
import cn.com.zalvavia.fragment.adapter.MessageChatAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.im.chat.P2PChatManager;
import com.module.uiframe.view.activity.impl.ProgressActivity;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * 最近联系人
 */
public class UnKnowListActivity extends ProgressActivity<IPresenterUnKnowList> implements IViewUnKnowList {
    private RecyclerView recyclerView;
    private MessageChatAdapter chatAdapter;
    private View empty;

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,UnKnowListActivity.class));
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.unknow_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doInitViews() {
        recyclerView = (RecyclerView) find_view(R.id.receiver_view);
        // Inflated without a parent and handed to the adapter as the view shown when there are no
        // contacts.
        empty = LayoutInflater.from(this).inflate(R.layout.view_empty_data, null);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        // getActivity_() supplies the context, and this activity receives the view callbacks.
        setPresenter(new UnKnowListPresenter(getActivity_(),this));
    }

    @Override
    public void setRecentContacts(List<RecentContact> recentContacts) {
        // The adapter is built once; later lists go through setNewData, so the click listener and
        // empty view set here stay attached.
        if (chatAdapter==null){
            chatAdapter=new MessageChatAdapter(R.layout.message_chat_item,recentContacts);
            chatAdapter.setEmptyView(empty);
            recyclerView.setAdapter(chatAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            chatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the adapter's current data, so the position matches the latest
                    // list after setNewData.
                    RecentContact item = (RecentContact) adapter.getData().get(position);

                    String userAccid = item.getContactId();
                    String userName=null;
                    String icon=null;
                    // Name and avatar come from the locally cached user info; when none is found
                    // both stay null and the chat opens with only the account id.
                    NimUserInfo userInfo = P2PChatManager.getUserInfo(item.getContactId());
                    if (null!=userInfo){
                        userName=userInfo.getName();
                        icon = userInfo.getAvatar();
                    }
                    P2PChatActivity.start(UnKnowListActivity.this, userAccid, userName, icon);
                    // The unread count for the same account is cleared after the chat screen is
                    // started.
                    P2PChatManager.clearUnreadCount(userAccid);
                }
            });
        }else{
            chatAdapter.setNewData(recentContacts);
        }

    }
}

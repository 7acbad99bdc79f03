/*
 * Loads the members of the chat room named by the "roomId" intent extra through chained
 * ChatRoomManager.fetchRoomMembers calls and hands them to the view. getOnLineList, which runs on
 * every onCreate, fetches GUEST members and then ONLINE_NORMAL members, and shows guests first.
 * getManageList fetches NORMAL members and keeps only the ADMIN ones, then fetches GUEST members,
 * then ONLINE_NORMAL members without CREATOR or ADMIN, and shows the admins first. Each request is
 * made only from the previous one's onSuccess, so a failure at any step leaves the view unchanged.
 * Both chains end in setOnLineList, which copies the result into the one list the view is given.
 */
package cn.com.zalvavia.fragment.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.fragment.presenter.IPresenterOnlineManager;
import cn.com.zalvavia.fragment.view.IViewOnlineManager;

import com.module.tools.im.chat_room.ChatRoomManager;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OnlineManagerPresenter extends ProgressPresenter<IViewOnlineManager>
        implements IPresenterOnlineManager {

    /**
     * One instance for the presenter's life; setOnLineList refills it instead of replacing it, so
     * a view that keeps this reference sees the new contents.
     */
    private List<ChatRoomMember> list;

    private String roomId;

    public OnlineManagerPresenter(AppCompatActivity context, IViewOnlineManager view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // Read before any fetch; every fetchRoomMembers call in both chains uses this id.
        roomId = intent.getStringExtra("roomId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // onCreate can run again on the same presenter, so an existing list is emptied and reused
        // rather than replaced.
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        getOnLineList();
    }

    @Override
    public void onStart() {

    }

    private void setOnLineList(List<ChatRoomMember> list) {
        // Clearing comes first, so a null or empty result shows an empty member list instead of
        // the old one.
        this.list.clear();
        if (list != null && !list.isEmpty()) {
            this.list.addAll(list);
        }
        getView().setChatRoomMemberList(this.list);
    }

    /**
     * 获取在线用户列表
     */
    @Override
    public void getOnLineList() {
        // The outer request fetches guests; the online-normal request runs only once it succeeds.
        ChatRoomManager.fetchRoomMembers(roomId, MemberQueryType.GUEST, new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(final List<ChatRoomMember> normal) {
                ChatRoomManager.fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> list) {
                        // The online-normal members are appended to the guest list, so for guests
                        // [G1] and online [N1, N2] the view gets [G1, N1, N2].
                        normal.addAll(list);
                        setOnLineList(normal);
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    @Override
    public void getManageList() {
        // NORMAL is the first query of the chain; its result is cut down to administrators before
        // the next query runs.
        ChatRoomManager.fetchRoomMembers(roomId, MemberQueryType.NORMAL, new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(final List<ChatRoomMember> manage) {
                // 只保留角色为 MemberType.ADMIN 的成员
                if (manage != null && manage.size() > 0) {
                    // Removing through the iterator lets elements be dropped during the walk
                    // without a ConcurrentModificationException.
                    Iterator<ChatRoomMember> iterator = manage.iterator();
                    while (iterator.hasNext()) {
                        ChatRoomMember bean = iterator.next();
                        if (bean.getMemberType() != MemberType.ADMIN) {
                            iterator.remove();
                        }
                    }
                }
                ChatRoomManager.fetchRoomMembers(roomId, MemberQueryType.GUEST, new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(final List<ChatRoomMember> list) {
                        ChatRoomManager.fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, new RequestCallback<List<ChatRoomMember>>() {
                            @Override
                            public void onSuccess(List<ChatRoomMember> member) {
                                // 删除角色为 MemberType.CREATOR 或 MemberType.ADMIN 的成员,防止数据重复
                                if (member != null && member.size() > 0) {
                                    Iterator<ChatRoomMember> iterator = member.iterator();
                                    while (iterator.hasNext()) {
                                        ChatRoomMember bean = iterator.next();
                                        if (bean.getMemberType() == MemberType.CREATOR || bean.getMemberType() == MemberType.ADMIN) {
                                            iterator.remove();
                                        }
                                    }
                                }
                                // The final order is admins, then guests, then the remaining
                                // online members; for admins [A], guests [G1] and online [C, N1]
                                // with C the creator, C is dropped and the view gets [A, G1, N1].
                                list.addAll(member);
                                manage.addAll(list);
                                setOnLineList(manage);
                            }

                            @Override
                            public void onFailed(int i) {

                            }

                            @Override
                            public void onException(Throwable throwable) {

                            }
                        });
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }
}

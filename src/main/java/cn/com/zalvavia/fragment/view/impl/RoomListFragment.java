/*
 * Lists voice rooms for one category, passed as "category", in a six-column grid with
 * pull-to-refresh. The presenter supplies rooms through setRoomList, which wraps them as two large
 * items, a category header and then small items, and builds the adapter once or replaces its data.
 * Tapping a locked room opens a password dialog whose ok callback asks the presenter to check the
 * password. Other rooms go to validRoom, which posts the room id and, on a usable answer, asks the
 * presenter to enter the room. Network results are moved to the UI thread through the activity
 * before touching views or the presenter.
 */
package cn.com.zalvavia.fragment.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.zalvavia.R;
import cn.com.zalvavia.dialog.InputDialog;
import cn.com.zalvavia.fragment.adapter.RoomListAdapter;
import cn.com.zalvavia.fragment.presenter.IPresenterRoomList;
import cn.com.zalvavia.fragment.presenter.impl.RoomListPresenter;
import cn.com.zalvavia.fragment.view.IViewRoomList;
import cn.com.zalvavia.model.bean.MultipleItem;
import cn.com.zalvavia.model.bean.room.RoomListItemInfo;
import cn.com.zalvavia.model.bean.room.response.HttpResponseArgoToken;
import cn.com.zalvavia.tools.UserCache;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.NoFastClickUtils;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.view.fragment.impl.ProgressFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间列表
 */
public class RoomListFragment extends ProgressFragment<IPresenterRoomList> implements IViewRoomList, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, InputDialog.InputDialogCallback {
    /**
     * Category codes; getCategory falls back to CATEGORY_HOT without arguments, and setRoomList
     * places the code inside the header item.
     */
    public static final int CATEGORY_HOT = 0;
    public static final int CATEGORY_NEW = 1;
    public static final int CATEGORY_FUN = 2;
    public static final int CATEGORY_SING = 3;
    public static final int CATEGORY_FRIEND = 4;

    private SwipeRefreshLayout swipeRefreshLayout;
    public RoomListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Created on the first locked-room tap and reused afterwards; the tapped room travels as the
     * dialog's data so ok can read its id.
     */
    public InputDialog passwordDialog;

    public static RoomListFragment newInstance(int category) {
        Bundle args = new Bundle();
        args.putInt("category", category);
        RoomListFragment fragment = new RoomListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.room_list_fragment, container, false);
    }

    @Override
    public void doInitViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) find_view(R.id.swipe_layout);
        recyclerView = (RecyclerView) find_view(R.id.recycler_view);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new RoomListPresenter(getActivity_(), this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setRoomList(List<RoomListItemInfo> datas) {
        // Stops the refresh spinner on every delivery, including null or empty lists.
        swipeRefreshLayout.setRefreshing(false);
        // Stays null for null or empty input, which leaves the adapter showing its empty view.
        List<MultipleItem> multiList = null;
        if (datas != null && !datas.isEmpty()) {
            multiList = new ArrayList<>();
            // item types: 0 = large room, 1 = category header, 2 = small room
            if (datas.size() > 2) {
                for (int i = 0; i < datas.size(); i++) {
                    if (i < 2) {
                        multiList.add(new MultipleItem(0, datas.get(i)));
                    } else if (i == 2) {
                        multiList.add(new MultipleItem(1, getCategory()));
                        multiList.add(new MultipleItem(2, datas.get(i)));
                    } else {
                        multiList.add(new MultipleItem(2, datas.get(i)));
                    }
                }
            } else {
                for (RoomListItemInfo bean : datas) {
                    multiList.add(new MultipleItem(0, bean));
                }
            }
        }
        if (adapter == null) {
            adapter = new RoomListAdapter(multiList);
            adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_data, null));
            recyclerView.setAdapter(adapter);
            // Out of six spans, a large item takes 3 (two per row), a small item takes 2 (three
            // per row), and the header and the empty view take all 6.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 6);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // the empty view (type 1365) and the header take the full row
                    int space = 6;
                    if (adapter.getItemViewType(position) != 1365) {
                        if (adapter.getItemViewType(position) == 0) {
                            space = 3;
                        } else if (adapter.getItemViewType(position) != 1) {
                            space = 2;
                        } else {
                            space = 6;
                        }
                    }
                    return space;
                }
            });
            recyclerView.setLayoutManager(manager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(this);
        } else {
            adapter.setNewData(multiList);
        }
    }

    @Override
    public int getCategory() {
        return getArguments() != null ? getArguments().getInt("category") : CATEGORY_HOT;
    }

    @Override
    public void cancel(int id, Object data, String input) {

    }

    @Override
    public void ok(int id, Object data, String input) {
        // data is the room passed to passwordDialog.show; if it is null, no password check is
        // requested.
        if (data != null) {
            RoomListItemInfo room = (RoomListItemInfo) data;
            getPresenter().checkPassword(room.roomId, input);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultipleItem multipleItem = (MultipleItem) adapter.getItem(position);
        // Header entries of type 1 hold the category code rather than a room, so they are skipped
        // before the cast.
        if (multipleItem.getItemType() != 1) {
            RoomListItemInfo bean = (RoomListItemInfo) multipleItem.getData();
            if (bean != null) {
                // The user's own room bypasses the password prompt even when it is locked.
                if (UserCache.myRoomInfo != null && UserCache.myRoomInfo.id == bean.roomId) {
                    // validRoom's answer is checked against fast clicks, as for any other room
                    validRoom(bean.roomId);
                } else {
                    // A password value of 1 marks a locked room; any other value goes straight to
                    // validRoom.
                    if (bean.password == 1) {
                        if (passwordDialog == null) {
                            passwordDialog = new InputDialog(getActivity_());
                            passwordDialog.setCallback(this);
                        }
                        // R.id.password is the dialog id handed back to ok and cancel, and the
                        // room is passed as the data.
                        passwordDialog.show(R.id.password, "房间已上锁", "请输入房间密码", null, null, bean);
                    } else {
                        validRoom(bean.roomId);
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        getPresenter().onRefresh();
    }

    /**
     * Sends the room id as a string in a JSON body, for example roomId 42 becomes {"roomId":"42"}.
     * On success, the first element of the parsed data list is passed with the id to the
     * presenter's jumpToRoom; on failure, the message is shown as a toast.
     */
    private void validRoom(final int roomId) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("roomId", String.valueOf(roomId));
            HttpUtil.doPost("https://user.voiceroom.example/room/validRoom",
                    obj.toString(), new BaseCallback() {
                        @Override
                        public void onSuccess(final String result) {
                            // The result is posted to the UI thread through the activity before it
                            // touches the presenter.
                            getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (NoFastClickUtils.isFastClick()) {
                                        HttpResponseArgoToken httpResponseNickName = JsonUtil.getBean(result, HttpResponseArgoToken.class);
                                        // Requires a parsed response with a non-empty data list;
                                        // otherwise the tap has no effect.
                                        if (httpResponseNickName != null && httpResponseNickName.data != null && httpResponseNickName.data.size() != 0) {
                                            getPresenter().jumpToRoom(roomId, httpResponseNickName.data.get(0));
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(final String message) {
                            getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(message);
                                }
                            });
                        }
                    });
        } catch (JSONException e) {
            // A JSONException can only come from the put above, and in that case the request is
            // never sent.
            e.printStackTrace();
        }
    }
}

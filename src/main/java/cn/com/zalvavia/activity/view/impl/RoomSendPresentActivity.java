/*
 * Lets the user pick a gift and, when opened from a room, the mic seats that receive it; it then
 * asks the presenter to send the gift and broadcasts an animation message. The launch intent picks
 * the mode. A "micstatus" extra builds the seat grid and sets isRoom, while a "home" extra shows a
 * single target's avatar instead. Tapping a gift stores it and the seat list in UserCache and asks
 * the presenter to open a count screen. That screen's result reaches onActivityResult, which
 * writes targets and count into UserCache before calling the presenter's sendPresent. The public
 * showSendPresentAnimation and sendPresentFail close the loading dialog, and the home-mode chat
 * room message is built from those same UserCache fields.
 */
package cn.com.zalvavia.activity.view.impl;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.MicListAdapter;
import cn.com.zalvavia.activity.adapter.SendPresentListAdapter;
import cn.com.zalvavia.activity.presenter.IPresenterRoomSendPresenter;
import cn.com.zalvavia.activity.presenter.impl.RoomSendPresentPresenter;
import cn.com.zalvavia.activity.view.IViewRoomSendPresent;
import cn.com.zalvavia.dialog.LoadingDialog;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.dress_up.Goods;
import cn.com.zalvavia.model.bean.global.GlobalMessage;
import cn.com.zalvavia.model.bean.global.request.SendGlobalMessage;
import cn.com.zalvavia.model.bean.global.response.HttpResponseGlobalMessage;
import cn.com.zalvavia.model.bean.room.InteractionMember;
import cn.com.zalvavia.model.bean.room.MicIndexInfo;
import cn.com.zalvavia.model.bean.room.MicStatus;
import cn.com.zalvavia.model.bean.user.SmallProfile;
import cn.com.zalvavia.model.bean.user.UserWealthInfo;
import cn.com.zalvavia.tools.RecyclerGridDecoration;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.tools.room.NewRoomManager;
import cn.com.zalvavia.tools.room.RoomFragment;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.im.chat_room.ChatRoomManager;
import com.module.tools.im.chat_room.PresentAnimationAttachment;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.im.chat_room.bean.PresentReceiver;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.DensityUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.ScreenUtils;
import com.module.uiframe.adapter.QuickListAdapter;
import com.module.uiframe.view.activity.impl.ProgressActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RoomSendPresentActivity extends ProgressActivity<IPresenterRoomSendPresenter> implements IViewRoomSendPresent , QuickListAdapter.OnItemClickListener<Goods> ,View.OnClickListener ,RadioGroup.OnCheckedChangeListener{

    public Button allMic;
    public TextView diamondCount;
    public TextView goldCount;
    public ImageView rechargeDiamond;
    public RecyclerView micList;
    public RecyclerView presentList;
    public RadioGroup type;
    public MicListAdapter micListAdapter;
    public SendPresentListAdapter sendPresentListAdapter;

    private LinearLayout roomLayout;
    private ImageView homeImage;
    /**
     * Target user id from the "uid" extra. In room mode it preselects that user's seat; in home
     * mode it is the only recipient.
     */
    private String uid;
    private LoadingDialog loadingDialog;

    /**
     * Stays false when the intent has neither extra, so such a launch takes the home path in
     * onActivityResult and showSendPresentAnimation.
     */
    private boolean isRoom;
    /**
     * Room the gift was started from in home mode; a chat room message is sent only when it equals
     * the room the user is currently in.
     */
    private String sendRoomId;
    private String ico;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.room_send_present_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(RoomSendPresentActivity.this,0xFF000000,1);
    }

    @Override
    public void doInitViews() {
        loadingDialog = new LoadingDialog(this);
        homeImage = (ImageView) find_view(R.id.iv_home);
        roomLayout = (LinearLayout) find_view(R.id.ll_room);
        diamondCount = (TextView) find_view(R.id.diamond_count);
        rechargeDiamond = (ImageView) find_view(R.id.recharge_diamond);
        goldCount = (TextView) find_view(R.id.gold_count);
        allMic = (Button) find_view(R.id.all_mic);
        allMic.setOnClickListener(this);
        micList = (RecyclerView) find_view(R.id.mic_list);

        Intent intent = getIntent();
        uid  = intent.getStringExtra("uid");
        // Seat mode. The all-mic button gets one cell of a ten-column row on each side: (screen
        // width − 65dp) / 10 − 2dp. On a 1080px screen at 3x density that is (1080 − 195) / 10 − 6
        // = 88 − 6 = 82px, using integer division.
        if(intent.hasExtra("micstatus")) {
            //全麦按钮
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((ScreenUtils.getScreenWidth(RoomSendPresentActivity.this)- DensityUtils.dp2px(RoomSendPresentActivity.this,65))/10- DensityUtils.dp2px(RoomSendPresentActivity.this,2), (ScreenUtils.getScreenWidth(RoomSendPresentActivity.this)-DensityUtils.dp2px(RoomSendPresentActivity.this,65))/10-DensityUtils.dp2px(RoomSendPresentActivity.this,2));
            allMic.setLayoutParams(layoutParams1);
            //麦位列表
            MicIndexInfo micIndexInfo = (MicIndexInfo) intent.getSerializableExtra("micstatus");
            micListAdapter = new MicListAdapter(this, micIndexInfo.statusList, allMic);
            // The seat adapter is its own click listener, so seat taps are handled inside it.
            // Selection is cleared here, and the launch uid is applied afterwards through
            // setSelectedMic.
            micListAdapter.setOnItemClickListener(micListAdapter);
            micListAdapter.unselectAll();
            micList.setAdapter(micListAdapter);
            micListAdapter.refreshAllMic();
            micList.setLayoutManager(new GridLayoutManager(this, 9));
            micList.setItemAnimator(new DefaultItemAnimator());
            setSelectedMic(uid);
            roomLayout.setVisibility(View.VISIBLE);
            homeImage.setVisibility(View.GONE);
            isRoom = true;
        }else if(intent.hasExtra("home")) {
            ico = intent.getStringExtra("ico");
            sendRoomId = intent.getStringExtra("sendRoomId");
            roomLayout.setVisibility(View.GONE);
            homeImage.setVisibility(View.VISIBLE);
            ImageLoad.loadImageCircle(this, ico, homeImage);
            isRoom = false;
        }

        //礼物列表
        presentList = (RecyclerView) find_view(R.id.list);
        // The gift grid is set up in both modes and stays empty until showPresent supplies data.
        presentList.setLayoutManager(new GridLayoutManager(this,3));
        presentList.addItemDecoration(new RecyclerGridDecoration(1, Color.parseColor("#333333")));
        presentList.setItemAnimator(new DefaultItemAnimator());
        sendPresentListAdapter = new SendPresentListAdapter(this);
        sendPresentListAdapter.setOnItemClickListener(this);
        presentList.setAdapter(sendPresentListAdapter);
        type = (RadioGroup) find_view(R.id.type);
        type.setOnCheckedChangeListener(this);

        rechargeDiamond.setOnClickListener(this);
    }

    @Override
    public void setSelectedMic(String micAccounts) {
        // Does nothing in home mode, where no seat adapter exists.
        if(micListAdapter != null ){
            micListAdapter.setSelectedMic(micAccounts);
        }
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new RoomSendPresentPresenter(this,this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs refreshAllMic each time the screen returns to the foreground, including after the
        // count screen, but only in seat mode.
        if(micListAdapter != null) {
            micListAdapter.refreshAllMic();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.recharge_diamond:getPresenter().jumpToRecharge();break;
            case R.id.all_mic:{
                // The button's selected flag holds the toggle state. Selected means this button
                // last selected every seat, so the next tap clears them all.
                if(allMic.isSelected()){
                    micListAdapter.unselectAll();
                    allMic.setSelected(false);
                }else {
                    micListAdapter.selectAll();
                    allMic.setSelected(true);
                }
            };break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The send tab loads category 1 and the package tab category 4. The adapter keeps this
        // category, and onActivityResult later uses it to decide whether goods are identified by
        // id or goodsId.
        switch (checkedId){
            case R.id.send_present:{
                getPresenter().refreshPresentList(1);
            };break;
            case R.id.present_package:{
                getPresenter().refreshPresentList(4);
            };break;
        }
    }

    @Override
    public void showPresent(int category,List<Goods> datas) {
        sendPresentListAdapter.setDatas(category,datas);
    }

    @Override
    public void onItemClick(View view, int position, Goods data) {

        // This is a plain reference assignment, so UserCache sees the adapter's live seat objects,
        // including later selection changes.
        if(micListAdapter != null){
            UserCache.waitToSendList = micListAdapter.datas;
        }

        sendPresentListAdapter.setCurrentId(position);
        // The chosen goods is kept in UserCache because onActivityResult and sendPresent read it
        // after the count screen returns.
        UserCache.currentData = data;
        getPresenter().jumpToSendPresentCount(data,isRoom,ico);
    }

    @Override
    public void showUserWealth(UserWealthInfo userWealth) {
        diamondCount.setText(String.valueOf(userWealth.diCount));
        goldCount.setText(String.valueOf(userWealth.coCount));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the shared seat list when the screen is destroyed; updateCurrentPage treats null
        // as nothing to merge.
        UserCache.waitToSendList = null;
    }

    /**
     * Copies the selected flag from the saved list onto each adapter seat whose connected uid
     * matches, then redraws. It returns early if either list is null or empty. Seats without a
     * connection, or with an empty uid, are left alone. When the saved list is the adapter's own
     * list, each seat matches itself and its flag does not change.
     */
    private void updateCurrentPage() {
        List<MicStatus> waitToSendList = UserCache.waitToSendList;
        if (waitToSendList == null || waitToSendList.isEmpty()) return;

        List<MicStatus> currentList = micListAdapter.datas;
        if (currentList == null || currentList.isEmpty()) return;

        for (MicStatus current : currentList) {
            for (MicStatus toSend : waitToSendList) {
                if (current.getConn() != null && toSend.getConn() != null) {
                    String currentUid = current.getConn().getUid();
                    if (!TextUtils.isEmpty(current.getConn().getUid()) && currentUid.equals(toSend.getConn().getUid())) {
                        current.getConn().setSelected(toSend.getConn().isSelected());
                    }
                }
            }
        }
        micListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a positive count from the count screen triggers a send; a cancelled screen or a
        // count of 0 does nothing.
        if(RESULT_OK == resultCode){
            int count = data.getIntExtra("count", 0);
            if (count > 0) {
                loadingDialog.show(this);
                // Room mode sends to the selected seats and to getFavorUserId. Home mode sends to
                // the launch uid with no seat list, so sendPresent later looks up that user's seat
                // or falls back to targetPerson.
                if (isRoom) {
                    updateCurrentPage();
                    UserCache.targetMicStatausList = micListAdapter.getSelectedMicStatus();
                    UserCache.favorUserId = micListAdapter.getFavorUserId();
                    UserCache.count = count;
                } else {
                    UserCache.targetMicStatausList = null;
                    UserCache.favorUserId = uid;
                    UserCache.count = count;
                }
                //调用发送礼物接口
                if (UserCache.curRoomInfo != null) {
                    // Category 1 goods are identified by id and every other category, such as the
                    // package tab's 4, by goodsId. Without a current room, the room id is passed
                    // as null.
                    getPresenter().sendPresent(String.valueOf(UserCache.curRoomInfo.id), UserCache.favorUserId, sendPresentListAdapter.category, sendPresentListAdapter.category == 1 ? UserCache.currentData.id : UserCache.currentData.goodsId, count);
                } else {
                    getPresenter().sendPresent(null, UserCache.favorUserId, sendPresentListAdapter.category, sendPresentListAdapter.category == 1 ? UserCache.currentData.id : UserCache.currentData.goodsId, count);
                }
            }
        }
    }

    /**
     * In home mode, RoomFragment.isHomePagePresent is set unless the "cancel" extra is true. If
     * the user's current room matches sendRoomId, a chat room message is also sent. In every mode
     * it then dismisses the loading dialog and finishes with RESULT_OK.
     */
    public void showSendPresentAnimation(){

        if(!isRoom) {
            //判断自己的房间有没有麦上有被送礼物的人
            boolean cancel = getIntent().getBooleanExtra("cancel", false);
            if (!cancel) {
                RoomFragment.isHomePagePresent = true;
            }
            String roomId = NewRoomManager.getInstance().getRoomId();
            if (!TextUtils.isEmpty(roomId) && roomId.equals(sendRoomId)) {
                sendPresentNoRoom(roomId);
            }
        }

        if(loadingDialog != null){
            loadingDialog.dismiss();
        }

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only closes the loading dialog; the screen stays open and UserCache keeps the pending
     * values.
     */
    public void sendPresentFail(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    /**
     * Finds the favored user among the room's fetched members and builds UserCache.targetPerson
     * from their nick and avatar before sending. The user id goes through Integer.parseInt, so it
     * must be numeric. Failed or thrown fetches are silently ignored, and then no message is sent.
     */
    protected void sendPresentNoRoom(String roomId){
        ChatRoomManager.fetchRoomMembers(roomId, new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> param) {
                String targetUserId = UserCache.favorUserId;
                if(param != null && !param.isEmpty() && !TextUtils.isEmpty(targetUserId)){
                    for (ChatRoomMember m : param) {
                        if (m.getAccount().equals(targetUserId)) {

                            SmallProfile smallProfile = new SmallProfile(Integer.parseInt(targetUserId), m.getNick(), m.getAvatar(), "", null);
                            UserCache.targetPerson = smallProfile;
                            sendPresent(roomId);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Returns the first seat in the room's current mic info whose connected uid equals the given
     * one. It returns null when there is no mic info, the uid is empty, or nothing matches; null
     * entries in the seat list are skipped.
     */
    private MicStatus checkUserInMic(String uid) {
        MicIndexInfo micIndexInfo = NewRoomManager.getInstance().getMicIndexInfo();
        if (micIndexInfo == null) return null;
        List<MicStatus> statusList = micIndexInfo.statusList;
        if (!statusList.isEmpty()) {
            for (MicStatus m : statusList) {
                if (m == null) continue;
                InteractionMember conn = m.getConn();
                if (conn != null && !TextUtils.isEmpty(uid) && conn.getUid().equals(uid)) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Receivers come from the selected seats if there are any. Otherwise the favored user's seat
     * is looked up, and only when they hold none does targetPerson become the single receiver,
     * with seat index -1. Seats without a connection are skipped.
     */
    private void sendPresent(String roomId ) {
        Goods currentGood = UserCache.currentData;
        List<MicStatus> targetList = UserCache.targetMicStatausList;
        if (targetList == null || targetList.isEmpty()) {
            MicStatus m = checkUserInMic(UserCache.favorUserId);
            if (m != null) {
                if (targetList == null) {
                    targetList = new ArrayList<>();
                }
                targetList.add(m);
            }
        }
        int count = UserCache.count;
        List<PresentReceiver> receiverList = new ArrayList<>();
        if (targetList != null && !targetList.isEmpty()) {
            for (int i = 0; i < targetList.size(); i++) {
                MicStatus m = targetList.get(i);
                if (m.getConn() == null) continue;
                PresentReceiver receiver = new PresentReceiver(m.getConn().getAvatar(), m.getConn().getNick(), m.getIndex(), m.getConn().getUid());
                receiverList.add(receiver);
            }
        } else if (UserCache.targetPerson != null) {
            PresentReceiver receiver = new PresentReceiver(UserCache.targetPerson.ico, UserCache.targetPerson.nickName, -1, String.valueOf(UserCache.targetPerson.id));
            receiverList.add(receiver);
        }

        int diamondPrice = 0;
        int goldPrice = 0;
        // Only the price that matches payWay is filled: 1 sets gold and 2 sets diamonds. Any other
        // value leaves both at 0.
        switch (currentGood.payWay) {
            case 1:
                goldPrice = currentGood.goldPrice;
                break;
            case 2:
                diamondPrice = currentGood.diamondPrice;
                break;
        }

        // Without UserCache.userInfo there is no sender to fill in, so nothing is sent and no
        // global notification is posted.
        if (UserCache.userInfo == null) {
            return;
        }
        PresentAnimationInfo pInfo = new PresentAnimationInfo();
        pInfo.setRoomId(roomId);
        pInfo.setSenderId(String.valueOf(UserCache.userInfo.id));
        pInfo.setSenderAvatar(UserCache.userInfo.ico);
        pInfo.setSenderName(UserCache.userInfo.nickName);
        pInfo.setSenderMicIndex(NewRoomManager.getInstance().getCurrentIndex());
        pInfo.setDiamondPrice(diamondPrice);
        pInfo.setGoldPrice(goldPrice);
        pInfo.setReceiverList(receiverList);
        pInfo.setGoodsImage(currentGood.pic);
        pInfo.setGoodsName(currentGood.name);
        pInfo.setAndroidAnime(currentGood.androidAnime);
        pInfo.setIosAnime(currentGood.iosAnime);
        pInfo.setCount(count);
        sendPresentMessage(pInfo, roomId);
        // needGlobalNotification decides from the assembled info whether the gift is also posted
        // as a global message.
        if (pInfo.needGlobalNotification()) {
            sendGlobalPresentNotification(pInfo);
        }
    }


    /**
     * The message is added to local chat history before the send starts, so it is recorded whether
     * or not the send succeeds; the callbacks only log.
     */
    public void sendPresentMessage(PresentAnimationInfo pInfo, String roomId) {
        Logger.d("发送礼物消息" + pInfo.toString());
        PresentAnimationAttachment attachment = new PresentAnimationAttachment(7, JsonUtil.getJson(pInfo));
        final ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment);
        NewRoomManager.getInstance().addChatHistory(message);
        ChatRoomManager.sendMessage(message, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Log.e("====>", "发送成功");
            }

            @Override
            public void onFailed(int code) {
                Log.e("====>", "发送失败");
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("====>", "发送异常");
            }
        });
    }

    /**
     * Posts the same gift JSON as a global message of type 1; network failures are ignored. On a
     * 200 reply with a body and a success flag, each returned message id is marked true in
     * globalMessageHistory. OkHttp runs this callback off the main thread, and the response is
     * closed at the end.
     */
    private void sendGlobalPresentNotification(PresentAnimationInfo pInfo) {
        String url = "https://user.voice-app.example/ad/msg/put";
        SendGlobalMessage notification = new SendGlobalMessage(1, JsonUtil.getJson(pInfo));
        HttpUtil.doPost(url, JsonUtil.getJson(notification), new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() == 200 && response.body() != null) {
                    String result = response.body().string();
                    HttpResponseGlobalMessage data = JsonUtil.getBean(result, HttpResponseGlobalMessage.class);
                    if (data != null && data.success && data.data != null) {
                        Logger.d("发送全局通知成功");
                        if (data.data.size() > 0) {
                            for (GlobalMessage m : data.data) {
                                UserCache.globalMessageHistory.put(m.id, true);
                            }
                        }
                    } else {
                        Logger.d("发送全局通知失败");
                    }
                }
                response.close();
            }
        });
    }
}

/*
 * Robolectric tests that drive the app's room features through its own screens and dialogs, while
 * other users are played through IMPeers calls and direct server posts. Each test logs in first,
 * then opens a room with enter() or waits for the app to open one, acts on views and dialog
 * buttons, and checks the IM queue, the chat-room members, the stored room and fields of the voice
 * engine. The helpers below click(), touch() and type() run the main looper for a fixed time after
 * each action so that posted work and replies land before the next assertion. The tests share
 * static state: UserCache, the NewRoomManager singleton, the latest-dialog record and the
 * application's queue of started activities.
 */
package cn.com.zalvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.zalvavia.activity.view.impl.BlacklistActivity;
import cn.com.zalvavia.activity.view.impl.MainActivity;
import cn.com.zalvavia.activity.view.impl.OnlineManagerActivity;
import cn.com.zalvavia.activity.view.impl.RoomActivity;
import cn.com.zalvavia.activity.view.impl.RoomManagerListActivity;
import cn.com.zalvavia.activity.view.impl.RoomMemberListActivity;
import cn.com.zalvavia.activity.view.impl.RoomSettingActivity;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.dialog.RoomEmptyMicDialog;
import cn.com.zalvavia.dialog.RoomMyMicDialog;
import cn.com.zalvavia.dialog.RoomUserInfoHostDialog;
import cn.com.zalvavia.dialog.RoomUserInfoManagerDialog;
import cn.com.zalvavia.dialog.RoomUserInfoNormalDialog;
import cn.com.zalvavia.fragment.view.impl.RankListFragment;
import cn.com.zalvavia.fragment.view.impl.RoomListFragment;
import cn.com.zalvavia.model.bean.MultipleItem;
import cn.com.zalvavia.model.bean.event.FollowJumpEvent;
import cn.com.zalvavia.model.bean.room.InteractionMember;
import cn.com.zalvavia.model.bean.room.MicIndexInfo;
import cn.com.zalvavia.model.bean.room.MicStatus;
import cn.com.zalvavia.model.bean.room.RoomInfo;
import cn.com.zalvavia.model.bean.room.RoomListItemInfo;
import cn.com.zalvavia.model.bean.room.response.HttpResponseArgoToken;
import cn.com.zalvavia.model.bean.room.response.HttpResponseRoomInfo;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.tools.room.ChatHistoryFragment;
import cn.com.zalvavia.tools.room.FloatWindowService;
import cn.com.zalvavia.tools.room.NewRoomManager;
import cn.com.zalvavia.tools.room.RoomFragment;

import com.module.tools.im.chat_room.ChatRoomManager;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.DeviceUtil;
import appserver.AppServer;
import com.netease.nimlib.sdk.IMPeers;
import com.netease.nimlib.sdk.IMServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.util.Entry;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Rooms: the list, entering, the room screen, seats, chat, members, settings; others act through IMPeers. */
public class RoomTest extends AppTestCase {

    /**
     * The hot list (category 0) holds nine rooms and category 2 holds 5003 and 5004. After the
     * server address is pointed at a local port where requests fail, a refresh still ends and
     * category 2 keeps showing the same two rooms.
     */
    @Test
    public void roomListShowsEachCategoryAndItsCacheWhenTheServerFails() {
        MainActivity main = login("小明");
        // Both lists load in the background, so the test waits until the fragments and their
        // adapters exist; list() returns null until a category's fragment is created.
        waitFor("the lists", () -> list(main, 2) != null && list(main, 2).adapter != null && list(main, 0).adapter != null);
        assertEquals(9, rooms(list(main, 0)).size());
        assertEquals(Arrays.asList(5003, 5004), rooms(list(main, 2)));
        System.setProperty(HttpUtil.SERVER_SETTING, "http://127.0.0.1:1");
        SwipeRefreshLayout swipe = list(main, 2).getView().findViewById(R.id.swipe_layout);
        // Refreshing is set to true first, so the wait below only passes once the refresh has
        // really finished. Without it, the wait could pass at once.
        swipe.setRefreshing(true);
        list(main, 2).onRefresh();
        waitFor("the cached list", () -> !swipe.isRefreshing());
        assertEquals(Arrays.asList(5003, 5004), rooms(list(main, 2)));
    }

    /**
     * Covers the ways into a room: an open room, a password room with a wrong and then a right
     * password, the user's own room without any dialog, a follow jump through EventBus, and the
     * room link on a seated user's home page.
     */
    @Test
    public void roomIsEnteredFromTheListAJumpOrAHomePageWithItsPassword() {
        ReflectionHelpers.setStaticField(DeviceUtil.class, "uuid", "seed-1002");
        MainActivity main = login("阿杰");
        // The own room is known once UserCache.myRoomInfo is room 5002; tapping 5002 later must
        // enter with no password dialog.
        waitFor("the rooms", () -> UserCache.myRoomInfo != null && UserCache.myRoomInfo.id == 5002
                && list(main, 0) != null && list(main, 0).adapter != null);
        RoomListFragment hot = list(main, 0);
        tap(hot, 5001);
        assertNotNull(entered(5001).getStringExtra("argoToken"));
        // 5004 asks for a password: "1111" brings the refusal toast and starts no screen, and
        // "2345" enters.
        tap(hot, 5004);
        type(R.id.info, "1111", R.id.ok);
        waitFor("the refusal", () -> "房间密码错误，无法进入房间！".equals(lastToast()));
        assertNull(next());
        tap(hot, 5004);
        type(R.id.info, "2345", R.id.ok);
        assertNotNull(entered(5004).getStringExtra("argoToken"));
        tap(hot, 5002);
        entered(5002);
        // The latest dialog is still the earlier password dialog, now dismissed, which shows that
        // 5002 opened none.
        assertFalse(dialog().isShowing());
        EventBus.getDefault().post(new FollowJumpEvent("5006"));
        waitFor("the password dialog", () -> dialog().isShowing());
        type(R.id.info, "0000", R.id.ok);
        // Waits a full second after the wrong password so that a late start of the room screen
        // would be caught by next().
        run(1000);
        assertNull(next());
        EventBus.getDefault().post(new FollowJumpEvent("5006"));
        waitFor("the password dialog", () -> dialog().isShowing());
        type(R.id.info, "3456", R.id.ok);
        entered(5006);
        // User 1003 posts an online count for room 5005, joins 5001 and sits on seat 2. Tapping
        // that seat, then the avatar and then the room link on 1003's page must enter 5005.
        AppServer.post(1003, "/room/updateRoomOnlineUserNum", "{\"roomId\":5005,\"type\":\"1\",\"onlineNum\":1}");
        peerIn("1003", "5001");
        RoomFragment room = enter(5001);
        peerSeat("1003", "5001", 2, true, "takeIndex");
        click(room.mic2);
        press(R.id.avatar);
        click(follow(UserHomePageActivity.class).findViewById(R.id.ll_room));
        entered(5005);
    }

    /** The room's info may come back before the screen lays out its pages. */
    @Test
    public void roomScreenJoinsTheChatRoomAndTheVoiceChannel() {
        // The topic and effect set here, and peer 1002 sitting on seat 1, are checked on the
        // screen that opens below.
        AppServer.post(1001, "/room/updateRoomInfo", "{\"id\":5001,\"roomDesc\":\"今晚唱歌\",\"effect\":1}");
        peerIn("1002", "5001");
        peerSeat("1002", "5001", 1, true, "takeIndex");
        login("小明");
        // The token comes from /room/validRoom, the same call enter() makes. The screen is built
        // by hand so that its fragments can be searched by type instead of by position.
        String token = HttpUtil.getResponse("/room/validRoom", "{\"roomId\":5001}", HttpResponseArgoToken.class).data.get(0);
        ActivityController<RoomActivity> screen = Robolectric.buildActivity(RoomActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RoomActivity.class).putExtra("roomId", 5001).putExtra("argoToken", token)).create().start().resume();
        opened.add(screen);
        waitFor("the room info", () -> UserCache.curRoomInfo != null);
        // the room's images may have added Glide's own fragment first
        RoomFragment room = (RoomFragment) screen.visible().get().getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof RoomFragment).findFirst().get();
        // Two people are online: peer 1002 and this user.
        waitFor("the online count", () -> "2人在线".contentEquals(room.online.getText()));
        assertEquals("新人报到", text(view(room, R.id.room_name)));
        assertEquals("今晚唱歌", text(room.topic));
        assertNotNull(room.topic.getCompoundDrawables()[0]);
        assertEquals(1002, room.mic1.getId());
        // The first chat line must be the chat room's first initial message.
        assertEquals(ChatRoomManager.getInitMessages("5001").get(0).getContent(), NewRoomManager.getInstance().getChatHistory().get(0).getContent());
        // Engine fields are read by reflection. As the seat tests show, mClientRole is 2 while the
        // user has no seat and 1 while seated.
        assertEquals("5001", engine("mChannel"));
        assertEquals(2, engine("mClientRole"));
    }

    /**
     * Leaving with overlays allowed keeps the room live behind a floating bubble. A drag of the
     * bubble does nothing, while a tap reopens the room. Quitting, or a kick by the host, ends the
     * live state.
     */
    @Test
    public void roomKeepsPlayingBehindItsBubbleUntilLeftOrKicked() {
        MainActivity main = login("小明");
        peerIn("1001", "5001");
        RoomFragment room = enter(5001);
        // Overlay permission is granted so that back leads to the bubble rather than to a plain
        // exit.
        ShadowSettings.setCanDrawOverlays(true);
        click(view(room, R.id.back));
        close(room.getActivity());
        assertTrue(NewRoomManager.getInstance().isLive());
        Intent service = null;
        // Drains every started service and keeps the last one, which must carry the "show"
        // command.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            service = started;
        }
        assertEquals("show", service.getStringExtra("command"));
        // Cleared so that next() below only sees activities the bubble starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The service is built with the same intent and started, and its floatView field is the
        // bubble the touches go to.
        View bubble = ReflectionHelpers.getField(Robolectric.buildService(FloatWindowService.class, service).create().startCommand(0, 1).get(), "floatView");
        // A 20px move between down and up counts as a drag: the bubble stays visible and nothing
        // is started.
        touch(bubble, MotionEvent.ACTION_DOWN, 10, 10);
        touch(bubble, MotionEvent.ACTION_MOVE, 30, 10);
        touch(bubble, MotionEvent.ACTION_UP, 30, 10);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertNull(next());
        // A down and up at the same point is a tap and reopens RoomActivity with its back flag
        // set.
        touch(bubble, MotionEvent.ACTION_DOWN, 10, 10);
        touch(bubble, MotionEvent.ACTION_UP, 10, 10);
        RoomActivity again = follow(RoomActivity.class);
        assertTrue(again.back);
        click(again.findViewById(R.id.more));
        press(R.id.quit_room);
        run(600);
        close(again);
        assertFalse(NewRoomManager.getInstance().isLive());
        // After the quit, only 1001 is left in the chat room.
        assertEquals(1, im(IMServer.get().roomInfo("1001", "5001")).getOnlineUserCount());
        RoomListFragment hot = list(main, 0);
        // Refreshes the hot list every 300ms until row 5001 shows a count of one.
        waitFor("the room list without the leaver", () -> {
            hot.onRefresh();
            run(300);
            return "1".equals(text(row(hot, 5001).findViewById(R.id.count)));
        });
        RoomFragment third = enter(5001);
        // The host 1001 kicks this user from a third entry: a toast shows, the screen finishes and
        // the room is no longer live.
        IMPeers.kick("1001", "5001", me());
        run(600);
        assertEquals("你被踢出聊天室", lastToast());
        assertTrue(third.getActivity().isFinishing());
        assertFalse(NewRoomManager.getInstance().isLive());
        close(main);
        assertFalse(MainActivity.showHovering);
    }

    /**
     * A listener taps an empty seat and sits at once, moves to another seat, toggles mute and
     * silence, then leaves through the own-seat dialog. Each step is checked in both the queue and
     * the engine.
     */
    @Test
    public void seatIsTakenChangedAndLeftWithTheEngineFollowing() {
        login("小明");
        peerIn("1002", "5001");
        RoomFragment room = enter(5001);
        click(room.mic3);
        assertEquals(1, engine("mClientRole"));
        assertEquals(me(), seats("1002", "5001").statusList.get(3).getConn().getUid());
        // Moving from seat 3 to seat 5 must empty 3 in the same queue update.
        click(room.mic5);
        MicIndexInfo changed = seats("1002", "5001");
        assertNull(changed.statusList.get(3).getConn());
        assertEquals(me(), changed.statusList.get(5).getConn().getUid());
        // Mute sets the recording volume to 0 and unmute sets it back to 100. Silence mutes remote
        // audio.
        click(room.btnMute);
        assertEquals(0, engine("mRecordingVolume"));
        click(room.btnMute);
        assertEquals(100, engine("mRecordingVolume"));
        click(room.btnSilence);
        assertEquals(true, engine("mRemoteAudioMuted"));
        click(room.mic5);
        assertTrue(dialog() instanceof RoomMyMicDialog);
        press(R.id.leave_voice_room);
        assertEquals(2, engine("mClientRole"));
        assertNull(seats("1002", "5001").statusList.get(5).getConn());
        assertEquals(View.GONE, room.btnMute.getVisibility());
        // Collects every view showing one of the three button labels. After leaving the seat, none
        // of them may be shown.
        ArrayList<View> labels = new ArrayList<>();
        for (String label : new String[] {"麦克风", "表情", "音效"}) {
            room.getView().findViewsWithText(labels, label, View.FIND_VIEWS_WITH_TEXT);
        }
        assertTrue(labels.stream().noneMatch(View::isShown));   // no label stays behind its hidden button
    }

    /**
     * In the user's own room (UserCache.userInfo.roomId) the user is host. An empty seat offers
     * silence, lock, invite ("embrace") and take.
     */
    @Test
    public void hostMutesLocksFillsAndTakesEmptySeats() {
        login("小明");
        // The queue and IM calls key rooms by string, while enter() takes the int id.
        String mine = String.valueOf(UserCache.userInfo.roomId);
        RoomFragment room = enter(UserCache.userInfo.roomId);
        peerIn("1002", mine);
        click(room.mic2);
        assertTrue(dialog() instanceof RoomEmptyMicDialog);
        press(R.id.silence_mic);
        click(room.mic2);
        press(R.id.lock_mic);
        // Silence and lock on seat 2 both end up in the queue as "0".
        MicStatus closed = seats("1002", mine).statusList.get(2);
        assertEquals("0", closed.getMicEnable());
        assertEquals("0", closed.getSeatEnable());
        click(room.mic4);
        press(R.id.embrace_to_mic);
        RoomMemberListActivity members = follow(RoomMemberListActivity.class);
        // Two members are listed: the host and 1002.
        waitFor("the members", () -> members.adapter != null && members.adapter.getItemCount() == 2);
        click(row(members.recyclerView, 1));
        // The member list's result is handed back by hand, because Robolectric does not deliver
        // one activity's result to another on its own.
        shadowOf(room.getActivity()).receiveResult(members.getIntent(), Activity.RESULT_OK, shadowOf(members).getResultIntent());
        run(300);
        // The invite reaches 1002 as a custom notification with command 3 and seat index "4".
        String invite = IMPeers.customNotifications("1002").get(0);
        assertTrue(invite, invite.contains("\"command\":3") && invite.contains("\"index\":\"4\""));
        click(room.mic6);
        press(R.id.take_mic);
        assertEquals(me(), seats("1002", mine).statusList.get(6).getConn().getUid());
    }

    /**
     * The host acts on a seated peer: mute sends command 7 with mute "1", take-down sends command
     * 4 with index "7", closing the seat empties and locks it, and a kick takes the peer offline.
     */
    @Test
    public void hostMutesTakesDownClosesAndKicksASeatedUser() {
        login("小明");
        String mine = String.valueOf(UserCache.userInfo.roomId);
        RoomFragment room = enter(UserCache.userInfo.roomId);
        peerIn("1002", mine);
        peerSeat("1002", mine, 7, true, "takeIndex");
        click(room.mic7);
        assertEquals(RoomUserInfoHostDialog.class, dialog().getClass());
        press(R.id.mute);
        click(room.mic7);
        press(R.id.leave_mic);
        List<String> told = IMPeers.customNotifications("1002");
        assertTrue(told.get(0), told.get(0).contains("\"command\":7") && told.get(0).contains("\"mute\":\"1\""));
        assertTrue(told.get(1), told.get(1).contains("\"command\":4") && told.get(1).contains("\"index\":\"7\""));
        click(room.mic7);
        press(R.id.close_seat);
        MicStatus closed = seats("1002", mine).statusList.get(7);
        assertNull(closed.getConn());
        assertEquals("0", closed.getSeatEnable());
        peerSeat("1002", mine, 8, true, "takeIndex");
        click(room.mic8);
        press(R.id.kick_out);
        // A longer wait lets the kick pass through the chat room and back into the seat view.
        run(700);
        assertFalse(member(me(), mine, "1002").isOnline());
        assertTrue(room.mic8.isEmpty());
    }

    /**
     * A chat line is sent while the user may speak. A personal mute and a room-wide mute each
     * block sending with their own toast.
     */
    @Test
    public void chatMessageIsSentUnlessTheSenderOrTheRoomIsMuted() {
        login("小明");
        peerIn("1001", "5001");
        RoomFragment room = enter(5001);
        // The peer's line comes first, so the user's own line must be the last entry and the
        // peer's the one before it.
        IMPeers.sendRoomText("1001", "5001", "欢迎");
        click(room.btnChat);
        type(R.id.edit_text, "大家好", R.id.send);
        List<com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage> chat = NewRoomManager.getInstance().getChatHistory();
        assertEquals("欢迎", chat.get(chat.size() - 2).getContent());
        assertEquals("大家好", chat.get(chat.size() - 1).getContent());
        // No toast shows on a normal send.
        assertNull(lastToast());
        IMPeers.mute("5001", me(), true);
        click(room.btnChat);
        type(R.id.edit_text, "还在吗", R.id.send);
        assertEquals("已被管理员禁言", lastToast());
        IMPeers.mute("5001", me(), false);
        IMPeers.muteRoom("5001", true);
        // The second fragment of the room screen is taken as the chat page. Its send view opens
        // the input dialog too.
        ChatHistoryFragment page = (ChatHistoryFragment) room.getActivity().getSupportFragmentManager().getFragments().get(1);
        click(page.getView().findViewById(R.id.send));
        assertTrue(dialog().isShowing());
        type(R.id.edit_text, "喂", R.id.send);
        assertEquals("全局禁言，只有管理员可以发言", lastToast());
    }

    /**
     * From the online list, the host makes the first managed member an admin, then kicks the third
     * online member, after which that member's seat empties and the online count drops to two.
     */
    @Test
    public void memberListSetsAnAdminAndKicks() {
        login("小明");
        String mine = String.valueOf(UserCache.userInfo.roomId);
        RoomFragment room = enter(UserCache.userInfo.roomId);
        peerIn("1002", mine);
        peerIn("1003", mine);
        peerSeat("1002", mine, 1, true, "takeIndex");
        peerSeat("1003", mine, 2, true, "takeIndex");
        click(room.online);
        OnlineManagerActivity list = follow(OnlineManagerActivity.class);
        // Three members: the host and both peers.
        waitFor("the members", () -> list.adapter != null && list.adapter.getItemCount() == 3);
        click(list.findViewById(R.id.manager));
        String promoted = ((ChatRoomMember) list.adapter.getItem(0)).getAccount();
        click(row(list.recyclerView, 0).findViewById(R.id.set_manager));
        assertEquals(MemberType.ADMIN, member(me(), mine, promoted).getMemberType());
        click(list.findViewById(R.id.online));
        String kicked = ((ChatRoomMember) list.adapter.getItem(2)).getAccount();
        // The kicked member's seat is read before the kick, while the account still holds a seat.
        int seat = NewRoomManager.getInstance().getIndexByAccount(kicked);
        click(row(list.recyclerView, 2).findViewById(R.id.kick_out));
        press(R.id.ok);
        run(500);
        assertFalse(member(me(), mine, kicked).isOnline());
        assertNull(seats(me(), mine).statusList.get(seat).getConn());
        waitFor("the online count", () -> "2人在线".contentEquals(room.online.getText()));
    }

    /**
     * The owner edits name, topic, password and category, removes an admin and a blacklisted user,
     * and saves. A save that fails on the network changes nothing, and a save after the session
     * has ended elsewhere keeps the settings screen open.
     */
    @Test
    public void ownerSavesTheRoomSettingsAndTakesBackAdminAndBlacklist() {
        login("小明");
        int mine = UserCache.userInfo.roomId;
        RoomFragment room = enter(mine);
        peerIn("1002", "" + mine);
        peerIn("1003", "" + mine);
        // Peer 1002 is made admin and 1003 blacklisted with the owner as the asker, so that both
        // show up in the settings lists.
        IMPeers.markManager(me(), "" + mine, "1002", true);
        IMPeers.markBlackList(me(), "" + mine, "1003", true);
        click(view(room, R.id.more));
        press(R.id.room_setting);
        RoomSettingActivity settings = follow(RoomSettingActivity.class);
        settings.name.setText("新名字");
        settings.topic.setText("欢迎光临");
        settings.password.setText("8888");
        // Tapping the fun entry is what makes the stored category 2, as checked below.
        click(settings.findViewById(R.id.fun));
        click(settings.findViewById(R.id.manager));
        RoomManagerListActivity admins = follow(RoomManagerListActivity.class);
        waitFor("the admins", () -> admins.adapter != null && admins.adapter.getData().size() == 1);
        click(row(admins.recyclerView, 0).findViewById(R.id.remove));
        assertEquals(MemberType.NORMAL, member(me(), "" + mine, "1002").getMemberType());
        click(settings.findViewById(R.id.black_list));
        RecyclerView black = follow(BlacklistActivity.class).findViewById(R.id.receiver_view);
        waitFor("the blacklist", () -> black.getAdapter() != null && black.getAdapter().getItemCount() == 1);
        click(row(black, 0).findViewById(R.id.remove));
        assertEquals(MemberType.NORMAL, member(me(), "" + mine, "1003").getMemberType());
        // The server address is saved so it can be restored after the failing save.
        String server = System.getProperty(HttpUtil.SERVER_SETTING);
        System.setProperty(HttpUtil.SERVER_SETTING, "http://127.0.0.1:1");
        click(settings.findViewById(R.id.save));
        waitFor("the failed save", () -> ShadowToast.showedToast("保存房间信息失败"));
        assertEquals("小明的房间", text(view(room, R.id.room_name)));
        System.setProperty(HttpUtil.SERVER_SETTING, server);
        click(settings.findViewById(R.id.save));
        waitFor("the save", settings::isFinishing);
        RoomInfo saved = serverRoom(mine);
        assertEquals("新名字", saved.roomName);
        assertEquals("欢迎光临", saved.roomDesc);
        // With password "8888" typed, the stored password field reads "1".
        assertEquals("1", saved.password);
        assertEquals(2, saved.category);
        // The owner's own screen picks up the saved room through UserCache.curRoomInfo.
        waitFor("the saved room on the owner's screen", () -> "1".equals(UserCache.curRoomInfo.password));
        assertEquals("新名字", text(view(room, R.id.room_name)));

        click(view(room, R.id.more));
        press(R.id.room_setting);
        RoomSettingActivity refused = follow(RoomSettingActivity.class);
        // Logs the user's session out through a server call made as this user.
        peer(UserCache.userId, "/logon/logout", "{}");   // the session ended elsewhere
        click(refused.findViewById(R.id.save));
        waitFor("the refused save", () -> "保存房间信息失败".equals(lastToast()));
        assertFalse(refused.isFinishing());
    }

    /**
     * Once the host makes this user an admin, the topic and the room name can be edited from the
     * room screen, and both reach the stored room.
     */
    @Test
    public void adminEditsTheTopicAndTheRoomName() {
        login("小明");
        peerIn("1001", "5001");
        RoomFragment room = enter(5001);
        IMPeers.markManager("1001", "5001", me(), true);
        // Gives the admin change time to arrive before the topic is tapped.
        run(300);
        click(room.topic);
        type(R.id.info, "今晚唱歌", R.id.ok);
        click(view(room, R.id.more));
        press(R.id.room_name);
        type(R.id.info, "K歌之夜", R.id.ok);
        waitFor("the new topic and name", () -> "今晚唱歌".equals(text(room.topic)) && "K歌之夜".equals(text(view(room, R.id.room_name))));
        RoomInfo saved = serverRoom(5001);
        assertEquals("今晚唱歌", saved.roomDesc);
        assertEquals("K歌之夜", saved.roomName);
    }

    /**
     * In room 5001, which this user does not own, the more menu hides settings and room name. Its
     * host entry opens the page of 1001, and its animation entry turns gift effects off.
     */
    @Test
    public void moreMenuShowsTheHostAndTurnsGiftEffectsOff() {
        login("小明");
        RoomFragment room = enter(5001);
        click(view(room, R.id.more));
        assertEquals(View.GONE, dialog().findViewById(R.id.room_setting).getVisibility());
        assertEquals(View.GONE, dialog().findViewById(R.id.room_name).getVisibility());
        press(R.id.host_info);
        assertEquals("1001", next().getStringExtra("id"));
        click(view(room, R.id.more));
        press(R.id.animation);
        assertFalse(NewRoomManager.getInstance().isShowPresentAnimation());
    }

    /**
     * After this user buys a gift for 1001 in room 5001, the contribution list shows this user and
     * opens their page, and the charm list shows the receiver. Back closes the panel but not the
     * room.
     */
    @Test
    public void rankPanelListsTheRoomsGiversAndOpensTheirPage() {
        login("小明");
        RoomFragment room = enter(5001);
        // The order is placed straight on the server as this user: goods 2, quantity 1, for 1001
        // in room 5001.
        HttpUtil.getResponse("/order/payOrder", "{\"goodsId\":2,\"num\":1,\"roomId\":5001,\"favorUserId\":\"1001\"}", BaseHttpResponse.class);
        click(view(room, R.id.rank_list));
        RankListFragment rank = room.rankListFragment;
        waitFor("the givers", () -> rank.adapter != null && rank.adapter.getItemCount() == 1);
        click(row(rank.list, 0));
        // next() only peeks, so both lines read the same started intent.
        assertEquals(UserHomePageActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(me(), next().getStringExtra("id"));
        click(view(room, R.id.charm_list));
        waitFor("the receivers", () -> rank.adapter.getItemCount() == 1 && "小鹿".equals(text(row(rank.list, 0).findViewById(R.id.nick))));
        assertFalse(text(row(rank.list, 0).findViewById(R.id.key)).contains("贡献"));   // a charm row claims no contribution
        room.getActivity().onBackPressed();
        run(100);
        assertFalse(rank.isVisible());
        assertFalse(room.getActivity().isFinishing());
    }

    /** NewRoomManager's merge of the seats others send, and the host's commands to this user. */
    @Test
    public void seatConflictsGoToTheHigherRankAndHostCommandsMoveTheUser() {
        // Sequence: 1002 takes and leaves seat 1. On seat 3, a claim by 1002 leaves this user
        // there, but a claim by admin 1003 wins. As admin on seat 4, a claim by 1003 loses and a
        // claim by host 1001 wins. Then the host locks seat 5 under the user, invites the user to
        // seat 0 (command 3), mutes the user (command 7) and takes them down (command 4).
        login("小明");
        peerIn("1001", "5001");
        peerIn("1002", "5001");
        peerIn("1003", "5001");
        IMPeers.markManager("1001", "5001", "1003", true);
        RoomFragment room = enter(5001);
        peerSeat("1002", "5001", 1, true, "takeIndex");
        assertEquals(1002, room.mic1.getId());
        peerSeat("1002", "5001", 1, false, "leaveIndex");
        assertTrue(room.mic1.isEmpty());
        click(room.mic3);
        peerSeat("1002", "5001", 3, true, "takeIndex");
        assertEquals(UserCache.userId, room.mic3.getId());
        peerSeat("1003", "5001", 3, true, "takeIndex");
        assertEquals(1003, room.mic3.getId());
        // Losing seat 3 also returns the engine to role 2.
        assertEquals(2, engine("mClientRole"));
        IMPeers.markManager("1001", "5001", me(), true);
        click(room.mic4);
        peerSeat("1003", "5001", 4, true, "takeIndex");
        assertEquals(UserCache.userId, room.mic4.getId());
        peerSeat("1001", "5001", 4, true, "takeIndex");
        assertEquals(1001, room.mic4.getId());
        // After losing seat 4, the user holds no seat, shown as index -1.
        assertEquals(-1, NewRoomManager.getInstance().getCurrentIndex());
        click(room.mic5);
        MicIndexInfo close = seats("1001", "5001");
        close.statusList.get(5).setConn(null);
        close.statusList.get(5).setSeatEnable("0");
        // The host sends seat 5 emptied and locked, under both leaveIndex and changeIndex.
        send("1001", "5001", close, "leaveIndex", "5", "changeIndex", "5");
        assertTrue(room.mic5.isLock() && room.mic5.isEmpty());
        assertEquals(2, engine("mClientRole"));
        tell("1001", "{\"command\":3,\"roomid\":\"5001\",\"mute\":\"0\",\"info\":{\"index\":\"0\"}}");
        assertEquals(me(), seats("1001", "5001").statusList.get(0).getConn().getUid());
        assertEquals(1, engine("mClientRole"));
        // After the invite, the user sits on seat 0 with role 1 and a recording volume of 0.
        assertEquals(0, engine("mRecordingVolume"));
        tell("1001", "{\"command\":7,\"roomid\":\"5001\",\"mute\":\"1\"}");
        // The mute command clears userMicEnable in the queue and returns the role to 2, and the
        // user's own mute toggle then reports muted.
        assertEquals("0", seats("1001", "5001").statusList.get(0).getConn().getUserMicEnable());
        assertEquals(2, engine("mClientRole"));
        click(room.btnMute);
        assertTrue(NewRoomManager.getInstance().isMicMute());
        tell("1001", "{\"command\":4,\"roomid\":\"5001\",\"mute\":\"0\"}");
        assertNull(seats("1001", "5001").statusList.get(0).getConn());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void seatAndChatAvatarTapsOpenWhatTheRoleAllows() {
        // As a plain member: a seated user opens the normal dialog, a locked seat only shows a
        // toast, and a chat nick opens the normal dialog. As admin: the host's seat opens the
        // manager dialog, another user's seat the host dialog, and a locked seat the empty-seat
        // dialog.
        login("小明");
        peerIn("1001", "5001");
        peerIn("1002", "5001");
        peerIn("1003", "5001");
        RoomFragment room = enter(5001);
        peerSeat("1001", "5001", 0, true, "takeIndex");
        peerSeat("1002", "5001", 1, true, "takeIndex");
        // 1001 locks seat 2 and sends it under changeIndex only.
        MicIndexInfo lock = seats("1001", "5001");
        lock.statusList.get(2).setSeatEnable("0");
        send("1001", "5001", lock, "changeIndex", "2");
        click(room.mic1);
        assertEquals(RoomUserInfoNormalDialog.class, dialog().getClass());
        click(room.mic2);
        assertEquals("此座位已封闭", lastToast());
        IMPeers.sendRoomText("1003", "5001", "hi");
        run(300);
        click(row(room.mRecyclerView, room.mRecyclerView.getAdapter().getItemCount() - 1).findViewById(R.id.nick_name));
        assertEquals(RoomUserInfoNormalDialog.class, dialog().getClass());
        IMPeers.markManager("1001", "5001", me(), true);
        run(300);
        click(room.mic0);
        assertEquals(RoomUserInfoManagerDialog.class, dialog().getClass());
        click(room.mic1);
        assertEquals(RoomUserInfoHostDialog.class, dialog().getClass());
        click(room.mic2);
        assertTrue(dialog() instanceof RoomEmptyMicDialog);
    }

    // ------------------------------------------------------------------------------------------

    static String me() {
        // IM calls name accounts by the user id as a string.
        return String.valueOf(UserCache.userId);
    }

    static Intent next() {
        // Peeks without removing, so repeated calls return the same intent until something
        // consumes it.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Waits for the room screen the app starts, and takes its intent. */
    static Intent entered(int roomId) {
        // One-element array so the lambda can store its find. Started activities are consumed
        // until a RoomActivity shows up, and any other started screen is dropped. The room id
        // extra must match, and -1 means it is missing.
        Intent[] room = new Intent[1];
        waitFor("room " + roomId, () -> {
            for (Intent next; room[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                room[0] = next.getComponent() != null && next.getComponent().getClassName().equals(RoomActivity.class.getName()) ? next : null;
            }
            return room[0] != null;
        });
        assertEquals(roomId, room[0].getIntExtra("roomId", -1));
        return room[0];
    }

    /** Opens a room as the room list does: with the token of /room/validRoom. */
    RoomFragment enter(int roomId) {
        // Waits until the screen has a first fragment, taken as the room page, until its seat 0
        // has a status (the seats have loaded) and until UserCache.curRoomInfo is set.
        String token = HttpUtil.getResponse("/room/validRoom", "{\"roomId\":" + roomId + "}", HttpResponseArgoToken.class).data.get(0);
        RoomActivity screen = open(RoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class)
                .putExtra("roomId", roomId).putExtra("argoToken", token));
        RoomFragment[] room = new RoomFragment[1];
        waitFor("the seats", () -> !screen.getSupportFragmentManager().getFragments().isEmpty()
                && (room[0] = (RoomFragment) screen.getSupportFragmentManager().getFragments().get(0)).mic0.getStatus() != null
                && UserCache.curRoomInfo != null);
        return room[0];
    }

    static RoomInfo serverRoom(int roomId) {
        // Reads the room as the server stores it, to check saves.
        return HttpUtil.getResponse("/room/findRoomInfo", "{\"roomId\":" + roomId + "}", HttpResponseRoomInfo.class).data.get(0);
    }

    static RoomListFragment list(MainActivity main, int category) {
        // Finds the room list fragment for a category among the child fragments of the main list.
        // It returns null before that fragment exists.
        for (Fragment f : main.roomListFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof RoomListFragment && ((RoomListFragment) f).getCategory() == category) {
                return (RoomListFragment) f;
            }
        }
        return null;
    }

    static List<Integer> rooms(RoomListFragment list) {
        List<Integer> ids = new ArrayList<>();
        // Keeps only items whose data is a RoomListItemInfo, in list order, and skips other kinds
        // of items.
        for (Object item : list.adapter.getData()) {
            Object data = ((MultipleItem) item).getData();
            if (data instanceof RoomListItemInfo) {
                ids.add(((RoomListItemInfo) data).roomId);
            }
        }
        return ids;
    }

    static void tap(RoomListFragment list, int roomId) {
        click(row(list, roomId));
    }

    static View row(RoomListFragment list, int roomId) {
        // Maps a room id to its adapter position, then to the row view, and fails if the room is
        // not listed.
        List<?> items = list.adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            Object data = ((MultipleItem) items.get(i)).getData();
            if (data instanceof RoomListItemInfo && ((RoomListItemInfo) data).roomId == roomId) {
                return row((RecyclerView) list.getView().findViewById(R.id.recycler_view), i);
            }
        }
        throw new AssertionError("no room " + roomId);
    }

    static View row(RecyclerView list, int position) {
        // Scrolls and runs the looper first, because a RecyclerView only binds holders for
        // laid-out positions; otherwise the holder lookup returns null.
        list.scrollToPosition(position);
        run(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View view(RoomFragment room, int id) {
        return room.getActivity().findViewById(id);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void click(View view) {
        // Each click is followed by 300ms of looper time so that the click's posted work and
        // replies can land.
        view.performClick();
        run(300);
    }

    static void touch(View view, int action, float x, float y) {
        // A single event with down and event times of 0 and no meta state, followed by 100ms of
        // looper time.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        run(100);
    }

    static Dialog dialog() {
        // Returns the latest dialog created, which may already be dismissed.
        return ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        click(dialog().findViewById(button));
    }

    static void type(int field, String text, int button) {
        ((TextView) dialog().findViewById(field)).setText(text);
        press(button);
        run(500);
    }

    static Object engine(String field) {
        // Reads a field of the room manager's voice engine by reflection.
        return ReflectionHelpers.getField(NewRoomManager.getInstance().rtcEngine(), field);
    }

    /** The answer of a call to the IM stand-in (its code when it fails). */
    @SuppressWarnings("unchecked")
    static <T> T im(InvocationFuture<T> call) {
        // The callback stores the result on code 200 and the Integer code otherwise. After 20ms of
        // looper time, the slot is null if no answer has come yet.
        Object[] answer = new Object[1];
        call.setCallback(new RequestCallbackWrapper<T>() {
            @Override
            public void onResult(int code, T result, Throwable exception) {
                answer[0] = code == 200 ? result : code;
            }
        });
        run(20);
        return (T) answer[0];
    }

    static ChatRoomMember member(String asker, String room, String account) {
        // Fetches one member's view of the chat room as seen by the asker.
        return im(IMServer.get().fetchMembersByIds(asker, room, Collections.singletonList(account))).get(0);
    }

    static void peerIn(String account, String room) {
        // Joins a peer with extension data giving its id and nick "n" plus the account, the same
        // nick peerSeat() uses.
        IMPeers.enterRoom(account, room, "{\"id\":" + account + ",\"nickName\":\"n" + account + "\"}");
    }

    static void tell(String from, String command) {
        // Sends a host command to this user as a custom notification, then waits for it to be
        // handled.
        IMPeers.sendCustomNotification(from, me(), command);
        run(300);
    }

    /** The seats as the room's queue holds them (nine empty ones when it holds none). */
    static MicIndexInfo seats(String asker, String room) {
        // Parses the first queue entry's value as the seats. An empty queue yields nine fresh
        // statuses, seats 0 to 8, matching mic0 to mic8.
        List<Entry<String, String>> queue = im(IMServer.get().fetchQueue(asker, room));
        if (!queue.isEmpty()) {
            return JsonUtil.getBean(queue.get(0).value, MicIndexInfo.class);
        }
        MicIndexInfo info = new MicIndexInfo();
        info.statusList = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            info.statusList.add(new MicStatus());
        }
        return info;
    }

    /** A peer's app sends the seats, as NewRoomManager does, with its index keys (name, value...). */
    static void send(String peer, String room, MicIndexInfo info, String... keys) {
        // All three index fields are cleared so that only the given keys are sent. Keys come in
        // name/value pairs, so send(p, r, s, "leaveIndex", "5", "changeIndex", "5") sets
        // leaveIndex and changeIndex to "5"; an odd count runs past the array's end.
        info.takeIndex = info.leaveIndex = info.changeIndex = null;
        for (int i = 0; i < keys.length; i += 2) {
            ReflectionHelpers.setField(info, keys[i], keys[i + 1]);
        }
        // The seats go into the room's queue under "micState", then the looper runs so the app
        // sees the update.
        IMPeers.updateQueue(peer, room, "micState", JsonUtil.getJson(info));
        run(300);
    }

    /** A peer sits down on a seat, or leaves it. */
    static void peerSeat(String peer, String room, int index, boolean sit, String key) {
        // Starts from the seats as the peer sees them, puts a new member (or null when leaving) on
        // the seat and sends it under the given key. For example, ("1002", "5001", 1, true,
        // "takeIndex") seats uid 1002 with nick n1002 and sends takeIndex "1".
        MicIndexInfo info = seats(peer, room);
        InteractionMember member = null;
        if (sit) {
            member = new InteractionMember();
            member.setUid(peer);
            member.setNick("n" + peer);
        }
        info.statusList.get(index).setConn(member);
        send(peer, room, info, key, String.valueOf(index));
    }
}

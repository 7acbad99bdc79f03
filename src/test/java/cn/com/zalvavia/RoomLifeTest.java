/*
 * Runs the room screens end to end under Robolectric against IMPeers and AppServer. enter() seeds
 * accounts onto a room's seats through the mic queue, logs a user in, jumps into the room and
 * returns the room fragment that each test then drives. Helpers tap list rows, hand a finished
 * screen's result back to its starter, turn the count wheel and walk the gift flow. Tests then
 * compare what the peers and server recorded with what the screen shows. The @After hook quits the
 * room whenever a test entered one.
 */
package cn.com.zalvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import appserver.AppServer;
import cn.com.zalvavia.activity.view.impl.BrowserActivity;
import cn.com.zalvavia.activity.view.impl.MusicListManagerActivity;
import cn.com.zalvavia.activity.view.impl.P2PChatActivity;
import cn.com.zalvavia.activity.view.impl.RoomActivity;
import cn.com.zalvavia.activity.view.impl.RoomSendPresentActivity;
import cn.com.zalvavia.activity.view.impl.RoomSendPresentCountActivity;
import cn.com.zalvavia.activity.view.impl.SearchMusicActivity;
import cn.com.zalvavia.activity.view.impl.SelectGiveActivity;
import cn.com.zalvavia.activity.view.impl.SettingActivity;
import cn.com.zalvavia.dialog.RoomUserInfoNormalDialog;
import cn.com.zalvavia.customer_view.view.impl.MusicPlayerView;
import cn.com.zalvavia.customer_view.view.impl.PresentCountView;
import cn.com.zalvavia.customer_view.view.impl.animation.GlobalAnimationView;
import cn.com.zalvavia.model.bean.event.JumpRoomEvent;
import cn.com.zalvavia.model.bean.global.request.SendGlobalMessage;
import cn.com.zalvavia.model.bean.room.InteractionMember;
import cn.com.zalvavia.model.bean.room.MicIndexInfo;
import cn.com.zalvavia.model.bean.room.MicStatus;
import cn.com.zalvavia.model.bean.room.request.MicIndexRequest;
import cn.com.zalvavia.tools.MusicManager;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.tools.room.NewRoomManager;
import cn.com.zalvavia.tools.room.RoomFragment;

import com.module.tools.im.chat_room.GameAttachment;
import com.module.tools.im.chat_room.PresentAnimationAttachment;
import com.module.tools.im.chat_room.TicketAttachment;
import com.module.tools.im.chat_room.bean.TicketInfo;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.im.chat_room.bean.PresentReceiver;
import com.module.tools.im.chat_room.bean.Game;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.netease.nimlib.sdk.IMPeers;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** Inside a room, part 2: faces, sounds, music, user cards, presents, following, tickets. */
@Config(qualifiers = "w360dp-h740dp")
public class RoomLifeTest extends AppTestCase {
    /**
     * Set by enter(); stays null in a test that never enters, which is how leave() knows to skip
     * quitting.
     */
    private RoomActivity activity;

    /** The user leaves the room. */
    @After
    public void leave() {
        if (activity != null) {
            // Quitting is followed by running the app a while so the quit's work can proceed
            // before teardown goes on.
            activity.quitRoom();
            run(600);
        }
    }

    /**
     * The seeded accounts enter the room and sit on seats 1, 2, ...; then a new user logs in and
     * enters it (null: its own room) from the main screen.
     */
    private RoomFragment enter(String room, String... seated) {
        // Nine seats, indexes 0 to 8; seated accounts start at seat 1, so seat 0 stays empty and a
        // ninth account would overflow statusList.get(i + 1).
        MicIndexInfo info = new MicIndexInfo();
        info.statusList = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            info.statusList.add(new MicStatus());
            info.statusList.get(i).setIndex(i);
        }
        // The same info is updated and republished per account, so each queue update carries every
        // earlier seat too; with 1003 and 1004 the second update has seat 1 = 1003, seat 2 = 1004
        // and takeIndex "2".
        for (int i = 0; i < seated.length; i++) {
            IMPeers.enterRoom(seated[i], room, "{}");
            InteractionMember member = new InteractionMember();
            member.setUid(seated[i]);
            member.setNick("客人" + seated[i]);
            info.statusList.get(i + 1).setConn(member);
            info.takeIndex = String.valueOf(i + 1);
            IMPeers.updateQueue(seated[i], room, "micState", JsonUtil.getJson(info));
        }
        login("小明");
        // Granted before the jump, so permission checks made by the room find these already
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
        JumpRoomEvent jump = new JumpRoomEvent();
        // A null room means the user's own room, read from UserCache, which only holds it after
        // the login above.
        jump.roomId = room == null ? String.valueOf(UserCache.userInfo.roomId) : room;
        EventBus.getDefault().post(jump);
        // The event only queues the room screen's start; follow() then builds it once the start is
        // queued.
        waitFor("the room screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        activity = follow(RoomActivity.class);
        // Role and room info are filled in once the join completes; the extra run gives the seats
        // time to draw.
        waitFor("the seats", () -> UserCache.role != MemberType.UNKNOWN && UserCache.curRoomInfo != null);
        run(300);
        // Relies on the room fragment being the activity's first fragment.
        return (RoomFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static void clickRow(RecyclerView list, int position) {
        // NO_ID makes the three-argument form tap the row itself.
        clickRow(list, position, View.NO_ID);
    }

    /** Taps the row at the position, or the view of that id in it. */
    private static void clickRow(RecyclerView list, int position, int id) {
        // Scrolling first lets the list bind the row; findViewHolderForAdapterPosition returns
        // null for a row not laid out.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == View.NO_ID ? row : row.findViewById(id)).performClick();
    }

    /** The position of the room's chat line with this text, once it is there. */
    private static int said(String text) {
        // A live reference, so waitFor re-checks it as new lines arrive; the result is the index
        // of the first matching line.
        List<ChatRoomMessage> lines = NewRoomManager.getInstance().getChatHistory();
        waitFor(text, () -> lines.stream().anyMatch(line -> text.equals(line.getContent())));
        return lines.indexOf(lines.stream().filter(line -> text.equals(line.getContent())).findFirst().get());
    }

    @Test
    public void facesAndGamesOnTheMicAreSeenByTheOthers() {
        // 1003 sits on seat 1, and the user then takes seat 2.
        RoomFragment room = enter("5003", "1003");
        room.mic2.performClick();
        waitFor("the seat", () -> NewRoomManager.getInstance().getCurrentIndex() == 2);
        room.btnFace.performClick();
        // Row 0 is a face; pressing the face button again while it plays shows the panel's adapter
        // disabled until it ends.
        clickRow(room.roomFaceDialog.list, 0);
        assertEquals(View.VISIBLE, room.mic2.gifView.getVisibility());
        room.btnFace.performClick();
        assertTrue(room.roomFaceDialog.adapter.disable);
        waitFor("the face to end", () -> !room.roomFaceDialog.adapter.disable);
        // Row 19 starts a game, whose room message below carries gameIndex 4 and a result of 0 or
        // 1.
        clickRow(room.roomFaceDialog.list, 19);
        assertEquals(View.VISIBLE, room.mic2.gameView.getVisibility());
        // The face goes out first as type 11 and the game second as type 12; the game's result is
        // matched by pattern because it varies.
        assertEquals("{\"type\":11,\"data\":{\"emojiIndex\":0,\"seatIndex\":2}}", IMPeers.roomMessages("5003").get(0));
        assertTrue(IMPeers.roomMessages("5003").get(1), IMPeers.roomMessages("5003").get(1).matches(
                "\\{\"type\":12,\"data\":\\{\"seatIndex\":2,\"gameIndex\":4,\"result\":[01]}}"));
        // another member throws the dice on seat 1: it rolls there, then shows a five
        IMPeers.sendRoomCustom("1003", "5003", new GameAttachment(12, new Game(1, 5, 4)));
        // The rolling view shows first and the result image only after it, hence two waits.
        waitFor("the dice", () -> room.mic1.gameView.getVisibility() == View.VISIBLE);
        waitFor("the result", () -> room.mic1.gameView.result.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.dice_4, shadowOf(room.mic1.gameView.result.getDrawable()).getCreatedFromResId());
        // The other member's dice also lands in chat as the newest line, a GameAttachment.
        waitFor("the dice's chat line", () -> NewRoomManager.getInstance().getChatHistory().get(
                NewRoomManager.getInstance().getChatHistory().size() - 1).getAttachment() instanceof GameAttachment);
    }

    @Test
    public void aSoundEffectKeepsThePanelWaitingUntilItEnds() {
        RoomFragment room = enter("5001");
        // The sound button stays hidden until the user takes a seat.
        assertEquals(View.GONE, room.btnSound.getVisibility());
        room.mic3.performClick();
        waitFor("the seat", () -> room.btnSound.getVisibility() == View.VISIBLE);
        room.btnSound.performClick();
        clickRow(room.roomSoundDialog.list, 0);
        room.btnSound.performClick();
        // Same waiting pattern as faces: the panel is disabled while the effect plays.
        assertTrue(room.roomSoundDialog.adapter.disable);
        waitFor("the effect to end", () -> !room.roomSoundDialog.adapter.disable);
    }

    /** The device's media store: two songs. */
    public static class Songs extends ContentProvider {
        /**
         * Ignores the uri, projection, selection and order, so every query gets both rows with
         * these five columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor songs = new MatrixCursor(new String[]{"_id", "title", "album", "artist", "_data"});
            songs.addRow(new Object[]{1, "歌一", "专辑", "歌手", "/sdcard/Music/1.mp3"});
            songs.addRow(new Object[]{2, "歌二", "专辑", "歌手", "/sdcard/Music/2.mp3"});
            return songs;
        }

        /**
         * Returning true from onCreate keeps the provider usable; writes do nothing.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The screen that finished hands its result to the one that started it. */
    private static void back(Activity from, Activity to) {
        // Waits for the screen to call finish, then delivers its result code and intent to the
        // starting screen, matched by the intent that started the finished one.
        waitFor("the result", from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void musicOnTheMicPlaysTheSongsAddedFromTheDevice() {
        // Registers Songs under the "media" authority before entering, so the song search queries
        // reach it.
        Robolectric.setupContentProvider(Songs.class, "media");
        RoomFragment room = enter("5001");
        room.mic1.performClick();
        waitFor("the seat", () -> room.tvPlayMusic.getVisibility() == View.VISIBLE);
        room.tvPlayMusic.performClick();
        MusicPlayerView player = room.musicPlayerView;
        assertEquals(View.VISIBLE, player.getVisibility());
        player.findViewById(R.id.music_list).performClick();
        MusicListManagerActivity list = follow(MusicListManagerActivity.class);
        // Round 0 adds the first song and round 1 the second, each through its own search screen.
        for (int song = 0; song < 2; song++) {
            list.findViewById(R.id.add_music).performClick();
            SearchMusicActivity search = follow(SearchMusicActivity.class);
            clickRow(search.list, song);
            back(search, list);
        }
        assertEquals(2, list.adapter.getItemCount());
        // Picking a song closes the list and starts it in the player.
        clickRow(list.list, 0);
        assertTrue(list.isFinishing());
        assertEquals("歌一", player.name.getText().toString());
        assertTrue(MusicManager.getInstance().isPlaying());
        player.findViewById(R.id.music_next).performClick();
        assertEquals("歌二", player.name.getText().toString());
        int volume = player.seek.getProgress();
        player.findViewById(R.id.music_sound_big).performClick();
        // The louder button raises the volume by 10 from the seek bar's current value.
        assertEquals(volume + 10, MusicManager.getInstance().volume);
        player.playOrPause.performClick();
        assertTrue(MusicManager.getInstance().isPaused());
        player.playOrPause.performClick();
        // After resuming, the second song plays to its end and the two-song list wraps back to the
        // first.
        waitFor("the next song after the end", () -> "歌一".equals(player.name.getText().toString()));
        assertTrue(MusicManager.getInstance().isPlaying());
        player.findViewById(R.id.music_list).performClick();
        MusicListManagerActivity edit = follow(MusicListManagerActivity.class);
        waitFor("the songs", () -> edit.list.findViewHolderForAdapterPosition(1) != null);
        // Deleting row 1 leaves only the first song.
        edit.list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_music).performClick();
        assertEquals("歌一", edit.adapter.datas.get(0).title);
        assertEquals(1, edit.adapter.getItemCount());
    }

    /** The user turns the count wheel to a count and taps its centre. */
    private static void pick(PresentCountView wheel, int item) {
        // Drawing fills in the wheel's rectangles, which are read right after; the 1000x1000
        // bitmap only gives the canvas somewhere to draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888));
        wheel.draw(canvas);
        RectF[] counts = {wheel.rectFCount1, wheel.rectFCount2, wheel.rectFCount3, wheel.rectFCount4,
                wheel.rectFCount5, wheel.rectFCount6, wheel.rectFCount7};
        // Two taps: the chosen count's rectangle, then the centre button; after each, the wheel is
        // redrawn until current reaches target, so the next tap hits a settled wheel.
        for (RectF at : new RectF[]{counts[item], wheel.rectFButton}) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
            waitFor("the wheel to turn", () -> {
                wheel.draw(canvas);
                return wheel.current == wheel.target;
            });
        }
    }

    /** From the room's present button: the gift panel, a gift, then a count (index of 1, 10, 30 ...). */
    private RoomSendPresentActivity give(RoomFragment room, boolean allSeats, int gift, int count) {
        room.btnPresent.performClick();
        RoomSendPresentActivity send = follow(RoomSendPresentActivity.class);
        // Waits for all six gifts to load, so the gift index refers to a bound row.
        waitFor("the gifts", () -> send.sendPresentListAdapter.getItemCount() == 6);
        if (allSeats) {
            send.allMic.performClick();
        }
        clickRow(send.presentList, gift);
        RoomSendPresentCountActivity counts = follow(RoomSendPresentCountActivity.class);
        // The count index follows the wheel's order, so index 0 gives a count of 1 and index 2 a
        // count of 30.
        pick(counts.count, count);
        back(counts, send);
        return send;
    }

    @Test
    public void presentsToTwoSeatsArePaidAndPlayForTheRoom() {
        RoomFragment room = enter("5003", "1003", "1004");
        // Gift 5, count 1, to both seats is refused with a toast, and no dialog is left showing.
        give(room, true, 5, 0);
        waitFor("the refusal", () -> "赠送失败".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Gift 2 at count index 2, so 30 of it, to both seated accounts.
        RoomSendPresentActivity send = give(room, true, 2, 2);
        waitFor("the payment", send::isFinishing);
        assertEquals("赠送成功", lastToast());
        back(send, activity);
        int me = UserCache.userId;
        // The expected balance is 10000 - 66 * 30 * 2 = 10000 - 3960 = 6040.
        assertEquals(10000 - 66 * 30 * 2, AppServer.diamonds(me));
        // One record per receiver, each with count 30, in seat order.
        assertEquals("[" + me + ">1003 3*30, " + me + ">1004 3*30]", AppServer.gifts().toString());
        // The attachment's data is itself JSON, so it is parsed twice: first the attachment, then
        // the present inside it.
        PresentAnimationInfo sent = JsonUtil.getBean(JsonUtil.getBean(IMPeers.roomMessages("5003").get(0),
                PresentAnimationAttachment.class).data, PresentAnimationInfo.class);
        assertEquals(30, sent.getCount());
        assertEquals("1003", sent.getReceiverList().get(0).receiverId);
        // The second receiver, 1004, was seated by enter() on seat 2.
        assertEquals(2, sent.getReceiverList().get(1).receiverMicIndex);
        // three gifts fly to each seat, then the banner crosses the screen for each receiver in turn
        assertEquals(6, ((ViewGroup) room.getView().findViewById(R.id.container)).getChildCount());
        assertEquals(View.VISIBLE, room.horizontalAnimationView.getVisibility());
        waitFor("the queue's end", () -> room.horizontalAnimationView.getVisibility() == View.GONE);
        // After the queue ends, the banner still holds the last receiver's name, the second seat's
        // guest.
        assertEquals("客人1004", room.horizontalAnimationView.receiverName.getText().toString());
    }

    @Test
    public void theUserCardFollowsAndGivesToTheSeatedUser() {
        RoomFragment room = enter("5003", "1003");
        room.mic1.performClick();
        RoomUserInfoNormalDialog card = room.roomUserInfoNormalDialog;
        TextView focus = card.findViewById(R.id.tv_focus);
        // The card's button text shows the not-yet-followed state first.
        waitFor("the follow state", () -> "关注".equals(focus.getText().toString()));
        card.findViewById(R.id.focus).performClick();
        waitFor("the follow", () -> "关注成功".equals(lastToast()));
        // Reopening the card refreshes the follow state after the follow succeeded.
        room.mic1.performClick();
        waitFor("the follow state", () -> "取消关注".equals(focus.getText().toString()));
        card.findViewById(R.id.send_present).performClick();
        RoomSendPresentActivity send = follow(RoomSendPresentActivity.class);
        // The gift panel opened from the card preselects that card's user.
        assertEquals("1003", send.micListAdapter.getFavorUserId());
    }

    @Test
    public void aPresentToSomeoneOffTheMicIsAnnouncedOnce() {
        // Entering the user's own room; 1004 joins and speaks without a seat, and tapping its nick
        // in that chat line opens its card.
        RoomFragment room = enter(null);
        String mine = String.valueOf(UserCache.userInfo.roomId);
        IMPeers.enterRoom("1004", mine, "{}");
        IMPeers.sendRoomText("1004", mine, "你好");
        clickRow(room.mRecyclerView, said("你好"), R.id.nick_name);
        // Tops up the balance before sending gift 5 once.
        AppServer.recharge(UserCache.userId, 131400);
        room.roomUserInfoNormalDialog.findViewById(R.id.send_present).performClick();
        RoomSendPresentActivity send = follow(RoomSendPresentActivity.class);
        waitFor("the gifts", () -> send.sendPresentListAdapter.getItemCount() == 6);
        clickRow(send.presentList, 5);
        RoomSendPresentCountActivity counts = follow(RoomSendPresentCountActivity.class);
        pick(counts.count, 0);
        back(counts, send);
        waitFor("the payment", send::isFinishing);
        back(send, activity);
        run(500);
        assertEquals("[" + UserCache.userId + ">1004 6*1]", AppServer.gifts().toString());
        // Two room messages in all, the present being the second; its receiver has mic index -1
        // since it holds no seat.
        assertEquals(2, IMPeers.roomMessages(mine).size());
        assertEquals(-1, JsonUtil.getBean(JsonUtil.getBean(IMPeers.roomMessages(mine).get(1),
                PresentAnimationAttachment.class).data, PresentAnimationInfo.class).getReceiverList().get(0).receiverMicIndex);
        // The server also records a single global message for this present.
        assertEquals(1, AppServer.globalMessages().size());
    }

    /** Runs the app until the condition holds or this many seconds of real time have passed, for the main screen's real-time timer. */
    private static void runUntil(long seconds, BooleanSupplier condition) {
        // The deadline is real time in nanoseconds, so the loop keeps running the app 50 at a time
        // until the condition holds or the seconds pass.
        for (long end = System.nanoTime() + seconds * 1_000_000_000L; !condition.getAsBoolean() && System.nanoTime() < end; ) {
            run(50);
        }
    }

    /** The banner shows only while the settings' 全服通知 is on. */
    @Test
    public void aGlobalPresentElsewhereShowsItsBannerThatLeadsToItsRoom() {
        RoomFragment room = enter("5001");
        // The first click turns the setting off, so no banner is expected until the second click
        // turns it back on.
        Switch global = open(SettingActivity.class, null).findViewById(R.id.sv_global);
        global.performClick();
        PresentAnimationInfo info = new PresentAnimationInfo();
        info.setRoomId("5003");
        info.setDiamondPrice(131400);
        info.setCount(1);
        info.setReceiverList(new ArrayList<>(Collections.singletonList(new PresentReceiver(null, "糖糖", 1, "1003"))));
        // Posts, as user 1003, a global message whose content is the present for room 5003.
        AppServer.post(1003, "/ad/msg/put", JsonUtil.getJson(new SendGlobalMessage(1, JsonUtil.getJson(info))));
        GlobalAnimationView banner = room.getView().findViewById(R.id.global_animation);
        runUntil(6, () -> banner.info != null);
        // Six seconds with the setting off still leave the banner empty.
        assertNull(banner.info);
        global.performClick();
        runUntil(15, () -> banner.info != null);
        assertEquals("糖糖", banner.receiverName.getText().toString());
        // The global present also lands in the room's chat as a present line.
        assertTrue(NewRoomManager.getInstance().getChatHistory().stream().anyMatch(line -> line.getAttachment() instanceof PresentAnimationAttachment));
        banner.performClick();
        waitFor("the other room", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Tapping the banner opens the room named in the present, 5003.
        assertEquals(5003, follow(RoomActivity.class).getIntent().getIntExtra("roomId", 0));
    }

    /** At half past the hour the room shows the hottest room's name in its marquee. */
    @Test
    public void atHalfPastTheRoomRecommendsTheHottestRoom() {
        // The default zone is restored in finally, so later tests keep the real clock.
        TimeZone zone = TimeZone.getDefault();
        try {
            // the local clock reads xx:30:01 now
            long now = System.currentTimeMillis();
            // now % 3_600_000 is the time into the current UTC hour and 1_801_000 is 30 min 1 s;
            // at 10 min in, the offset is floorMod(1_801_000 - 600_000) = 1_201_000, so local time
            // reads xx:30:01, and floorMod keeps the offset in 0 to 3_599_999.
            TimeZone.setDefault(new SimpleTimeZone((int) Math.floorMod(1_801_000L - now % 3_600_000L, 3_600_000L), "half past"));
            RoomFragment room = enter("5001");
            // Asks the server for the first page of hot rooms with one entry and takes its name.
            String hottest = peer(UserCache.userId, "/index/hot", "{\"page\":0,\"size\":1}")
                    .getAsJsonArray("data").get(0).getAsJsonObject().get("roomName").getAsString();
            TextView marquee = room.getView().findViewById(R.id.marqueeView);
            // Allows up to fifteen real seconds for the marquee's timer to fire.
            runUntil(15, () -> hottest.equals(marquee.getText().toString()));
            assertEquals(hottest, marquee.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aFollowerGoesWhereItsHostGoes() {
        RoomFragment room = enter("5003", "1003");
        room.mic1.performClick();
        // The follow button shows the host view at once and sends the host a command-8 notice.
        room.roomUserInfoNormalDialog.findViewById(R.id.follow).performClick();
        assertEquals(View.VISIBLE, room.getView().findViewById(R.id.master_view).getVisibility());
        waitFor("the follow notice", () -> IMPeers.customNotifications("1003").size() == 1);
        assertEquals(8, JsonUtil.getBean(IMPeers.customNotifications("1003").get(0), MicIndexRequest.class).command);
        // The host sends command 12 naming room 5005, and the follower leaves this room for that
        // one.
        IMPeers.sendCustomNotification("1003", String.valueOf(UserCache.userId),
                JsonUtil.getJson(new MicIndexRequest(12, 5005, "0", 0, "客人", null, null)));
        waitFor("the host's room", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
        assertEquals(5005, follow(RoomActivity.class).getIntent().getIntExtra("roomId", 0));
    }

    @Test
    public void aRoomTicketIsSentByMessageAndOpensTheRoom() {
        RoomFragment room = enter("5003", "1003");
        room.mic1.performClick();
        // Focusing on 1003 first puts it in the followed list whose row 0 is picked below.
        room.roomUserInfoNormalDialog.findViewById(R.id.focus).performClick();
        waitFor("the follow", () -> "关注成功".equals(lastToast()));
        activity.sendTicket();
        SelectGiveActivity select = follow(SelectGiveActivity.class);
        RecyclerView followed = select.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        clickRow(followed, 0);
        waitFor("the ticket", () -> "发送成功".equals(lastToast()));
        IMMessage ticket = IMPeers.history("1003", String.valueOf(UserCache.userId)).get(0);
        // The ticket the user sent names the room it was sent from.
        assertEquals(5003, ((TicketAttachment) ticket.getAttachment()).data.roomId);
        // 1003 sends one back for its own room
        IMPeers.sendCustom("1003", String.valueOf(UserCache.userId), "[飞机票]",
                new TicketAttachment(3, new TicketInfo(5005, null, "K歌之王", 1)));
        Intent chat = new Intent().putExtra("sessionId", "1003");
        P2PChatActivity p2p = open(P2PChatActivity.class, chat);
        // Waits for row 1, the card that 1003 sent, which comes after the user's own ticket.
        waitFor("the ticket card", () -> p2p.list.findViewHolderForAdapterPosition(1) != null);
        p2p.list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ticket).performClick();
        waitFor("the room", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(5005, follow(RoomActivity.class).getIntent().getIntExtra("roomId", 0));
    }

    /** The server's system config, fetched after login, shows the box. */
    @Test
    public void theTreasureBoxOpensItsPageWhenTheConfigShowsIt() {
        RoomFragment room = enter("5001");
        View box = room.getView().findViewById(R.id.get_present_box);
        // Visible only because the system config fetched after login says so.
        assertEquals(View.VISIBLE, box.getVisibility());
        box.performClick();
        assertTrue(follow(BrowserActivity.class).getIntent().getStringExtra("url").endsWith("#/grabTreasureBox"));
    }

    @Test
    public void theRoomFollowsWhatTheOthersDo() {
        RoomFragment room = enter("5001", "1001");
        room.mic3.performClick();
        // The seat set up by enter() shows its guest's nick before anything else happens.
        assertEquals("客人1001", room.mic1.name.getText().toString());
        IMPeers.enterRoom("1002", "5001", "{}");
        IMPeers.sendRoomText("1002", "5001", "大家好");
        said("大家好");
        // Three online: the seated 1001, the new 1002 and the user.
        waitFor("the online count", () -> "3人在线".equals(room.online.getText().toString()));
        // Being made a manager turns the user's role into ADMIN.
        IMPeers.markManager("1001", "5001", String.valueOf(UserCache.userId), true);
        waitFor("the admin role", () -> UserCache.role == MemberType.ADMIN);
        // Being blacklisted takes the user off seat 3 and off the mic.
        IMPeers.markBlackList("1001", "5001", String.valueOf(UserCache.userId), true);
        waitFor("the user off its seat", () -> room.mic3.isEmpty() && !NewRoomManager.getInstance().isOnMic());
        // When 1001 leaves the room, its seat empties.
        IMPeers.exitRoom("1001", "5001");
        waitFor("the seat freed", () -> room.mic1.isEmpty());
    }

    private static String notice(int command) {
        // Every notice here is the same request for room 5003; only the command differs.
        return JsonUtil.getJson(new MicIndexRequest(command, 5003, "0", 0, "糖糖", "http://127.0.0.1/t.png", null));
    }

    private static int lastCommand(String account) {
        List<String> got = IMPeers.customNotifications(account);
        // 0 when the account has received nothing; otherwise the command of the latest notice.
        return got.isEmpty() ? 0 : JsonUtil.getBean(got.get(got.size() - 1), MicIndexRequest.class).command;
    }

    @Test
    public void followNoticesKeepTheFollowerListAndTheHost() {
        // 1004 is stored as a follower before entering, so entering sends it a command-12 notice
        // to jump along.
        SharedPreferenceUtil.saveStringSet("follow_list", Collections.singleton("1004"));
        RoomFragment room = enter("5003", "1003");
        waitFor("the jump notice to the follower", () -> lastCommand("1004") == 12);
        String me = String.valueOf(UserCache.userId);
        // Command 8 from 1003 and 1005 adds them as followers and command 13 from 1004 removes it,
        // leaving exactly 1003 and 1005.
        IMPeers.sendCustomNotification("1003", me, notice(8));
        IMPeers.sendCustomNotification("1005", me, notice(8));
        IMPeers.sendCustomNotification("1004", me, notice(13));
        waitFor("the follower list", () -> SharedPreferenceUtil.getStringSet("follow_list").equals(
                new HashSet<>(Arrays.asList("1003", "1005"))));
        // a follower can't be followed, but may ask the user to follow it
        room.mic1.performClick();
        // Following 1003 is refused because it now follows the user.
        room.roomUserInfoNormalDialog.findViewById(R.id.follow).performClick();
        assertEquals("TA已经跟随了你，你不能跟随TA", lastToast());
        // Command 9 is an invitation; agreeing stores 1003 as the host and sends it a command-8
        // notice.
        IMPeers.sendCustomNotification("1003", me, notice(9));
        View ask = room.getView().findViewById(R.id.rl_ask_follow);
        waitFor("the invitation", () -> ask.getVisibility() == View.VISIBLE);
        ask.findViewById(R.id.btn_agree).performClick();
        assertEquals("1003", SharedPreferenceUtil.getString("master_account"));
        waitFor("the follow notice", () -> lastCommand("1003") == 8);
        // The host view opens the cancel dialog; the short run lets it show before its button is
        // tapped.
        room.getView().findViewById(R.id.master_view).performClick();
        run(200);
        room.cancelFollowDialog.getDialog().findViewById(R.id.btn_cancel_follow).performClick();
        // Cancelling sends the host command 13 and clears the stored host.
        waitFor("the unfollow notice", () -> lastCommand("1003") == 13);
        assertEquals("", SharedPreferenceUtil.getString("master_account"));
    }
}

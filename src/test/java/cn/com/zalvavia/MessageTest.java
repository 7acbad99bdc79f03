/*
 * Drives the message tab, the list of chats with people not followed, and private chat. Peers are
 * simulated by `IMPeers` on the IM side and by `AppServer` on the HTTP side. Each test logs in
 * through `loginAsMe`, which stores the account id in `me`. Peers send to that id, and
 * `lastReceivedBy` reads back what the chat sent. Screens are inspected through `row` and `text`.
 * Started screens are inspected through `started`, which consumes the recorded intents in order.
 */
package cn.com.zalvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import appserver.AppServer;
import cn.com.zalvavia.activity.adapter.P2PChatAdapter;
import cn.com.zalvavia.activity.view.impl.MainActivity;
import cn.com.zalvavia.activity.view.impl.P2PChatActivity;
import cn.com.zalvavia.activity.view.impl.P2PImageShowActivity;
import cn.com.zalvavia.activity.view.impl.RoomActivity;
import cn.com.zalvavia.activity.view.impl.UnKnowListActivity;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.fragment.view.impl.MessageListFragment;
import cn.com.zalvavia.tools.UserCache;

import com.module.tools.im.chat.P2PChatManager;
import com.module.tools.im.chat_room.StickerAttachment;
import com.module.tools.im.chat_room.TicketAttachment;
import com.module.tools.im.chat_room.bean.StickerInfo;
import com.module.tools.im.chat_room.bean.TicketInfo;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.netease.nimlib.sdk.IMPeers;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

/** The message tab, conversations with people not followed, and private chat. */
public class MessageTest extends AppTestCase {
    /**
     * The logged-in account's id as a string. It is set only by `loginAsMe` and must be set before
     * messages are sent to it or read back.
     */
    private String me;

    /** The row at this position, once the list is laid out on a phone-sized screen. */
    static View row(RecyclerView list, int position) {
        // The list is measured and laid out at 720 by 4000 pixels so its view holders exist.
        // Unlike `FamilyTest.row`, this expects the position to have a holder afterwards.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The screen the app asked for last, not opened. */
    static Intent started(Class<?> type) {
        // `getNextStartedActivity` removes the intent from the queue, so consecutive calls check
        // successive screens, and the class name must match.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The user follows a person, as the home page's focus button does. */
    static void focus(int id) {
        // Sent through `HttpUtil` as the logged-in user, with the followed id as a string.
        HttpUtil.getResponse("/user/addFocus", "{\"foucsUserId\":\"" + id + "\"}", BaseHttpResponse.class);
    }

    private MainActivity loginAsMe() {
        MainActivity main = login("小明");
        // Kept so the peers' messages and the history lookups can address this account.
        me = String.valueOf(UserCache.userId);
        return main;
    }

    private P2PChatActivity chatWith(String peer) {
        run(100);
        return open(P2PChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), P2PChatActivity.class)
                .putExtra("sessionId", peer).putExtra("nickname", "小鹿"));
    }

    private static P2PChatAdapter.VH message(P2PChatActivity chat, int position) {
        // The holder is found from the laid-out row, so the position must exist in the list.
        return (P2PChatAdapter.VH) chat.list.getChildViewHolder(row(chat.list, position));
    }

    /** Long-presses a message and taps a button of its menu. */
    private static void menu(P2PChatActivity chat, int position, int button) {
        // A long press on the message content opens `popWindow`, whose content view holds the
        // copy/play, delete and more buttons.
        message(chat, position).content.performLongClick();
        chat.popWindow.getContentView().findViewById(button).performClick();
        run(100);
    }

    private IMMessage lastReceivedBy(String peer) {
        // Takes the last entry of `IMPeers.history(peer, me)`, which the tests use to read what
        // the chat just sent to that peer.
        List<IMMessage> theirs = IMPeers.history(peer, me);
        return theirs.get(theirs.size() - 1);
    }

    @Test
    public void messageTabListsChatsWithFollowedPeopleAndSumsTheRestUnderUnknown() {
        MainActivity main = loginAsMe();
        // One followed sender, 1001, sends two messages and an unfollowed one, 1002, sends one,
        // giving the main badge 3. Separately, 1003 follows this account.
        focus(1001);
        AppServer.post(1003, "/user/addFocus", "{\"foucsUserId\":\"" + me + "\"}");
        IMPeers.sendText("1001", me, "你好");
        IMPeers.sendCustom("1001", me, "贴图消息", new StickerAttachment(13, new StickerInfo("basic", "happy")));
        IMPeers.sendText("1002", me, "在吗");
        TextView badge = main.findViewById(R.id.tv_unread);
        waitFor("the main screen's badge", () -> "3".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.message).performClick();
        run(100);
        MessageListFragment[] tabs = new MessageListFragment[3];
        RecyclerView[] lists = new RecyclerView[3];
        // The message fragment holds three child fragments, and each has its own `recycler_view`.
        for (int i = 0; i < 3; i++) {
            tabs[i] = (MessageListFragment) main.messageFragment.getChildFragmentManager().getFragments().get(i);
            lists[i] = tabs[i].getView().findViewById(R.id.recycler_view);
        }
        waitFor("the lists", () -> lists[0].getAdapter() != null && lists[1].getAdapter() != null && lists[2].getAdapter() != null);
        RecyclerView chats = lists[0];
        // Only the followed sender's conversation is in the chat list. It shows the latest content
        // and 2 unread, while the fragment-level badge shows the 1 message from the unfollowed
        // sender.
        assertEquals(1, chats.getAdapter().getItemCount());
        View chat = row(chats, 0);
        assertEquals("小鹿", text(chat, R.id.tv_name));
        assertEquals("贴图消息", text(chat, R.id.tv_content));
        assertEquals("2", text(chat, R.id.tv_unread));
        assertEquals("1", text(tabs[0].getView(), R.id.tv_unread));
        assertEquals("小鹿", text(row(lists[1], 0), R.id.tv_name));
        assertEquals("糖糖", text(row(lists[2], 0), R.id.tv_name));

        // Once 1002 is followed as well, a refresh moves its conversation into the chat list, so
        // the count becomes 2 and the separate badge is `GONE`.
        focus(1002);
        tabs[0].onRefresh();
        waitFor("the refresh", () -> chats.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, tabs[0].getView().findViewById(R.id.tv_unread).getVisibility());
        // The order of the two conversations is not fixed, so the row whose name is "小鹿" is the
        // one clicked, whichever position it has.
        row(chats, text(row(chats, 0), R.id.tv_name).equals("小鹿") ? 0 : 1).performClick();
        Intent next = started(P2PChatActivity.class);
        assertEquals("1001", next.getStringExtra("sessionId"));
        assertEquals("小鹿", next.getStringExtra("nickname"));
        // Opening that conversation clears its 2 unread, leaving 3 − 2 = 1 from the other sender.
        // The main badge then follows.
        assertEquals(1, P2PChatManager.getUnreadCount());
        waitFor("the badge lowered", () -> "1".equals(badge.getText().toString()));
        run(300);
        row(lists[2], 0).performClick();
        assertEquals("1003", started(UserHomePageActivity.class).getStringExtra("id"));
    }

    @Test
    public void unknownListOpensChatsWithPeopleNotFollowed() {
        MainActivity main = loginAsMe();
        focus(1001);
        IMPeers.sendText("1001", me, "你好");
        IMPeers.sendText("1002", me, "在吗");
        main.findViewById(R.id.message).performClick();
        run(300);
        main.findViewById(R.id.tv_unknow).performClick();
        UnKnowListActivity unknown = follow(UnKnowListActivity.class);
        RecyclerView list = unknown.findViewById(R.id.receiver_view);
        waitFor("the list", () -> list.getAdapter() != null);
        // Only the unfollowed sender 1002 appears here; the followed 1001 is kept out of this
        // list.
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        Intent next = started(P2PChatActivity.class);
        assertEquals("1002", next.getStringExtra("sessionId"));
        assertEquals("阿杰", next.getStringExtra("nickname"));
        // Opening 1002's chat clears its one message, which leaves 1001's single unread: 2 − 1 =
        // 1.
        assertEquals(1, P2PChatManager.getUnreadCount());
    }

    @Test
    public void chatShowsThisConversationAndSendsEachKindOfMessage() throws Exception {
        loginAsMe();
        IMPeers.sendText("1001", me, "你好");
        IMPeers.sendCustom("1001", me, "贴图消息", new StickerAttachment(13, new StickerInfo("basic", "happy")));
        IMPeers.sendCustom("1001", me, "飞机票", new TicketAttachment(3, new TicketInfo(5001, null, "新人报到", 3)));
        P2PChatActivity chat = chatWith("1001");
        // The chat shows exactly the three messages from 1001. The sticker view of message 1 and
        // the room name of the ticket at message 2 check that each custom kind is rendered.
        assertEquals(3, chat.adapter.getItemCount());
        assertEquals(View.VISIBLE, message(chat, 1).sticker.getVisibility());
        assertEquals("新人报到", message(chat, 2).roomName.getText().toString());
        IMPeers.sendText("1002", me, "别处的消息");
        run(200);
        // A message from another peer must not enter this conversation, so the count stays 3.
        assertEquals(3, chat.adapter.getItemCount());

        // Tapping the first emoji inserts a bracketed token. The regex requires the token followed
        // by the appended "好".
        chat.editor.emoji.performClick();
        ((GridView) chat.editor.emojiPanel.getChildAt(0)).performItemClick(null, 0, 0);
        chat.editor.editText.append("好");
        String typed = chat.editor.editText.getText().toString();
        assertTrue(typed, typed.matches("\\[.+]好"));
        chat.findViewById(R.id.send).performClick();
        assertEquals(typed, lastReceivedBy("1001").getContent());
        // The emoji panel's second child is the sticker strip, and its first sticker sends a
        // `StickerAttachment` whose chartlet is "happy".
        HorizontalScrollView stickers = (HorizontalScrollView) chat.editor.emojiPanel.getChildAt(1);
        ((LinearLayout) stickers.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("happy", ((StickerAttachment) lastReceivedBy("1001").getAttachment()).data.chartlet);

        // An empty file is enough to act as the album's answer; only its path is checked
        // afterwards.
        File picture = new File(chat.getCacheDir(), "picture.png");
        assertTrue(picture.createNewFile());
        chat.editor.more.performClick();
        chat.findViewById(R.id.image).performClick();
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // A result code of -1 is `Activity.RESULT_OK`. The picked file's URI is handed back as the
        // album's answer.
        shadowOf(chat).receiveResult(album, -1, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(MsgTypeEnum.image, lastReceivedBy("1001").getMsgType());
        // Three received messages plus the text, the sticker and the image make 6. The image is
        // the last, at position 5.
        assertEquals(6, chat.adapter.getItemCount());
        message(chat, 5).picture.performClick();
        P2PImageShowActivity viewer = follow(P2PImageShowActivity.class);
        assertEquals(picture.getPath(), viewer.getIntent().getStringExtra("image"));
        // Tapping the image in the viewer finishes it.
        viewer.findViewById(R.id.image).performClick();
        assertTrue(viewer.isFinishing());

        chat.findViewById(R.id.iv_avatar).performClick();
        assertEquals("1001", started(UserHomePageActivity.class).getStringExtra("id"));
        // The ticket sent earlier carries room 5001, so tapping it must start `RoomActivity` with
        // that `roomId`.
        message(chat, 2).ticket.performClick();
        waitFor("the room", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(5001, started(RoomActivity.class).getIntExtra("roomId", 0));
    }

    @Test
    public void chatMenuCopiesPlaysAndDeletes() throws Exception {
        loginAsMe();
        IMPeers.sendText("1001", me, "一");
        IMPeers.sendText("1001", me, "二");
        P2PChatActivity chat = chatWith("1001");
        // Copy on a text message puts its text, "一", on the clipboard.
        menu(chat, 0, R.id.copy_or_play);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("一", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        chat.editor.switcher.performClick();
        // The voice button is held down, then released after a real 600 ms sleep. The recording it
        // makes is sent to 1001.
        chat.editor.voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(600);
        chat.editor.voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        String voice = ((AudioAttachment) lastReceivedBy("1001").getAttachment()).getPath();
        // The attachment's path is created as a file so that playing it has something to open.
        assertTrue(new File(voice).createNewFile()); // what the microphone recorded
        // The message is played once by tapping it and once through the menu. The "AudioPlayer"
        // log must show the path played on stream 0 and on stream 3.
        message(chat, 2).content.performClick();
        menu(chat, 2, R.id.copy_or_play);
        String played = ShadowLog.getLogsForTag("AudioPlayer").toString();
        assertTrue(played, played.contains(voice + " on stream 0") && played.contains(voice + " on stream 3"));

        // Deleting the voice message removes it from both the stored history and the adapter, so 3
        // becomes 2.
        menu(chat, 2, R.id.delete);
        assertEquals(2, IMPeers.history(me, "1001").size());
        assertEquals(2, chat.adapter.getItemCount());
        // The more button switches the list into check-box selection.
        menu(chat, 0, R.id.more);
        // Checking a box and then unchecking it leaves nothing selected, so delete answers only
        // with the toast.
        message(chat, 0).check.setChecked(true);
        message(chat, 0).check.setChecked(false);
        chat.delete.performClick();
        assertEquals("请选择需要删除的消息", lastToast());
        message(chat, 0).check.setChecked(true);
        message(chat, 1).check.setChecked(true);
        // Both remaining messages are selected and deleted. History and adapter become empty, and
        // the check boxes are hidden again.
        chat.delete.performClick();
        run(100);
        assertTrue(IMPeers.history(me, "1001").isEmpty());
        assertEquals(0, chat.adapter.getItemCount());
        assertFalse(chat.adapter.checkBoxsIsShown());
    }
}

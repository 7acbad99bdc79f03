/*
 * Tests the IM wrapper against IMPeers, which registers accounts with tokens and carries room
 * messages, notifications and P2P messages between them. Each test starts from a reset with
 * account 1 for this side and account 2 as the other party. It then drives login, rooms and
 * messaging, idling the main looper so callbacks and observers run. The shared callback records
 * the stored account on success and the code or exception on failure, in call order.
 */
package com.module.tools.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.module.tools.im.chat.P2PChatManager;
import com.module.tools.im.chat_room.ChatRoomManager;
import com.module.tools.im.chat_room.GameAttachment;
import com.module.tools.im.chat_room.MsgManager;
import com.module.tools.im.chat_room.StickerAttachment;
import com.module.tools.im.chat_room.bean.Game;
import com.module.tools.im.database.IMCache;
import com.module.tools.im.database.IMPreferences;
import com.module.tools.im.login.IMLoginManager;
import com.netease.nimlib.sdk.IMPeers;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The IM wrapper's rules: custom attachments come back as the app's own classes, and the IM login is kept or cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IMTest.App.class)
public class IMTest {

    /**
     * IMApplication asks for a notification class; a plain Activity class serves here.
     */
    public static class App extends IMApplication {
        @Override
        protected Class getNotificationClass() {
            return Activity.class;
        }
    }

    final List<Object> results = new ArrayList<>();

    final RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(Object param) {
            // Records what the preferences hold at the time of success, so the test checks the
            // account was saved before the callback ran.
            results.add(IMPreferences.getUserAccount());
        }

        @Override
        public void onFailed(int code) {
            results.add(code);
        }

        @Override
        public void onException(Throwable exception) {
            results.add(exception);
        }
    };

    @Before
    public void setUp() {
        IMPeers.reset();
        // Registers both accounts with their tokens and names; a login only succeeds with the
        // matching token.
        IMPeers.register("1", "token1", "me", null);
        IMPeers.register("2", "token2", "host", null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginKeepsTheAccountAndAFailedOneClearsIt() {
        IMLoginManager.doLogin("1", "token1", callback);
        idle();
        assertEquals("1", results.get(0));
        assertEquals("1", IMCache.getAccount());
        assertEquals("token1", IMPreferences.getUserToken());

        // A wrong token for the same account fails with code 302 and removes the account from both
        // the cache and the preferences, token included.
        IMLoginManager.doLogin("1", "wrong", callback);
        idle();
        assertEquals(302, results.get(1));
        assertNull(IMCache.getAccount());
        assertNull(IMPreferences.getUserAccount());
        assertNull(IMPreferences.getUserToken());
    }

    @Test
    public void customAttachmentsArriveAsTheAppsOwnClasses() {
        // Logs in without a callback; account 2 creates and enters room 5 before 1 joins it.
        IMLoginManager.doLogin("1", "token1", null);
        IMPeers.createRoom("5", "2");
        IMPeers.enterRoom("2", "5", "{}");
        final List<Object> received = new ArrayList<>();
        ChatRoomManager.joinChatRoom(5, "{}", callback);
        // Both observers put room messages and custom notifications into one list, in arrival
        // order.
        ChatRoomManager.setReceiveMessageObserver(messages -> received.addAll(messages), true);
        MsgManager.setCustomNotificationObserver(received::add, true);
        idle();

        IMPeers.sendRoomCustom("2", "5", new GameAttachment(12, new Game(3, 1, 4)));
        IMPeers.sendCustomNotification("2", "1", "{\"command\":8}");
        P2PChatManager.sendMessage(P2PChatManager.createStickerMessage("2", "cat", "smile"), null);
        idle();

        // Read from the end because the room message and then the notification are the last two
        // arrivals, so anything earlier does not shift them.
        GameAttachment game = (GameAttachment) ((ChatRoomMessage) received.get(received.size() - 2)).getAttachment();
        // The attachment decodes back to GameAttachment with type 12 and the Game fields that were
        // sent.
        assertEquals(12, game.type);
        assertEquals(3, game.data.seatIndex);
        assertEquals(4, game.data.getResult());
        CustomNotification notification = (CustomNotification) received.get(received.size() - 1);
        assertEquals("2", notification.getFromAccount());
        // The sticker sent by 1 to 2 is read from the stored history and comes back as
        // StickerAttachment with type 13.
        StickerAttachment sticker = (StickerAttachment) IMPeers.history("2", "1").get(0).getAttachment();
        assertEquals(13, sticker.type);
        assertEquals("smile", sticker.data.chartlet);
    }
}

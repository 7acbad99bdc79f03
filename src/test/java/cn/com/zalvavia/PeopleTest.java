/*
 * Covers another user's home page seen from inside a room, the user's own home page with the
 * profile editor and gallery, and search by user number. `answer` stands in for a screen started
 * for a result. It peeks the request, opens the requested screen, and lets a lambda act as the
 * user on it. It then hands that screen's result code and intent back to the asker. `pick` and
 * `select` build on `answer` for the photo picker and for the list of followed users.
 * `photoInAlbum` must run before a picker opens, so the album holds one readable photo.
 */
package cn.com.zalvavia;

import static cn.com.zalvavia.MessageTest.focus;
import static cn.com.zalvavia.MessageTest.row;
import static cn.com.zalvavia.MessageTest.started;
import static cn.com.zalvavia.MessageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.chico.android.image.ChicoActivity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import appserver.AppServer;
import cn.com.zalvavia.activity.view.impl.EditHomePageActivity;
import cn.com.zalvavia.activity.view.impl.ImageShowActivity;
import cn.com.zalvavia.activity.view.impl.MainActivity;
import cn.com.zalvavia.activity.view.impl.MineActivity;
import cn.com.zalvavia.activity.view.impl.P2PChatActivity;
import cn.com.zalvavia.activity.view.impl.RoomActivity;
import cn.com.zalvavia.activity.view.impl.RoomSendPresentActivity;
import cn.com.zalvavia.activity.view.impl.SearchActivity;
import cn.com.zalvavia.activity.view.impl.SelectGiveActivity;
import cn.com.zalvavia.activity.view.impl.ShopActivity;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.model.bean.message.response.HttpResponseMessageChat;
import cn.com.zalvavia.tools.UserCache;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.SharedPreferenceUtil;
import com.netease.nimlib.sdk.IMPeers;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/** The user home page, own or another's, editing the profile and gallery, and search. */
public class PeopleTest extends AppTestCase {

    /** A button of the dialog the screen shows. */
    private static View dialog(AppCompatActivity screen, int button) {
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        // The loop searches from the last added fragment backwards, so the most recently shown
        // dialog is the one whose button is returned.
        for (int i = fragments.size() - 1; ; i--) {
            if (fragments.get(i) instanceof DialogFragment) {
                return ((DialogFragment) fragments.get(i)).getDialog().findViewById(button);
            }
        }
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        run(100);
    }

    /**
     * Pays an order through `HttpUtil` as the logged-in user. The JSON sets the goods, the
     * quantity and, optionally, the receiving user.
     */
    private static void buy(String order) {
        HttpUtil.getResponse("/order/payOrder", order, BaseHttpResponse.class);
    }

    /** A photo in the device's album, which the picker may read. */
    private static void photoInAlbum() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "photo.png");
        // The inserted `MediaStore` row gets a `DATA` path, which is read back so the bytes can be
        // written to that exact file.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            File image = new File(c.getString(0));
            // The parent directories are made first, because the stream below cannot create a file
            // in a missing directory.
            image.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(image)) {
                out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
            }
        }
        // The read permission is granted so the picker may list the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The screen the app asked for for a result, opened; its answer is handed back to the asker. */
    private <T extends Activity> T answer(Activity asker, Class<T> type, java.util.function.Consumer<T> user) {
        // The request intent is only peeked, so it is still at hand for `receiveResult` after
        // `follow` has opened the screen.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        T screen = follow(type);
        user.accept(screen);
        run(100);
        // The screen must have finished by itself after the user's action, before its result is
        // passed back.
        assertTrue(screen.isFinishing());
        // The result code and data are read from the screen's shadow and delivered to the asker as
        // though the system had done it.
        shadowOf(asker).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    /** The user picks the album's photo in the picker the screen opened. */
    private void pick(Activity screen) {
        answer(screen, ChicoActivity.class, picker -> {
            GridView grid = picker.findViewById(R.id.chico_grid);
            // The count of 1 is the single photo `photoInAlbum` inserted.
            waitFor("the album", () -> grid.getCount() == 1);
            grid.performItemClick(null, 0, 0);
        });
    }

    /** The user adds the first one they follow in the list the screen opened. */
    private void select(Activity screen) {
        answer(screen, SelectGiveActivity.class, list -> {
            // The first fragment of the selection screen holds the list of followed users. Its
            // first row's give button picks that user.
            RecyclerView following = list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
            waitFor("the list", () -> following.getAdapter() != null);
            row(following, 0).findViewById(R.id.btn_give).performClick();
        });
    }

    @Test
    public void anotherPersonsHomePageInMyRoom() {
        MainActivity main = login("小明");
        // Three of goods 1 given to 1001 appear later as "3" in the first row of that user's
        // presents.
        buy("{\"goodsId\":1,\"num\":3,\"favorUserId\":\"1001\"}");
        waitFor("my room", () -> UserCache.myRoomInfo != null);
        click(main, R.id.iv_right);
        waitFor("the room", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        follow(RoomActivity.class);
        waitFor("entering", () -> UserCache.curRoomInfo != null);
        String room = String.valueOf(UserCache.myRoomInfo.id);
        // 1001 enters this room, and its online count is set to 2, which enables the page's
        // `ll_room` entry.
        IMPeers.enterRoom("1001", room, "{}");
        AppServer.post(1001, "/room/updateRoomOnlineUserNum", "{\"roomId\":" + room + ",\"type\":1,\"onlineNum\":2}");
        // `master_account` is preset to another id, so the `btn_follow` action below must
        // overwrite it with 1001.
        SharedPreferenceUtil.saveString("master_account", "1002");   // following someone else
        UserHomePageActivity home = open(UserHomePageActivity.class, new Intent()
                .putExtra("id", "1001").putExtra(UserHomePageActivity.FROM, UserHomePageActivity.FROM_ROOM));
        waitFor("the page", () -> text(home.getWindow().getDecorView(), R.id.nick_name).equals("小鹿"));
        // On another person's page the edit and family views are hidden and the bottom bar is
        // shown.
        assertEquals(View.GONE, home.findViewById(R.id.edit_user_home_page).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_family).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("暂无座驾，点击赠送", text(home.getWindow().getDecorView(), R.id.tv_auto_empty));
        assertEquals("3", text(row(home.findViewById(R.id.recycler_present), 0), R.id.tv_number));
        assertTrue(home.findViewById(R.id.ll_room).isEnabled());

        click(home, R.id.ll_focus);
        // The follow counts only when `/user/focusList` returns one entry and the focus icon has
        // switched to the present drawable.
        waitFor("the follow", () -> HttpUtil.getResponse("/user/focusList", "{}", HttpResponseMessageChat.class).data.size() == 1
                && shadowOf(((ImageView) home.findViewById(R.id.iv_focus)).getDrawable()).getCreatedFromResId() == R.drawable.room_button_present);
        // After following, the same button opens the gift screen for 1001.
        click(home, R.id.ll_focus);
        assertEquals("1001", started(RoomSendPresentActivity.class).getStringExtra("uid"));
        click(home, R.id.ll_message);
        assertEquals("小鹿", started(P2PChatActivity.class).getStringExtra("nickname"));
        click(home, R.id.btn_buy);
        assertEquals("1001", started(ShopActivity.class).getStringExtra("uid"));

        click(home, R.id.iv_more);
        // The menu offers "取消关注" because the user is now followed.
        assertEquals("取消关注", ((TextView) dialog(home, R.id.btn_focus)).getText().toString());
        dialog(home, R.id.btn_follow).performClick();
        run(100);
        // The follow action notifies 1001 with a custom notification holding command 8 and stores
        // 1001 as `master_account`.
        assertTrue(IMPeers.customNotifications("1001").get(0).contains("\"command\":8"));
        assertEquals("1001", SharedPreferenceUtil.getString("master_account"));
        click(home, R.id.iv_more);
        dialog(home, R.id.btn_black).performClick();
        run(100);
        // After blocking, 1001 entering the room again returns 13003 instead of succeeding.
        assertEquals(13003, IMPeers.enterRoom("1001", room, "{}"));
        click(home, R.id.ll_room);
        assertTrue(home.isFinishing());
    }

    @Test
    public void ownHomePageEditsTheProfileAndGallery() throws Exception {
        // The photo is in the album before login, ready for both picker uses below.
        photoInAlbum();
        MainActivity main = login("小明");
        focus(1001);
        // Goods 7 is bought with no receiving user, so the user's own page shows the car view
        // `iv_auto`.
        buy("{\"goodsId\":7,\"num\":1}");
        click(main, R.id.iv_avatar);
        click(follow(MineActivity.class), R.id.user_home_page);
        UserHomePageActivity home = follow(UserHomePageActivity.class);
        waitFor("the page", () -> home.findViewById(R.id.iv_auto).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.iv_more).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("购买座驾", text(home.getWindow().getDecorView(), R.id.btn_buy));

        click(home, R.id.edit_user_home_page);
        EditHomePageActivity edit = follow(EditHomePageActivity.class);
        // Thirteen characters are refused with the 12-character nickname limit; the same text cut
        // to twelve passes.
        edit.name.setText("一二三四五六七八九十一二三");
        click(edit, R.id.save);
        assertEquals("昵称字数不能超过12个", lastToast());
        edit.name.setText("一二三四五六七八九十一二");
        // Nineteen characters hit the 18-character sign limit, and the editor stays open.
        edit.sign.setText("一二三四五六七八九十一二三四五六七八九");
        click(edit, R.id.save);
        assertEquals("签名字数不能超过18个", lastToast());
        assertFalse(edit.isFinishing());

        edit.sign.setText("今天真开心");
        edit.hobby.setText("唱歌");
        click(edit, R.id.gender);
        dialog(edit, R.id.btn_female).performClick();
        click(edit, R.id.age);
        ((DatePicker) dialog(edit, R.id.date)).updateDate(2000, 0, 2);
        dialog(edit, R.id.ok).performClick();
        click(edit, R.id.avatar);
        pick(edit);
        // The avatar pick counts as done once `edit.ico` differs from the cached user's icon.
        waitFor("the avatar", () -> !edit.ico.equals(UserCache.userInfo.ico));
        int uploads = Collections.frequency(AppServer.asked(), "/oss/upload");
        synchronized (AppServer.class) {   // a slow upload: the user picks the photo again meanwhile
            // Both gallery picks are made inside the block. The checks after it expect one gallery
            // photo but two more upload requests.
            row(edit.gallery, 0).findViewById(R.id.add_photo).performClick();
            pick(edit);
            row(edit.gallery, 0).findViewById(R.id.add_photo).performClick();
            pick(edit);
        }
        waitFor("the photo", () -> edit.gallery.getBackgroundImages().size() == 1);
        assertEquals(uploads + 2, Collections.frequency(AppServer.asked(), "/oss/upload"));
        // Gallery slots 2 and 4 are the room and user slots. Each is filled through `select`, and
        // the room choice is saved as `hrefId` 5001.
        row(edit.gallery, 2).findViewById(R.id.add_room).performClick();
        select(edit);
        row(edit.gallery, 4).findViewById(R.id.add_user).performClick();
        select(edit);
        // The age text is taken before saving so the new home page can be compared with it.
        String age = edit.age.getText().toString();
        click(edit, R.id.save);
        waitFor("the save", edit::isFinishing);
        assertEquals("保存资料成功", lastToast());
        String saved = AppServer.post(UserCache.userId, "/user/myIndex", "{}");
        assertTrue(saved, saved.contains("\"birthDate\":\"2000-1-2\"") && saved.contains("\"hrefId\":\"5001\""));

        UserHomePageActivity again = open(UserHomePageActivity.class, null);
        View page = again.getWindow().getDecorView();
        waitFor("the new page", () -> text(page, R.id.nick_name).equals("一二三四五六七八九十一二"));
        assertEquals("今天真开心 女 唱歌 " + age, text(page, R.id.sign) + " " + text(page, R.id.gender) + " "
                + text(page, R.id.hobby) + " " + text(page, R.id.age));
        assertEquals(edit.ico, UserCache.userInfo.ico);
        RecyclerView gallery = again.findViewById(R.id.up_gallery);
        // The home page then shows three gallery items: the photo at 0, the room at 1 and the
        // followed user at 2.
        assertEquals(3, gallery.getAdapter().getItemCount());
        row(gallery, 2).performClick();
        assertEquals("1001", started(UserHomePageActivity.class).getStringExtra("id"));
        row(gallery, 1).performClick();
        waitFor("the room", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(5001, started(RoomActivity.class).getIntExtra("roomId", 0));
        row(gallery, 0).performClick();
        ImageShowActivity viewer = follow(ImageShowActivity.class);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.view_page)).getAdapter().getCount());
        viewer.findViewById(R.id.image).performClick();
        assertTrue(viewer.isFinishing());
        // the phone is turned: the page is made anew from its saved state
        View turned = controller(again).recreate().get().getWindow().getDecorView();
        waitFor("the page again", () -> text(turned, R.id.nick_name).equals("一二三四五六七八九十一二"));

        EditHomePageActivity refused = open(EditHomePageActivity.class, null);
        // Logging the session out on the server makes the next save fail. The editor shows
        // "保存资料失败" and stays open.
        peer(UserCache.userId, "/logon/logout", "{}");   // the session ended elsewhere
        click(refused, R.id.save);
        waitFor("the refused save", () -> "保存资料失败".equals(lastToast()));
        assertFalse(refused.isFinishing());
    }

    @Test
    public void searchByUserNumberOpensTheHomePage() {
        MainActivity main = login("小明");
        click(main, R.id.discover);
        click(main, R.id.iv_right);
        SearchActivity search = follow(SearchActivity.class);
        TextView number = search.findViewById(R.id.et_room);
        // The search runs from the typed number alone, with no button pressed. The number 101003
        // finds the user whose id is 1003.
        number.setText("101003");
        RecyclerView list = search.findViewById(R.id.receiver_view);
        waitFor("the result", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("101003", text(row(list, 0), R.id.tv_room));
        row(list, 0).performClick();
        assertEquals("1003", started(UserHomePageActivity.class).getStringExtra("id"));
        // Cancel clears the number field.
        click(search, R.id.tv_cancel);
        assertEquals("", number.getText().toString());
    }
}

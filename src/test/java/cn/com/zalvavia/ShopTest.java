/*
 * Covers the dress-up shop and the user's own dress-up list. Each test logs in, opens the shop for
 * a target uid, or for none, and waits until the three cars are loaded. It then picks an item,
 * buys or gives it, and checks both the screen and the fake server. The server side is read back
 * through HttpUtil with the same request paths the app uses: category 2 for the user's own cars,
 * or user 1001's home page for gifts. The small helpers measure and lay out a RecyclerView on
 * demand, because list rows exist only after a layout pass.
 */
package cn.com.zalvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.zalvavia.activity.view.impl.RoomActivity;
import cn.com.zalvavia.activity.view.impl.SelectGiveActivity;
import cn.com.zalvavia.activity.view.impl.ShopActivity;
import cn.com.zalvavia.activity.view.impl.ShopMineActivity;
import cn.com.zalvavia.fragment.view.impl.MineShopFragment;
import cn.com.zalvavia.model.bean.dress_up.MineShop;
import cn.com.zalvavia.model.bean.home_page.EffectGoods;
import cn.com.zalvavia.model.bean.home_page.response.HttpResponseUserHomePage;
import cn.com.zalvavia.model.bean.dress_up.response.HttpResponseMineShop;
import cn.com.zalvavia.qqapi.UserManage;
import cn.com.zalvavia.tools.UserCache;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The shop (buy, give) and my dress-ups (default, expiry). */
public class ShopTest extends AppTestCase {

    /**
     * Forces a measure and layout at 1080x1920 so the layout manager has attached rows.
     * findViewByPosition returns null for a position that is not laid out.
     */
    static View item(RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Returns -1 while no adapter is set, so a wait for a count such as 3 cannot pass on a list
     * that is still empty or not yet bound.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** the dress-ups a user holds on the server, as the app asks for its own */
    static List<MineShop> effects(int category) {
        return HttpUtil.getResponse("/user/myEffect", "{\"category\":" + category + "}", HttpResponseMineShop.class).data;
    }

    /** the dress-ups user 1001 holds, as its home page shows them */
    static List<EffectGoods> effectsOf1001() {
        return HttpUtil.getResponse("/user/myIndex", "{\"userId\":\"1001\"}", HttpResponseUserHomePage.class).data.get(0).effectGoods;
    }

    /**
     * An empty uid means no target user. The wait fixes the car tab at three items, the positions
     * the tests pick by index.
     */
    ShopActivity shop(String uid) {
        ShopActivity shop = open(ShopActivity.class, new Intent().putExtra("uid", uid));
        waitFor("the cars", () -> count(shop.list) == 3);
        return shop;
    }

    static void pick(ShopActivity shop, int position) {
        item(shop.list, position).findViewById(R.id.check).performClick();
    }

    @Test
    public void shopPreviewsBuysAndRefusesWhenDiamondsAreShort() {
        login("小明");
        ShopActivity shop = shop("");
        pick(shop, 0);
        // Picking an item shows its price per period and opens a preview dialog before anything is
        // bought.
        assertEquals("500/7天", ((TextView) shop.findViewById(R.id.price)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());   // the preview
        shop.findViewById(R.id.buy).performClick();
        waitFor("the purchase", () -> "购买成功".equals(lastToast()));
        assertEquals(new HashSet<>(Arrays.asList("小摩托")), UserManage.getInstance().getMineDriveList());
        assertEquals("小摩托", effects(2).get(0).goodName);
        // Buying the 500 item leaves 9500, and the 8000 item still fits, leaving 1500. A second
        // tap on the same item must then fail, and the server list stays at 2.
        pick(shop, 2);   // 8000 of the 9500 left
        shop.findViewById(R.id.buy).performClick();
        waitFor("the purchase", () -> effects(2).size() == 2);
        shop.findViewById(R.id.buy).performClick();
        waitFor("the refusal", () -> "购买失败".equals(lastToast()));
        assertEquals(2, effects(2).size());

        shop.findViewById(R.id.headwear).performClick();
        waitFor("the headwear", () -> count(shop.list) == 2);
        pick(shop, 0);
        assertEquals("300/7天", ((TextView) shop.findViewById(R.id.price)).getText().toString());
        // back on the cars, the box that showed the headwear now shows a car, unchecked
        shop.findViewById(R.id.cars).performClick();
        waitFor("the cars", () -> count(shop.list) == 3 && item(shop.list, 0) != null);
        assertEquals(View.GONE, shop.findViewById(R.id.buttons).getVisibility());
    }

    @Test
    public void shopGivesToAFollowedUser() {
        login("小明");
        // The key "foucsUserId" is sent as the server expects it. Following 1001 makes it the
        // single entry of the give list.
        HttpUtil.getResponse("/user/addFocus", "{\"foucsUserId\":\"1001\"}", BaseHttpResponse.class);
        ShopActivity shop = shop("");
        pick(shop, 1);
        shop.findViewById(R.id.gave).performClick();
        SelectGiveActivity select = follow(SelectGiveActivity.class);
        RecyclerView followed = (RecyclerView) select.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        waitFor("the followed users", () -> count(followed) == 1);
        item(followed, 0).findViewById(R.id.btn_give).performClick();
        waitFor("the present", () -> "赠送成功".equals(lastToast()) && select.isFinishing());
        // A gift goes to the target user only; the giver ends with no cars.
        assertEquals("敞篷跑车", effectsOf1001().get(0).goodName);
        assertTrue(effects(2).isEmpty());
    }

    @Test
    public void shopForOneselfBuysAndForAnotherOnlyGives() {
        login("小明");
        // The buy button shows only when the uid is the logged-in user's own. For anyone else only
        // giving is offered.
        ShopActivity own = shop(String.valueOf(UserCache.userId));
        assertEquals(View.VISIBLE, own.findViewById(R.id.buy).getVisibility());
        ShopActivity other = shop("1001");
        assertEquals(View.GONE, other.findViewById(R.id.buy).getVisibility());
        pick(other, 0);
        other.findViewById(R.id.gave).performClick();
        waitFor("the present", () -> "赠送成功".equals(lastToast()));
        // The shop finishes after a delay following the gift, and 1100 ms are run before checking.
        run(1100);
        assertTrue(other.isFinishing());
        assertEquals("小摩托", effectsOf1001().get(0).goodName);
        assertTrue(effects(2).isEmpty());
    }

    MineShopFragment myCars() {
        ShopActivity shop = shop("");
        shop.findViewById(R.id.my_dress_up).performClick();
        ShopMineActivity mine = follow(ShopMineActivity.class);
        return (MineShopFragment) mine.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void myDressUpsSetTheDefaultCarThatTheNextRoomEntryCarries() {
        login("小明");
        // Both items are paid through the server directly, so the list holds two cars before the
        // screen opens.
        HttpUtil.getResponse("/order/payOrder", "{\"goodsId\":7}", BaseHttpResponse.class);
        HttpUtil.getResponse("/order/payOrder", "{\"goodsId\":8}", BaseHttpResponse.class);
        MineShopFragment cars = myCars();
        RecyclerView list = cars.getView().findViewById(R.id.receiver_view);
        waitFor("my cars", () -> count(list) == 2);
        waitFor("the grid", () -> list.getLayoutManager().findViewByPosition(0) != null);
        TextView name = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_name);   // a cell of the screen's 3 columns
        // The name cell of the 3-column grid must be wide enough for the whole name, measured with
        // its own paint.
        assertTrue(name.getWidth() >= name.getPaint().measureText("小摩托"));   // room for the whole name
        assertEquals(View.VISIBLE, item(list, 0).findViewById(R.id.iv_decade).getVisibility());   // the first one bought
        // Tapping a row makes it the default. The server then marks it, and its androidAnime is
        // stored under "driver".
        item(list, 1).performClick();
        waitFor("the default", () -> "设置成功".equals(lastToast()));
        String roadster = effects(2).get(1).androidAnime;
        assertTrue(effects(2).get(1).isDefault);
        assertEquals(roadster, SharedPreferenceUtil.getString("driver"));

        open(RoomActivity.class, new Intent().putExtra("roomId", 5001));
        // Entering a room must send the stored default car, so the room's user info carries the
        // same animation.
        waitFor("the room entry", () -> UserCache.userInfo.effectCarUrl != null);
        assertEquals(roadster, UserCache.userInfo.effectCarUrl);
    }

    /**
     * Builds a bare owned item; only the name and expiry status matter to setMineShop.
     */
    static MineShop owned(String name, int expireStatus) {
        MineShop item = new MineShop();
        item.goodName = name;
        item.expireStatus = expireStatus;
        return item;
    }

    @Test
    public void expiredDressUpsLeaveTheListAndThoseBoughtHereAreReportedOnce() {
        login("小明");
        MineShopFragment cars = myCars();
        RecyclerView list = cars.getView().findViewById(R.id.receiver_view);
        waitFor("my cars", () -> list.getAdapter() != null);
        UserManage.getInstance().setMineDriverList(new HashSet<>(Arrays.asList("小摩托", "游艇")));
        // Statuses 2, 1 and 0 give 2 rows, so status 2 is the expired one that leaves the list.
        // 小摩托 is expired and is in the set of cars bought here, so it is reported and removed from
        // the set, leaving only 游艇.
        cars.setMineShop(new ArrayList<>(Arrays.asList(owned("小摩托", 2), owned("敞篷跑车", 1), owned("游艇", 0))));
        assertEquals(2, count(list));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("您的座驾小摩托,已过期", ((TextView) notice.findViewById(R.id.info)).getText().toString());
        assertEquals(new HashSet<>(Arrays.asList("游艇")), UserManage.getInstance().getMineDriveList());
        notice.findViewById(R.id.ok).performClick();
        // 小摩托 is no longer in the set, so a second expired report shows no new dialog and the
        // latest dialog is still the first notice.
        cars.setMineShop(new ArrayList<>(Arrays.asList(owned("小摩托", 2))));
        assertEquals(notice, ShadowDialog.getLatestDialog());
    }
}

/*
 * Runs the family screens against the seeded test server. In each test, other seeded accounts
 * first act on the server through `peer`. The device then logs in and opens a screen, and the test
 * clicks through its views while `waitFor` conditions watch them. `detail` opens a family page by
 * id, and `manage` and `history` step from that page to member management and to the in/out
 * records. `rows` and `states` turn the rows a list has laid out into one comma-joined string, so
 * a whole list is checked with a single equality. Screens that an action starts are checked
 * through the intents recorded by the application's Robolectric shadow.
 */
package cn.com.zalvavia;

import static cn.com.zalvavia.DiscoverTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import appserver.AppServer;
import cn.com.zalvavia.activity.view.impl.BrowserActivity;
import cn.com.zalvavia.activity.view.impl.FamilyDetailActivity;
import cn.com.zalvavia.activity.view.impl.FamilyInAndOutActivity;
import cn.com.zalvavia.activity.view.impl.FamilyMemberManageActivity;
import cn.com.zalvavia.activity.view.impl.FamilyRankListActivity;
import cn.com.zalvavia.activity.view.impl.MainActivity;
import cn.com.zalvavia.activity.view.impl.RoomActivity;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.DeviceUtil;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The family rank list, a family's page, and the leader's member management. */
public class FamilyTest extends AppTestCase {

    @Test
    public void familyRankListOrdersByWhatMembersGaveAndLeadsToFamiliesAndTheDataCenter() {
        loginAs(1008);   // 月亮 leads 月影家族
        // The order is paid before the rank list opens, so this week's ranking already holds it
        // when the first row is checked. The last-week tab, checked below, still shows both
        // families at zero.
        HttpUtil.getResponse("/order/payOrder", "{\"goodsId\":4,\"num\":1,\"favorUserId\":\"1001\"}", BaseHttpResponse.class);
        FamilyRankListActivity ranks = open(FamilyRankListActivity.class, null);
        // Both the two-row count and the visible data-center entry are part of the condition,
        // because `dataCenter` is clicked further down and must be shown by then.
        waitFor("the list", () -> ranks.adapter.getItemCount() == 2 && ranks.dataCenter.getVisibility() == View.VISIBLE);
        // `split(",")[0]` keeps only the first row, so this checks the top family's name and value
        // and ignores whatever rows follow it.
        assertEquals("月影家族 520", rows(ranks.list, R.id.nick, R.id.value).split(",")[0]);
        ranks.findViewById(R.id.last_week).performClick();
        // The expected string lists both families at zero, in the order the last-week list shows
        // them.
        waitFor("last week", () -> rows(ranks.list, R.id.nick, R.id.value).equals("星光家族 0,月影家族 0"));
        ranks.dataCenter.performClick();
        assertStarted(BrowserActivity.class, "url", "https://wap.voiceapp.example/#/familyRanking");
        // Row 1 is the second family. Its click must start a screen whose "args" bundle carries
        // `familyId` 2, the same key `detail` uses.
        row(ranks.list, 1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2, next.getBundleExtra("args").getInt("familyId"));
    }

    @Test
    public void familyPageShowsItsMembersEntersAMembersRoomAndTakesOneApplication() {
        // Setting the online count to 1 for room 5007 before this device logs in is what lets that
        // member's `home_page` button lead into room 5007 below.
        peer(1007, "/room/updateRoomOnlineUserNum", "{\"roomId\":5007,\"onlineNum\":1,\"type\":1}");   // 阿宝 is in his room
        login("小明");
        FamilyDetailActivity detail = detail(2);
        assertEquals("月亮", detail.familyLeaderName.getText().toString());
        // The sign texts are empty, so each row reads as the nickname followed by one trailing
        // space.
        waitFor("the members", () -> rows(detail.list, R.id.nick, R.id.sign).equals("月亮 ,阿宝 "));
        row(detail.list, 1).findViewById(R.id.home_page).performClick();
        // The started activity is only peeked here, so it stays queued for
        // `getNextStartedActivity` to consume on the next line.
        waitFor("the room", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(5007, room.getIntExtra("roomId", 0));

        // This second part applies to join the family through the more menu, and the confirmation
        // dialog warns about the 15-day lock.
        more(detail, R.id.ask_in);
        assertTrue(detail.confirmDialog.info.getText().toString().contains("加入后未来15天内不能退出家族"));
        detail.confirmDialog.ok.performClick();
        waitFor("the application", () -> "申请成功，待族长同意".equals(lastToast()));
        // A `status` of 0 on the returned membership record is the pending state that the repeated
        // menu tap below depends on.
        waitFor("the pending record", () -> detail.isFamilyMemberDate != null && detail.isFamilyMemberDate.status == 0);
        // With an application pending, the `ask_in` item reads "已申请" and tapping it only shows a
        // toast; the frequency check then proves no second join request went out.
        more(detail, R.id.ask_in);
        assertEquals("已申请", ((TextView) detail.dialog.find_view(R.id.ask_in)).getText().toString());
        assertEquals("已申请，待族长同意", lastToast());
        // `Collections.frequency` counts exact path entries in `AppServer.asked()`, so a repeated
        // submission would make this 2.
        assertEquals(1, Collections.frequency(AppServer.asked(), "/family/join"));
    }

    @Test
    public void aMemberQuitsTheLeaderApprovesAndKicksAndTheHistoryShowsEachState() {
        // Both applications are made before the device logs in. The refused application's record
        // id is needed for `/family/approve`.
        peer(1002, "/family/join", "{\"familyId\":2}");   // 阿杰 and 大白 apply, 大白 is refused
        peer(1004, "/family/join", "{\"familyId\":2}");
        // The id is read from the first object of the "data" array in the `/family/isMember`
        // response. The leader then refuses that record with `result` 0.
        int refused = peer(1004, "/family/isMember", "{\"familyId\":2}").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        peer(1008, "/family/approve", "{\"id\":" + refused + ",\"result\":0}");

        loginAs(1007);   // 阿宝 quits
        FamilyDetailActivity detail = detail(2);
        waitFor("the membership", () -> detail.isFamilyMemberDate != null);
        more(detail, R.id.ask_out);
        assertTrue(detail.confirmDialog.info.getText().toString().contains("退出后未来15天内不能加入家族"));
        detail.confirmDialog.ok.performClick();
        // The title shows the member count out of 50. After the quit it must read 1/50, with only
        // the leader left.
        waitFor("the quit", () -> "已退出家族".equals(lastToast()) && "月影家族(1/50)".equals(detail.familyName.getText().toString()));

        loginAs(1008);   // the leader approves 阿杰, then kicks him out
        FamilyDetailActivity leader = detail(2);
        FamilyInAndOutActivity history = history(manage(leader));
        // Row 1 is the still-pending application. `states` writes it as "同意" because its agree
        // button is visible, while decided rows show their status text.
        waitFor("the history", () -> "大白 已拒绝,阿杰 同意,阿宝 退出家族".equals(states(history)));
        // Row 1 is the pending applicant from the history string just checked.
        row(history.list, 1).findViewById(R.id.agree).performClick();
        waitFor("the approval", () -> "已同意加入家族".equals(lastToast()) && states(history).contains("阿杰 已同意"));

        // `manage` is opened again from the leader's page for the member list. The earlier
        // management screen served only as the way into the history.
        FamilyMemberManageActivity manage = manage(leader);
        waitFor("the members", () -> rows(manage.list, R.id.nick, R.id.sign).equals("月亮 ,阿杰 "));
        // The leader's own row at position 0 keeps its kick button `INVISIBLE`, so only the other
        // member can be kicked.
        assertEquals(View.INVISIBLE, row(manage.list, 0).findViewById(R.id.kick_out).getVisibility());
        row(manage.list, 1).findViewById(R.id.kick_out).performClick();
        // The kick takes effect only through the confirmation dialog's ok button.
        manage.confirmDialog.ok.performClick();
        waitFor("the kick", () -> "已踢出家族".equals(lastToast()) && manage.adapter.getItemCount() == 1);
        // A fresh history screen is opened, so its list is loaded after the kick and shows "踢出家族"
        // for that member.
        FamilyInAndOutActivity after = history(manage);
        waitFor("the history", () -> "大白 已拒绝,阿杰 踢出家族,阿宝 退出家族".equals(states(after)));
    }

    /** This device logs in as a seeded account. */
    private MainActivity loginAs(int id) {
        // The uuid "seed-" plus the account id, for example "seed-1008", is committed
        // synchronously to the "device" preferences before `DeviceUtil.init` is called.
        RuntimeEnvironment.getApplication().getSharedPreferences("device", 0).edit().putString("uuid", "seed-" + id).commit();
        DeviceUtil.init(RuntimeEnvironment.getApplication());
        return login("seed");
    }

    private FamilyDetailActivity detail(int familyId) {
        Bundle args = new Bundle();
        args.putInt("familyId", familyId);
        FamilyDetailActivity detail = open(FamilyDetailActivity.class, new Intent().putExtra("args", args));
        // The regex needs the title to end in "(count/50)", such as "(2/50)". That shows the
        // family's data has been bound to the view, not just that the view exists.
        waitFor("the family", () -> detail.adapter != null && detail.familyName.getText().toString().matches(".*\\(\\d+/50\\)"));
        return detail;
    }

    /** Opens the more menu and picks an item. */
    private static void more(FamilyDetailActivity detail, int item) {
        // The menu item must be `VISIBLE` before it is clicked, so an item the menu hides makes
        // the test fail instead of clicking nothing.
        detail.findViewById(R.id.more).performClick();
        View view = detail.dialog.find_view(item);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
    }

    private FamilyMemberManageActivity manage(FamilyDetailActivity leader) {
        // The member-management item is looked for only once `hasMemberManagerRight` is true;
        // `more` then asserts that the item is visible.
        waitFor("the manage right", () -> leader.hasMemberManagerRight);
        more(leader, R.id.member_manage);
        return follow(FamilyMemberManageActivity.class);
    }

    private FamilyInAndOutActivity history(FamilyMemberManageActivity manage) {
        manage.findViewById(R.id.in_out_detail).performClick();
        return follow(FamilyInAndOutActivity.class);
    }

    /** Each row of the in/out list: the nickname and its state (同意: the agree button). */
    private static String states(FamilyInAndOutActivity history) {
        StringBuilder s = new StringBuilder();
        // The loop stops at the first position that has no view holder, so rows that are not laid
        // out are left out of the string.
        for (int i = 0; i < history.adapter.getItemCount() && row(history.list, i) != null; i++) {
            View row = row(history.list, i);
            // A visible agree button marks a pending application, written as "同意" in place of the
            // status text.
            boolean pending = row.findViewById(R.id.agree).getVisibility() == View.VISIBLE;
            s.append(i > 0 ? "," : "").append(((TextView) row.findViewById(R.id.nick)).getText()).append(" ")
                    .append(pending ? "同意" : ((TextView) row.findViewById(R.id.status)).getText());
        }
        return s.toString();
    }

    /** The two texts of each row, "a b,a b". */
    static String rows(RecyclerView list, int first, int second) {
        StringBuilder s = new StringBuilder();
        // The loop uses the same stopping rule as `states`: only positions with a laid-out view
        // holder are joined.
        for (int i = 0; i < list.getAdapter().getItemCount() && row(list, i) != null; i++) {
            s.append(i > 0 ? "," : "").append(((TextView) row(list, i).findViewById(first)).getText()).append(" ")
                    .append(((TextView) row(list, i).findViewById(second)).getText());
        }
        return s.toString();
    }

    /**
     * Returns null when the position has no view holder. Both list loops rely on that null to
     * stop.
     */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}

package cn.com.zalvavia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import appserver.AppServer;
import cn.com.zalvavia.activity.view.impl.BrowserActivity;
import cn.com.zalvavia.activity.view.impl.EmotionActivity;
import cn.com.zalvavia.activity.view.impl.FamilyRankListActivity;
import cn.com.zalvavia.activity.view.impl.MainActivity;
import cn.com.zalvavia.activity.view.impl.NearbyActivity;
import cn.com.zalvavia.activity.view.impl.RankActivity;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.customer_view.view.impl.banner.Banner;
import cn.com.zalvavia.tools.UserCache;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The discover tab and the global rank lists. */
public class DiscoverTest extends AppTestCase {

    @Test
    public void discoverShowsTheAdsThatOpenTheirPagesAndTheFourEntries() {
        MainActivity main = login("小明");
        main.findViewById(R.id.discover).performClick();
        waitFor("the discover tab", () -> main.discoverFragment.getView() != null);
        RecyclerView list = main.discoverFragment.getView().findViewById(R.id.list);
        // Six items are the banner, two middle ads and three small ones, as the inline note says.
        // The second check waits until row 3 can be found, so the later clicks and text reads have
        // a row to act on.
        waitFor("the ads", () -> list.getAdapter().getItemCount() == 6 && FamilyTest.row(list, 3) != null);   // banner, 2 middle, 3 small
        Banner banner = list.findViewById(R.id.banner);
        // The banner is its own list, and its first page needs a view holder before it can be
        // clicked.
        waitFor("the banner", () -> banner.findViewHolderForAdapterPosition(0) != null);
        banner.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Banner page 0 opens the first ad's page in the browser, at the server address this run
        // uses.
        assertStarted(BrowserActivity.class, "url", server() + "/oss/file/ad1.html");
        FamilyTest.row(list, 2).performClick();
        assertStarted(BrowserActivity.class, "url", server() + "/oss/file/ad4.html");
        assertEquals("每日签到", ((TextView) FamilyTest.row(list, 3).findViewById(R.id.info)).getText().toString());

        // Each entry is checked right after its click, because checking takes the started screen
        // off the queue.
        main.findViewById(R.id.rank_list).performClick();
        assertStarted(RankActivity.class, null, null);
        main.findViewById(R.id.family).performClick();
        assertStarted(FamilyRankListActivity.class, null, null);
        main.findViewById(R.id.nearby).performClick();
        // The nearby and emotion screens are actually opened, not only checked.
        follow(NearbyActivity.class);
        main.findViewById(R.id.emotion).performClick();
        follow(EmotionActivity.class);
    }

    @Test
    public void rankListsOrderWhatWasReceivedAndGivenAndOpenTheUsersPages() {
        login("小明");
        // Each pair is a receiver id and a goods id; the note gives what each one costs in
        // diamonds.
        int[][] gifts = {{1001, 5}, {1002, 4}, {1003, 3}, {1004, 2}};   // 1314, 520, 66 and 10 diamonds
        for (int[] g : gifts) {
            // The test user pays for each gift directly through HttpUtil, not through the UI, so
            // the ranks have data before the screen opens.
            HttpUtil.getResponse("/order/payOrder", "{\"goodsId\":" + g[1] + ",\"num\":1,\"favorUserId\":\"" + g[0] + "\"}", BaseHttpResponse.class);
        }
        RankActivity rank = open(RankActivity.class, null);
        // The charm list is shown first, and its top receiver is the one who got the 1314 gift.
        waitFor("the charm podium", () -> "小鹿".equals(rank.nickTop1.getText().toString()));
        assertEquals("1314 阿杰 糖糖", rank.valueTop1.getText() + " " + rank.nickTop2.getText() + " " + rank.nickTop3.getText());
        waitFor("the list", () -> rank.list.findViewHolderForAdapterPosition(0) != null);
        // With three receivers on the podium, the list holds only the fourth, whose page opens
        // with id 1004.
        assertEquals(1, rank.adapter.getItemCount());
        rank.list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertStarted(UserHomePageActivity.class, "id", "1004");

        rank.findViewById(R.id.contribution).performClick();
        waitFor("the contribution podium", () -> "小明".equals(rank.nickTop1.getText().toString()));
        // 1910 is everything the test user gave: 1314 + 520 + 66 + 10.
        assertEquals("1910", rank.valueTop1.getText().toString());
        // There is only one giver, so second place stays empty.
        assertEquals("", rank.nickTop2.getText().toString());
        rank.avatarTop1.performClick();
        assertStarted(UserHomePageActivity.class, "id", String.valueOf(UserCache.userId));
    }

    @Test
    public void eachRankTypeAsksItsPathAndAFailureSaysTheRankListFailed() throws IOException {
        // No login here; the rank screen is opened on its own.
        RankActivity rank = open(RankActivity.class, null);
        // 0 marks the first round, which clicks nothing and waits for the list the screen loads
        // when it starts.
        int[] choices = {0, R.id.contribution, R.id.all, R.id.charm};   // 3 at the start, then 1, 5 and 4
        for (int i = 0; i < choices.length; i++) {
            if (i > 0) rank.findViewById(choices[i]).performClick();
            // The lambda needs a final copy of the count; each wait ends when exactly that many
            // rank requests have reached the server.
            int asked = i + 1;
            waitFor("rank list " + asked, () -> rankPaths().size() == asked);
        }
        assertEquals(Arrays.asList("/sort/charm/week", "/sort/contribution/week", "/sort/contribution/total", "/sort/charm/total"), rankPaths());

        // Binding port 0 gets a free port. Closing the socket at the end of the block leaves
        // nothing listening there, so the next request can't connect.
        try (ServerSocket closed = new ServerSocket(0)) {   // a port where nothing answers
            // Only the port in the server address changes; the pattern matches the trailing colon
            // and digits.
            System.setProperty(HttpUtil.SERVER_SETTING, server().replaceFirst(":\\d+$", ":" + closed.getLocalPort()));
        }
        // This request goes to the closed port, and its failure must show the rank-list failure
        // toast.
        rank.findViewById(R.id.week).performClick();
        waitFor("the failure", () -> "加载排行榜失败".equals(lastToast()));
    }

    private static List<String> rankPaths() {
        List<String> paths = new ArrayList<>();
        // The server's request log in order, keeping only the rank requests.
        for (String path : AppServer.asked()) if (path.startsWith("/sort/")) paths.add(path);
        return paths;
    }

    static String server() {
        return System.getProperty(HttpUtil.SERVER_SETTING);
    }

    /** The app asked to start this screen last, with this extra (name null: none checked). */
    static void assertStarted(Class<?> screen, String name, String value) {
        // Takes the intent off the queue, so the next call sees the start after this one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The extra is checked only when a name is given.
        if (name != null) assertEquals(value, next.getStringExtra(name));
    }
}

/*
 * Drives the wealth screens end to end under Robolectric. Each test logs in and sets up gifts,
 * follows or a bound account by calling the server directly through HttpUtil or AppServer. It then
 * opens a screen, taps its views and checks what it shows. Loaded content arrives asynchronously,
 * so it is first awaited with waitFor and a label, and only then asserted plainly. The static
 * helpers read text by view id, lay out the list so rows can be inspected, count adapter items and
 * wrap the cash flow; the server keeps amounts in cents and screens show yuan, e.g. 6570 cents as
 * 65.7.
 */
package cn.com.zalvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import appserver.AppServer;
import cn.com.zalvavia.activity.view.impl.BindAlipayActivity;
import cn.com.zalvavia.activity.view.impl.BrowserActivity;
import cn.com.zalvavia.activity.view.impl.CashActivity;
import cn.com.zalvavia.activity.view.impl.ExchangeDiamondActivity;
import cn.com.zalvavia.activity.view.impl.IncomeActivity;
import cn.com.zalvavia.activity.view.impl.IncomeRecordActivity;
import cn.com.zalvavia.activity.view.impl.MainActivity;
import cn.com.zalvavia.activity.view.impl.MineActivity;
import cn.com.zalvavia.activity.view.impl.MyLevelActivity;
import cn.com.zalvavia.activity.view.impl.MyPresentActivity;
import cn.com.zalvavia.activity.view.impl.ShopActivity;
import cn.com.zalvavia.activity.view.impl.UpdateAlipayActivity;
import cn.com.zalvavia.model.bean.income.response.HttpResponseIncome;
import cn.com.zalvavia.tools.UserCache;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The "Mine" page, level, presents, income, cash, Alipay, exchange, records, recharge. */
public class WealthTest extends AppTestCase {

    /** User 1001 sends num of a present to this user. */
    static void giftFrom1001(int goodsId, int num) {
        // Posts as user 1001 with this user's id as the favored user, so the present counts as
        // income for the logged-in account; UserCache.userId must already be set by login.
        AppServer.post(1001, "/order/payOrder", "{\"goodsId\":" + goodsId + ",\"num\":" + num + ",\"favorUserId\":\"" + UserCache.userId + "\"}");
    }

    /** the user's income on the server, in cents, asked for as the app asks */
    static double income() {
        // Uses the same HttpUtil call the app makes and reads the first entry's money; a null
        // reply or empty data makes this throw, which the test sees as a failure.
        return HttpUtil.getResponse("/wealth/income", null, HttpResponseIncome.class).data.get(0).money;
    }

    /**
     * Both text helpers cast the found view to TextView, so they also read EditText fields such as
     * et_money.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.list);
        // Measures and lays out at a fixed 1080 by 1920 because the RecyclerView gets no real
        // layout pass under Robolectric, and without one findViewByPosition finds no child.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static int rows(Activity a) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(R.id.list)).getAdapter();
        // Returning -1 before an adapter is attached keeps waits like rows(...) == 1 false until
        // the list is set up, instead of throwing.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Taps 提现 until the bound account has loaded and it opens the cash screen. */
    CashActivity cashFrom(IncomeActivity income) {
        // The click is repeated on each try because a tap before the account has loaded does not
        // start the cash screen; peek leaves the started intent in place for follow to take.
        waitFor("the account", () -> {
            income.findViewById(R.id.cash).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()
                    .equals(CashActivity.class.getName());
        });
        return follow(CashActivity.class);
    }

    @Test
    public void minePageShowsTheProfileAndOpensRechargeAndLevel() {
        MainActivity main = login("小明");
        // Following 1001 and being followed back gives one focus and one fan, checked on the
        // profile below.
        HttpUtil.getResponse("/user/addFocus", "{\"foucsUserId\":\"1001\"}", BaseHttpResponse.class);
        AppServer.post(1001, "/user/addFocus", "{\"foucsUserId\":\"" + UserCache.userId + "\"}");
        HttpUtil.getResponse("/order/payOrder", "{\"goodsId\":7}", BaseHttpResponse.class);   // a car of 500 diamonds
        main.findViewById(R.id.iv_avatar).performClick();
        MineActivity mine = follow(MineActivity.class);
        // The nickname is awaited because the profile loads from the server; the other fields are
        // asserted once it shows.
        waitFor("the profile", () -> text(mine, R.id.nick_name).equals("小明"));
        assertEquals("青铜", text(mine, R.id.level_name));
        assertEquals(UserCache.userInfo.userNo, text(mine, R.id.user_id));
        assertEquals("1", text(mine, R.id.focus));
        assertEquals("1", text(mine, R.id.fans));

        mine.findViewById(R.id.recharge).performClick();
        // getNextStartedActivity consumes the intent, so the shop click below is read fresh rather
        // than this one again.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://wap.voiceapp.example/#/recharge", next.getStringExtra("url"));
        mine.findViewById(R.id.shop).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("uid"));

        mine.findViewById(R.id.my_level).performClick();
        MyLevelActivity level = follow(MyLevelActivity.class);
        // After the 500-diamond purchase above, the page asks for 500 more and the bar stands at
        // 50.
        waitFor("the level", () -> text(level, R.id.need).equals("500钻石"));
        assertEquals("倔强青铜", text(level, R.id.level_name));
        assertEquals("白银", text(level, R.id.next_level_name));
        assertEquals(50, ((ProgressBar) level.findViewById(R.id.progress)).getProgress());
        level.findViewById(R.id.detail).performClick();
        // The detail dialog is closed by its ok button, which the isShowing checks confirm.
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        detail.findViewById(R.id.ok).performClick();
        assertTrue(!detail.isShowing());
    }

    @Test
    public void myPresentsListReceivedAndSent() {
        MainActivity main = login("小明");
        // User 1001 sends three of present 1 and this user sends one of present 2 back, so each
        // tab has one row.
        giftFrom1001(1, 3);
        HttpUtil.getResponse("/order/payOrder", "{\"goodsId\":2,\"favorUserId\":\"1001\"}", BaseHttpResponse.class);
        main.findViewById(R.id.iv_avatar).performClick();
        follow(MineActivity.class).findViewById(R.id.my_present).performClick();
        MyPresentActivity presents = follow(MyPresentActivity.class);
        // The received tab is shown first; the sent tab loads only after tapping gave.
        waitFor("the presents received", () -> rows(presents) == 1);
        View received = row(presents, 0);
        assertEquals("收到：", text(received, R.id.to));
        assertEquals("玫瑰  *3", text(received, R.id.gift_name));
        assertEquals("小鹿", text(received, R.id.user_name));
        presents.findViewById(R.id.gave).performClick();
        // The gift name carries the count after two spaces and an asterisk, as in the received
        // row.
        waitFor("the presents sent", () -> text(row(presents, 0), R.id.gift_name).equals("棒棒糖  *1"));
        assertEquals("送给：", text(row(presents, 0), R.id.to));
        presents.findViewById(R.id.income).performClick();
        follow(IncomeActivity.class);
    }

    @Test
    public void incomeInCentsShowsAsYuanAndCashFirstBindsAlipay() {
        login("小明");
        giftFrom1001(5, 1);   // 1314 diamonds: 6570 cents
        IncomeActivity income = open(IncomeActivity.class, null);
        // 6570 cents shows as 65.7 in both the total and today's field, with nothing yesterday.
        waitFor("the income", () -> text(income, R.id.income).equals("65.7"));
        assertEquals("65.7", text(income, R.id.today));
        assertEquals("0.0", text(income, R.id.yesterday));
        // With no account bound yet, cash leads to the binding screen instead of the cash screen.
        income.findViewById(R.id.cash).performClick();
        follow(BindAlipayActivity.class);
    }

    @Test
    public void bindingAndChangingAlipayTakesTheSmsCode() {
        login("小明");
        BindAlipayActivity bind = open(BindAlipayActivity.class, null);
        ((EditText) bind.findViewById(R.id.et_alipay)).setText("xm@alipay.example");
        ((EditText) bind.findViewById(R.id.et_name)).setText("小明");
        ((EditText) bind.findViewById(R.id.et_card)).setText("110101200001011234");
        ((EditText) bind.findViewById(R.id.et_mobile)).setText("13800000000");
        // The verify button starts a countdown whose label is a two-digit number in the fifties
        // followed by S, and the button stays disabled while it runs.
        bind.findViewById(R.id.btn_verify).performClick();
        waitFor("the countdown", () -> text(bind, R.id.btn_verify).matches("5\\dS"));
        assertTrue(!bind.findViewById(R.id.btn_verify).isEnabled());
        controller(bind).pause();   // the user looks away and comes back: the countdown goes on
        // Time passes while paused; the label read afterwards must keep changing once resumed, so
        // the pause does not stop the countdown.
        run(100);
        String stopped = text(bind, R.id.btn_verify);
        controller(bind).resume();
        waitFor("the countdown again", () -> !text(bind, R.id.btn_verify).equals(stopped));
        // AppServer.smsCode gives the code the server sent to that number, null until the send has
        // happened.
        waitFor("the code", () -> appserver.AppServer.smsCode("13800000000") != null);
        ((EditText) bind.findViewById(R.id.et_verify)).setText(appserver.AppServer.smsCode("13800000000"));
        bind.findViewById(R.id.btn_bind).performClick();
        // A successful bind finishes the screen and shows its toast.
        waitFor("the binding", bind::isFinishing);
        assertEquals("绑定成功", lastToast());

        UpdateAlipayActivity update = open(UpdateAlipayActivity.class, null);
        // The update screen first loads the bound account into its field.
        waitFor("the account", () -> text(update, R.id.et_alipay).equals("xm@alipay.example"));
        ((EditText) update.findViewById(R.id.et_alipay)).setText("xm2@alipay.example");
        ((EditText) update.findViewById(R.id.et_mobile)).setText("13800000000");
        update.findViewById(R.id.btn_verify).performClick();
        waitFor("the code", () -> appserver.AppServer.smsCode("13800000000") != null);
        ((EditText) update.findViewById(R.id.et_verify)).setText(appserver.AppServer.smsCode("13800000000"));
        update.findViewById(R.id.btn_bind).performClick();
        waitFor("the change", update::isFinishing);
        assertEquals("修改成功", lastToast());
        // The cash screen now shows the changed account, so the change reached the server.
        CashActivity cash = cashFrom(open(IncomeActivity.class, null));
        assertEquals("xm2@alipay.example", text(cash, R.id.tv_alipay));
    }

    @Test
    public void levelThatFailsToLoadSaysSo() {
        open(MyLevelActivity.class, null);   // no one logged in: the server refuses
        // The failure toast is awaited because the refusal comes back asynchronously.
        waitFor("the failure", () -> "加载等级失败".equals(lastToast()));
    }

    static String withdraw(CashActivity cash, String amount) {
        // Clears toasts first so the returned text belongs to this click only, or is null if none
        // showed.
        ShadowToast.reset();
        EditText edit = cash.findViewById(R.id.et_money);
        edit.setText("");
        // Appending one char at a time runs the field's input checks at each step as typing would,
        // which is how "0.994" ends as "0.99" and ".5" as "0.5".
        for (char ch : amount.toCharArray()) edit.append(String.valueOf(ch));
        cash.findViewById(R.id.btn_withdraw).performClick();
        return lastToast();
    }

    @Test
    public void cashIsCheckedAgainstBalanceAndLimitsWithTwoDecimals() {
        login("小明");
        giftFrom1001(5, 1);   // 6570 cents
        HttpUtil.getResponse("/user/validCode", "{\"phone\":\"13800000000\"}", BaseHttpResponse.class);
        HttpUtil.getResponse("/user/saveCertInfo", "{\"alipayNo\":\"xm@alipay.example\",\"realName\":\"小明\",\"cardId\":\"1\","
                + "\"phone\":\"13800000000\",\"validCode\":\"" + appserver.AppServer.smsCode("13800000000") + "\"}", BaseHttpResponse.class);
        IncomeActivity income = open(IncomeActivity.class, null);
        waitFor("the income", () -> text(income, R.id.income).equals("65.7"));
        CashActivity cash = cashFrom(income);
        // 65.71 is one cent over the 65.70 balance; this is awaited because the limits come from
        // the server before the check applies.
        waitFor("the limits", () -> "超过了最大提现金额".equals(withdraw(cash, "65.71")));
        // 0.994 is cut to 0.99 on entry, which is still below the 1.0 minimum.
        assertEquals("最低提现额度为1.0元", withdraw(cash, "0.994"));
        assertEquals("0.99", text(cash, R.id.et_money));
        assertEquals("最低提现额度为1.0元", withdraw(cash, ".5"));
        assertEquals("0.5", text(cash, R.id.et_money));
        // The all button fills in the whole balance.
        cash.findViewById(R.id.btn_all).performClick();
        assertEquals("65.7", text(cash, R.id.et_money));
        withdraw(cash, "10");
        waitFor("the withdrawal", () -> "提现成功".equals(lastToast()) && cash.isFinishing());
        // 6570 cents less the 10 yuan withdrawn, 1000 cents, leaves 5570 on the server.
        assertEquals(5570, income(), 0);

        // A money extra far above the cap makes the 5000 maximum, not the balance, the check that
        // trips at 5000.01.
        CashActivity rich = open(CashActivity.class, new Intent().putExtra("money", 600000d));
        waitFor("the limits", () -> "最高提现额度为5000.0元".equals(withdraw(rich, "5000.01")));
    }

    @Test
    public void exchangeAsksFirstShowsItsResultAndCanBeBlocked() {
        login("小明");
        giftFrom1001(5, 1);   // 6570 cents
        ExchangeDiamondActivity exchange = open(ExchangeDiamondActivity.class, null);
        // Waits for all four offers and the 65.7 income, since both come from the server.
        waitFor("the offers", () -> rows(exchange) == 4 && text(exchange, R.id.income).equals("65.7"));
        assertEquals("10000", text(exchange, R.id.diamond));
        row(exchange, 0).findViewById(R.id.ll_exchange).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The first offer costs 10 yuan for 100 diamonds; the dialog's info view is passed to text
        // as its own root.
        assertEquals("确认使用10.0元兑换100钻石吗？", text(confirm.findViewById(R.id.info), R.id.info));
        confirm.findViewById(R.id.ok).performClick();
        // Confirming adds 100 diamonds, 10000 to 10100, and takes 10 yuan off, 65.7 to 55.7.
        waitFor("the diamonds", () -> text(exchange, R.id.diamond).equals("10100"));
        assertEquals(View.VISIBLE, exchange.findViewById(R.id.toast_success).getVisibility());
        assertEquals("55.7", text(exchange, R.id.income));
        // After 1100 ms the success banner has hidden itself again.
        run(1100);
        assertEquals(View.GONE, exchange.findViewById(R.id.toast_success).getVisibility());
        row(exchange, 3).findViewById(R.id.ll_exchange).performClick();   // 648 yuan: more than the income
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // A failed exchange shows the fail banner.
        waitFor("the failure", () -> exchange.findViewById(R.id.toast_fail).getVisibility() == View.VISIBLE);

        // The same button toggles block and unblock, each behind a confirm dialog, and its label
        // flips once the server agrees.
        exchange.findViewById(R.id.disable_exchange).performClick();
        confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定封禁兑换功能", text(confirm.findViewById(R.id.info), R.id.info));
        confirm.findViewById(R.id.ok).performClick();
        waitFor("the block", () -> text(exchange, R.id.disable_exchange).equals("我要解禁兑换功能"));
        // While blocked, each offer row shows a cover and the server itself refuses the exchange,
        // not just the screen.
        assertEquals(View.VISIBLE, row(exchange, 0).findViewById(R.id.cover).getVisibility());
        assertTrue(!HttpUtil.getResponse("/wealth/exchargeDiamond", "{\"id\":1}", BaseHttpResponse.class).success);
        exchange.findViewById(R.id.disable_exchange).performClick();
        assertEquals("确定解禁兑换功能", text(ShadowDialog.getLatestDialog().findViewById(R.id.info), R.id.info));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor("the unblock", () -> text(exchange, R.id.disable_exchange).equals("我要封禁兑换功能"));
        // After unblocking, the direct request succeeds again.
        assertTrue(HttpUtil.getResponse("/wealth/exchargeDiamond", "{\"id\":1}", BaseHttpResponse.class).success);
    }

    @Test
    public void incomeRecordsListEachMoveOnceAfterReturning() {
        login("小明");
        giftFrom1001(5, 1);
        // Exchanging offer 1 spends 10 yuan after the 65.7 gift income, giving two records.
        HttpUtil.getResponse("/wealth/exchargeDiamond", "{\"id\":1}", BaseHttpResponse.class);
        // Built with a controller instead of open so the test can drive the lifecycle itself
        // below.
        ActivityController<IncomeRecordActivity> screen = Robolectric.buildActivity(IncomeRecordActivity.class).setup();
        IncomeRecordActivity records = screen.get();
        waitFor("the records", () -> rows(records) == 2);
        // Newest first: the exchange is listed above the gift income.
        assertEquals("兑换钻石", text(row(records, 0), R.id.type));
        assertEquals("-10.0", text(row(records, 0), R.id.amount));
        assertEquals("礼物收益", text(row(records, 1), R.id.type));
        assertEquals("+65.7", text(row(records, 1), R.id.amount));
        // Leaving and coming back resumes the screen; the row count must still be 2 afterwards, so
        // returning does not append the records again.
        screen.pause().stop().restart().start().resume();
        run(1000);
        assertEquals(2, rows(records));
        // Destroys the screen so it does not outlive the test.
        screen.pause().stop().destroy();
    }
}

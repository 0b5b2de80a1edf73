/*
 * Drives the money screens end to end under Robolectric: each test logs a user in through AppRun,
 * builds a screen activity, clicks its views and polls the shown text with AppRun.until until the
 * server's answer arrives. Whether a payment succeeds is set by the static paid flags on PayTask
 * and WXAPIFactory. Those flags, like the sign-in openid property, outlive a test and are cleared
 * in reset. Tests that need income call walletWithIncome, where a second account funds a red
 * packet for the host before ProfitActivity opens.
 */
package com.ixvono.air.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixvono.air.AppRun;
import com.ixvono.air.R;
import com.ixvono.air.bean.PayResultBean;
import com.ixvono.air.service.impl.PayServiceImpl;
import com.ixvono.air.service.impl.RedPacketServiceImpl;
import com.ixvono.air.ui.home.profit.ProfitPopup;
import com.ixvono.air.ui.user.setting.ProfitActivity;
import com.ixvono.air.ui.user.setting.ProfitDetailActivity;
import com.ixvono.air.ui.user.setting.RechargeActivity;
import com.ixvono.air.ui.user.setting.RechargeDetailActivity;
import com.ixvono.air.utils.SettingUtils;
import com.ixvono.air.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The money jobs as a user runs them against the stand-in server: balance, top up through the billing
 * stand-ins (unpaid unless the test sets paid), income and wallet, income history, withdraw.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    /**
     * The Robolectric application, used as the Context for the service objects that ask the server
     * directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        AppRun.idle(0); // ButterKnife's debounced clicks are enabled again by a post
        // A paid flag left true would make the next test's unpaid top-up succeed.
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPaidForTest(false);
        // Set by the withdraw test to pick the WeChat account; cleared so no later test inherits
        // it.
        System.clearProperty("signin.openid");
    }

    /**
     * Balance goes 0, then 30 after position 1 is paid by Alipay, then 36 after position 0 is paid
     * by WeChat, so position 1 is worth 30 and position 0 is worth 6.
     */
    @Test
    public void topUpPaidRaisesTheBalanceByTheAmountTapped() throws Exception {
        AppRun.login("13912120001");
        // setup() takes the activity to resumed, which starts the balance load.
        RechargeActivity wallet = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.gross_income);
        // A fresh account shows 0, which the later sums build on.
        AppRun.until(() -> "0元".equals(balance.getText().toString()), 10000);
        click(wallet.findViewById(R.id.pay));
        // AppRun.next yields the activity that the pay click started from the wallet.
        RechargeDetailActivity detail = AppRun.next(wallet);
        RecyclerView amounts = amounts(detail);

        // Raised before tapping so the Alipay call made on the next click completes as paid.
        PayTask.setPaidForTest(true);
        tap(amounts, 1);
        click(detail.findViewById(R.id.alipay_btn));
        // Read on the wallet screen, still alive under the detail screen: 0 plus the 30 of
        // position 1.
        AppRun.until(() -> "30元".equals(balance.getText().toString()), 10000);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        WXAPIFactory.setPaidForTest(true);
        tap(amounts, 0);
        click(detail.findViewById(R.id.wechat_btn));
        // The WeChat result comes only once WXPayEntryActivity has started, so the balance is
        // awaited after wxAnswer.
        wxAnswer(detail);
        // 30 plus the 6 of position 0.
        AppRun.until(() -> "36元".equals(balance.getText().toString()), 10000);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Both pay paths with the paid flags left false must end in the failure toast and leave the
     * server balance at 0.
     */
    @Test
    public void topUpLeftUnpaidFailsAndCreditsNothing() throws Exception {
        AppRun.login("13912120002");
        // Opened directly, without the wallet, since only the toasts and the server balance are
        // checked.
        RechargeDetailActivity detail = Robolectric.buildActivity(RechargeDetailActivity.class).setup().get();
        // Called for its wait: the four amounts and the pay layout must be in before paying.
        amounts(detail);
        click(detail.findViewById(R.id.alipay_btn));
        AppRun.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Clears the recorded toast so the next check sees only the WeChat outcome, not the Alipay
        // one.
        ShadowToast.reset();
        click(detail.findViewById(R.id.wechat_btn));
        wxAnswer(detail);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Reads the balance from the server through the service, so a credit the UI did not show
        // would still be caught.
        assertEquals("0", AppRun.data(cb -> new RedPacketServiceImpl(app).topupBalance(false, cb)));
    }

    /**
     * With no active network the balance request must fail with the no-connection toast and leave
     * no progress popup attached.
     */
    @Test
    public void balanceNotLoadedWithoutANetworkLeavesNoProgressShowing() throws Exception {
        AppRun.login("13912120009");
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        RechargeActivity wallet = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Runs the posted work so the failure and any popup removal have happened before the
        // checks.
        AppRun.idle(0);
        assertEquals(app.getString(R.string.no_connection_error), ShadowToast.getTextOfLatestToast());
        assertNull(wallet.getSupportFragmentManager().findFragmentByTag("progress_popup"));
    }

    /**
     * The host got one red packet of 5, so the history holds one row with a date and time, +5 and
     * a sender title.
     */
    @Test
    public void walletShowsTheIncomeAndItsHistory() throws Exception {
        ProfitActivity wallet = walletWithIncome("13912120003", "13912120004");
        assertEquals("直播分成比例：100", ((TextView) wallet.findViewById(R.id.live_divide)).getText().toString());
        assertEquals(View.GONE, wallet.findViewById(R.id.live_ban).getVisibility());

        ((Toolbar) wallet.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.profit_detail, 0);
        // Lets the popup fragment commit before it is looked up by its tag, spelled as the app
        // spells it.
        AppRun.idle(100);
        ProfitPopup popup = (ProfitPopup) wallet.getSupportFragmentManager().findFragmentByTag("profit_popu");
        RecyclerView rows = AppRun.find(popup.getView(), RecyclerView.class);
        AppRun.until(() -> rows.findViewById(R.id.date) != null, 10000);
        AppRun.until(() -> rows.getAdapter().getItemCount() == 1, 10000); // the next page, empty, ends the paging
        // Matched by shape, since the send time is not fixed.
        assertTrue(((TextView) rows.findViewById(R.id.date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("+5", ((TextView) rows.findViewById(R.id.content)).getText().toString());
        assertTrue(((TextView) rows.findViewById(R.id.title)).getText().toString().matches("收到 .+ 的红包"));
    }

    /**
     * Twenty more packets of 0.05 from the viewer push the host's history past one page, on top of
     * the 5 from walletWithIncome.
     */
    @Test
    public void incomeHistoryClosedBeforeItsAnswerAndAFailedPageAskedAgain() throws Exception {
        ProfitActivity wallet = walletWithIncome("13912120007", "13912120008");
        // Read while the host is still logged in, as walletWithIncome ends with the host's login.
        String host = SettingUtils.getInstance().getCurrentUid();
        AppRun.login("13912120008");
        for (int i = 0; i < 20; i++) {
            AppRun.ok(cb -> new RedPacketServiceImpl(app).send("0.05", host, "", cb));
        }
        // Back to the host so the popup lists the host's income.
        AppRun.login("13912120007");
        Toolbar toolbar = wallet.findViewById(R.id.toolbar);

        // closed while the first page is asked: the answer comes to no views
        toolbar.getMenu().performIdentifierAction(R.id.profit_detail, 0);
        // Long enough for the popup to open and ask for its first page; it is closed before that
        // page is awaited.
        AppRun.idle(400);
        ((ProfitPopup) wallet.getSupportFragmentManager().findFragmentByTag("profit_popu")).getView().findViewById(R.id.close).performClick();
        // Forces the removal now, so the fragment's views are gone when the answer lands.
        wallet.getSupportFragmentManager().executePendingTransactions();
        // Polls until a full second of wall time has passed, giving the late answer time to arrive
        // and run against the removed views.
        long end = System.currentTimeMillis() + 1000;
        AppRun.until(() -> System.currentTimeMillis() > end, 3000);

        // the second page fails (no network); the next scroll to the end asks for it again
        toolbar.getMenu().performIdentifierAction(R.id.profit_detail, 0);
        AppRun.idle(400);
        RecyclerView rows = AppRun.find(wallet.getSupportFragmentManager().findFragmentByTag("profit_popu").getView(), RecyclerView.class);
        // At least 20 rows means the first page is in and a scroll to the end will ask for the
        // second.
        AppRun.until(() -> rows.getAdapter().getItemCount() >= 20, 10000);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept to restore the connection after the offline attempt.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        ShadowConnectivityManager net = Shadows.shadowOf(cm);
        net.setActiveNetworkInfo(null);
        // Scrolling far past the end asks for the next page, which fails at once offline.
        rows.scrollBy(0, 100000);
        assertEquals(app.getString(R.string.no_connection_error), ShadowToast.getTextOfLatestToast());
        net.setActiveNetworkInfo(connected);
        // Moving back up a little lets the next jump count as reaching the end again.
        rows.scrollBy(0, -100);
        // The jump is repeated inside the poll; success is the +5 row appearing, which only the
        // retried page can hold.
        AppRun.until(() -> {
            rows.scrollBy(0, 100000);
            ArrayList<View> first = new ArrayList<>();
            rows.findViewsWithText(first, "+5", View.FIND_VIEWS_WITH_TEXT);
            return !first.isEmpty();
        }, 10000);
    }

    /**
     * A mismatched bound WeChat account is refused, binding then succeeds, the amount is checked
     * against the 5 of income, and 2 is withdrawn, leaving 3.
     */
    @Test
    public void withdrawBindsWechatChecksTheAmountAndLowersTheIncome() throws Exception {
        ProfitActivity wallet = walletWithIncome("13912120005", "13912120006");
        // a WeChat account other than the one bound before is refused
        SettingUtils.getInstance().setBindWx(true);
        SettingUtils.getInstance().setOpenid("wx-openid-other");
        click(wallet.findViewById(R.id.withdrawals));
        AppRun.until(() -> "授权的微信与已绑定的微信不一致".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // No screen was started, so the refusal stopped the flow before the form.
        assertNull(Shadows.shadowOf(wallet).peekNextStartedActivity());

        SettingUtils.getInstance().setBindWx(false);
        // With nothing bound, the click takes the bind path, which asks for confirmation in a
        // dialog.
        SettingUtils.getInstance().setOpenid("");
        System.setProperty("signin.openid", "wx-openid-money-05"); // a WeChat account no other test binds
        click(wallet.findViewById(R.id.withdrawals));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button the bind completes and the form activity is started.
        AppRun.until(() -> Shadows.shadowOf(wallet).peekNextStartedActivity() != null, 10000);
        assertEquals("微信绑定成功", ShadowToast.getTextOfLatestToast());
        ProfitDetailActivity form = AppRun.next(wallet);
        TextView allowed = form.findViewById(R.id.allow_withdrawals);
        // The allowed amount is the 5 the host received.
        AppRun.until(() -> "可提现金额：5元".equals(allowed.getText().toString()), 10000);
        assertEquals("提现到微信账号：微信用户", ((TextView) form.findViewById(R.id.profit_pay_to_user)).getText().toString());

        EditText price = form.findViewById(R.id.profit_price);
        // An empty field is refused first.
        click(form.findViewById(R.id.wechat_bnt));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 6 is over the allowed 5, so it is refused and the error line shows.
        price.setText("6");
        click(form.findViewById(R.id.wechat_bnt));
        assertEquals("提现金额不能超过可提现金额", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.profit_error).getVisibility());
        // A lone dot is treated like an empty field.
        price.setText(".");
        click(form.findViewById(R.id.wechat_bnt));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 2 is within 5, and the wallet then shows 5 minus 2.
        price.setText("2");
        click(form.findViewById(R.id.wechat_bnt));
        TextView income = wallet.findViewById(R.id.gross_income);
        AppRun.until(() -> "￥3".equals(income.getText().toString()), 10000);
        assertEquals("提现申请已提交，金额 2 元", ShadowToast.getTextOfLatestToast());
        // The form finishes itself after a successful request.
        assertTrue(form.isFinishing());
    }

    /** The viewer tops up 6 (paid) and gives the host a red packet of 5; the host's wallet shows it. */
    private ProfitActivity walletWithIncome(String host, String viewer) throws Exception {
        // The host logs in first only to get its uid; the viewer then pays and sends.
        String hostUid = AppRun.login(host);
        AppRun.login(viewer);
        // The order under the info parameter holds the pay string handed to PayTask.
        PayResultBean order = (PayResultBean) AppRun.ok(cb -> new PayServiceImpl(app)
                .topup("6", "充值", "红包充值", "alipay", cb)).getParam("info");
        // Raised only around this one pay call, so the calling test's own payments still start
        // unpaid.
        PayTask.setPaidForTest(true);
        new PayTask(null).pay(order.getPayInfo());
        PayTask.setPaidForTest(false);
        // 5 of the 6 is sent, leaving the viewer 1 and giving the host 5.
        AppRun.ok(cb -> new RedPacketServiceImpl(app).send("5", hostUid, "", cb));
        AppRun.login(host);
        ProfitActivity wallet = Robolectric.buildActivity(ProfitActivity.class).setup().get();
        TextView income = wallet.findViewById(R.id.gross_income);
        // Income shows with a leading yuan sign, unlike the balance screen's trailing yuan.
        AppRun.until(() -> "￥5".equals(income.getText().toString()), 10000);
        return wallet;
    }

    /** The top-up amounts once loaded, laid out. */
    private static RecyclerView amounts(RechargeDetailActivity detail) throws Exception {
        RecyclerView amounts = detail.findViewById(R.id.recycler_view);
        // The server is expected to offer four amounts, and the pay layout must show once they are
        // in.
        AppRun.until(() -> amounts.getAdapter().getItemCount() == 4, 10000);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pay_layout).getVisibility());
        // Robolectric does no real layout, so measuring and laying out at 480 by 800 gives the
        // list children to click.
        amounts.measure(480, 800);
        amounts.layout(0, 0, 480, 800);
        return amounts;
    }

    /** Taps an amount: it alone is checked. */
    private static void tap(RecyclerView amounts, int position) {
        // Indexes laid-out children, which match adapter positions only while all four fit
        // unscrolled.
        amounts.getChildAt(position).performClick();
        // Layout is redone so the rebinding after the click reaches the children.
        amounts.measure(480, 800);
        amounts.layout(0, 0, 480, 800);
        // Only the tapped child's check layout may be visible.
        for (int i = 0; i < amounts.getChildCount(); i++) {
            assertEquals(i == position ? View.VISIBLE : View.GONE,
                    amounts.getChildAt(i).findViewById(R.id.check_layout).getVisibility());
        }
    }

    /** A tap, and the main looper's run after it (ButterKnife enables its debounced clicks again). */
    private static void click(View view) {
        view.performClick();
        AppRun.idle(0);
    }

    /** WeChat answers the pay request by starting the app's WXPayEntryActivity, as Android would. */
    private static void wxAnswer(Activity from) throws Exception {
        // Waits for the WeChat pay call to start an activity from the given screen.
        AppRun.until(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null, 10000);
        // Checks that the started activity is the entry activity and creates it, so its answer can
        // run.
        assertEquals(WXPayEntryActivity.class, AppRun.next(from).getClass());
    }
}

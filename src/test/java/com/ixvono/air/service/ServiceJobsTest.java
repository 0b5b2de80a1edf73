/*
 * Drives the account, user, live, pay and red-packet services end to end, the way screens call
 * them. Each call hands its callback to one of AppRun's helpers. As used here, ok gives back the
 * success result, refused gives back the failure and data gives back the parsed payload.
 * AppRun.server() runs before every test, and AppRun.login switches the session, so each service
 * call acts as whichever user logged in last. Every test uses its own phone numbers so users never
 * collide. The red-packet test also joins a chat room through EMClient and polls the messages its
 * listener collects.
 */
package com.ixvono.air.service;

import static com.ixvono.air.AppRun.data;
import static com.ixvono.air.AppRun.login;
import static com.ixvono.air.AppRun.ok;
import static com.ixvono.air.AppRun.refused;
import static com.ixvono.air.AppRun.standin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ixvono.air.AppRun;
import com.ixvono.air.bean.Balance;
import com.ixvono.air.bean.PayResultBean;
import com.ixvono.air.bean.Recharge;
import com.ixvono.air.bean.account.AuthInfo;
import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.bean.live.HotLiveBeanItem;
import com.ixvono.air.bean.live.LiveInfo;
import com.ixvono.air.bean.live.LiveMsg;
import com.ixvono.air.bean.live.LiveMsgRedPacket;
import com.ixvono.air.bean.live.LiveStream;
import com.ixvono.air.service.impl.AccountServiceImpl;
import com.ixvono.air.service.impl.LiveServiceImpl;
import com.ixvono.air.service.impl.PayServiceImpl;
import com.ixvono.air.service.impl.RedPacketServiceImpl;
import com.ixvono.air.service.impl.UserServiceImpl;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.error.AuthFailureError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's services against the stand-in server (stubs/standin), as the screens of each job call them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    /**
     * The Robolectric application, passed to every service constructor.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void phoneLoginTakesTheLoggedCodeAndALaterLoginElsewhereExpiresTheToken() throws Exception {
        String mobile = "13900000001";
        assertEquals("验证码已发送", ok(cb -> new AccountServiceImpl(app).sendLoginSms("86", mobile, cb)).getTag());
        // The wrong code is refused with the server's own text, which comes back through
        // getErrMsg.
        assertEquals("验证码错误", refused(cb -> new AccountServiceImpl(app).login(auth(mobile, "wrong"), cb)).getErrMsg());

        // login stores the uid as the current one, and getUser then succeeds with the stored
        // token.
        String uid = login(mobile);
        assertEquals(uid, SettingUtils.getInstance().getCurrentUid());
        assertNotNull(ok(cb -> new UserServiceImpl(app).getUser(uid, cb)).getParam("data"));

        // the same phone logs in on another device: the token stored here is no longer valid
        ok(cb -> new AccountServiceImpl(app).sendLoginSms("86", mobile, cb));
        // The code sent by this second SMS is read back through standin's sms query, so the login
        // on the other device uses the real code.
        String code = standin("sms?mobile=" + mobile);
        ok(cb -> new AccountServiceImpl(app).login(auth(mobile, code), cb));
        // The token held here is rejected as an AuthFailureError, which is the kind ResponseParser
        // builds from auth_status 0, rather than a plain ResponseError.
        assertTrue(refused(cb -> new UserServiceImpl(app).getUser(uid, cb)) instanceof AuthFailureError);
    }

    @Test
    public void searchedUserFollowedShowsTheFollowerInFansUntilUnfollowed() throws Exception {
        String star = login("13900000011");
        // Logging in second leaves fan as the current user, so the follow and unfollow below are
        // made by fan.
        String fan = login("13900000012");
        // Searching by the star's uid must list the star first.
        List<HotLiveBean> found = data(cb -> new UserServiceImpl(app).search(star, 1, 20, cb));
        assertEquals(star, found.get(0).getUid());

        ok(cb -> new UserServiceImpl(app).addFollow(star, 1, "", cb));
        List<HotLiveBean> fans = data(cb -> new LiveServiceImpl(app).queryFans(star, 1, 20, cb));
        assertEquals(fan, fans.get(0).getUid());

        ok(cb -> new UserServiceImpl(app).delFollow(star, cb));
        // The explicit type witness is needed because the result goes straight into isEmpty(),
        // with no assignment to infer List<HotLiveBean> from.
        assertTrue(AppRun.<List<HotLiveBean>>data(cb -> new LiveServiceImpl(app).queryFans(star, 1, 20, cb)).isEmpty());
    }

    @Test
    public void liveIsListedJoinedAndEnded() throws Exception {
        String host = login("13900000031");
        LiveStream stream = data(cb -> new LiveServiceImpl(app).createLive("晚间直播", cb));
        assertTrue(stream.isLiving());
        assertFalse(stream.getStreamJSON().isEmpty());

        // A second user reads the hot list; the loop ORs one match over every entry, so the live's
        // place in the list doesn't matter.
        login("13900000032");
        HotLiveBeanItem hot = data(cb -> new LiveServiceImpl(app).queryHomeHot("", 1, 20, cb));
        boolean listed = false;
        for (HotLiveBean live : hot.getBean()) {
            listed |= live.getRoomId().equals(stream.getRoomId()) && live.getUid().equals(host);
        }
        assertTrue(listed);
        assertFalse(hot.getAd().isEmpty());
        LiveInfo joined = data(cb -> new LiveServiceImpl(app).joinLive(stream.getRoomId(), cb));
        // The joining viewer is the only one counted, so the count is "1".
        assertEquals("1", joined.getCount());

        // The host logs back in so that endLive runs as the owner; joinLive still answers
        // afterwards, but with isLiving false.
        login("13900000031");
        ok(cb -> new LiveServiceImpl(app).endLive(stream.getRoomId(), cb));
        LiveInfo ended = data(cb -> new LiveServiceImpl(app).joinLive(stream.getRoomId(), cb));
        assertFalse(ended.isLiving());
    }

    @Test
    public void redPacketMovesTheToppedUpBalanceToTheHostsIncome() throws Exception {
        String host = login("13900000021");
        LiveStream stream = data(cb -> new LiveServiceImpl(app).createLive("红包直播", cb));
        // The host starts listening before the viewer sends anything, so the packet's room message
        // is caught in this list.
        List<EMMessage> roomMessages = hostListensInChatRoom(host, stream.getChatRoomId());

        String viewer = login("13900000022");
        ok(cb -> new LiveServiceImpl(app).joinLive(stream.getRoomId(), cb));
        // a top-up order is credited only when the payment is reported paid
        PayResultBean order = (PayResultBean) ok(cb -> new PayServiceImpl(app).topup("30", "充值", "红包充值", "wx", cb)).getParam("info");
        assertEquals("0", balance());
        standin("pay/paid?order=" + order.getPrepayId());
        assertEquals("30", balance());

        // 50 exceeds the balance of 30 and is refused; sending 5 returns the remaining balance, 30
        // - 5 = 25.
        assertEquals("余额不足，请先充值", refused(cb -> new RedPacketServiceImpl(app).send("50", host, stream.getRoomId(), cb)).getErrMsg());
        assertEquals("25", ok(cb -> new RedPacketServiceImpl(app).send("5", host, stream.getRoomId(), cb)).getParam("data"));
        // await picks the room message whose int attribute "type" is 5; the cast relies on
        // LiveMsg.createMsg turning that type into a LiveMsgRedPacket.
        LiveMsgRedPacket packet = (LiveMsgRedPacket) LiveMsg.createMsg(await(roomMessages, 5));
        assertEquals("5", packet.getAmount());
        assertEquals(viewer, packet.getUser().getUid());
        EMClient.getInstance().logout(true, null);

        login("13900000021");
        // The host's income is the 5 sent. Withdrawing 6 exceeds it and is refused, while 5
        // succeeds. The history then lists the withdrawal's -5 before the packet's +5.
        assertEquals("5", AppRun.<Balance>data(cb -> new RedPacketServiceImpl(app).incomeInfo(host, cb)).getIncome());
        refused(cb -> new RedPacketServiceImpl(app).withdraw("6", cb));
        ok(cb -> new RedPacketServiceImpl(app).withdraw("5", cb));
        List<Recharge> history = data(cb -> new RedPacketServiceImpl(app).getIncomeHistoryByUid(host, 1, 20, cb));
        assertEquals("-5", history.get(0).getAmount());
        assertEquals("+5", history.get(1).getAmount());
    }

    // ------------------------------------------------------------------------------------------ helpers

    private static AuthInfo auth(String mobile, String code) {
        // A phone login carries the mobile as the account and the SMS code as the captcha.
        AuthInfo info = new AuthInfo();
        info.setAccount(mobile);
        info.setCaptcha(code);
        return info;
    }

    /**
     * Reads the current user's balance as text from the "data" param of topupBalance.
     */
    private String balance() throws Exception {
        return (String) ok(cb -> new RedPacketServiceImpl(app).topupBalance(false, cb)).getParam("data");
    }

    /** The host's chat client logs in as MainActivity does and joins the live's room. */
    private List<EMMessage> hostListensInChatRoom(String uid, String room) throws Exception {
        // A copy-on-write list lets the listener add messages while await iterates over them
        // without a ConcurrentModificationException.
        List<EMMessage> received = new CopyOnWriteArrayList<>();
        // A one-element array, because the anonymous callback can't assign a local; it ends up
        // holding "joined" or the error text.
        Object[] done = new Object[1];
        AppRun.chatLogin(uid);
        EMClient.getInstance().chatroomManager().joinChatRoom(room, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                done[0] = "joined";
            }

            @Override
            public void onError(int error, String errorMsg) {
                done[0] = errorMsg;
            }
        });
        // AppRun.until waits, with a limit of 10000, until either callback has set done[0].
        AppRun.until(() -> done[0] != null, 10000);
        assertEquals("joined", done[0]);
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                received.addAll(messages);
            }

            // Only ordinary messages are collected; command messages, acks and changes are
            // ignored.
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        });
        return received;
    }

    private static EMMessage await(List<EMMessage> messages, int type) throws Exception {
        // Polls up to 500 times, 10 ms apart, so about 5 seconds. A message without the attribute
        // reads as 0, so it never matches a positive type.
        for (int i = 0; i < 500; i++) {
            for (EMMessage msg : messages) {
                if (msg.getIntAttribute("type", 0) == type) {
                    return msg;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no message of type " + type);
    }
}

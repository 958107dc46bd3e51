/*
 * Drives DMLoginManager through visitor and real logins, then checks what the login leaves in the
 * SDK singletons (DMManager, DMAssetsManager, DMPositionManager, DMPendingManager, SpUtils,
 * QuoteClient) and what is posted on RxBus topics. One GatewayData, GatewayServer and
 * QuoteSocketServer serve the whole class, so a test that changes the book (cancelling order 2002,
 * moving a stop) leaves that change for any test run after it. setUp registers RxBus subscribers
 * that append to lists, each test triggers an SDK call and then polls with waitFor while the
 * Robolectric main looper is idled, and tearDown drops the subscriptions and closes the
 * QuoteClient socket.
 */
package com.fentaza.dm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.fentaza.dm.base.DMApplication;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.PasswordEncoder;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.ForceLogoutResp;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.ProductCategory;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.google.gson.Gson;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import gateway.GatewayData;
import gateway.GatewayServer;
import gateway.QuoteSocketServer;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Logins and the socket session against the stand-ins (GatewayServer + QuoteSocketServer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DMLoginManagerTest.TestApp.class)
public class DMLoginManagerTest {

    /** The SDK's application base alone; the SDK test needs none of the app. */
    public static class TestApp extends DMApplication {
        @Override
        public Context getContext() {
            return this;
        }
    }

    /**
     * Loaded once and kept so sameAccountElsewhereForcesLogout can issue a second token for an
     * account the servers already know.
     */
    private static GatewayData data;
    private static GatewayServer gateway;
    private static QuoteSocketServer socket;

    /**
     * Cleared in tearDown so that subscriptions made by one test do not stay on the RxBus
     * singleton after that test ends.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * These lists are appended to by RxBus subscribers and read by waitFor conditions on the test
     * thread, hence copy-on-write lists that allow concurrent appends and reads.
     */
    private final List<String> loginSuc = new CopyOnWriteArrayList<>();
    private final List<String> loginFail = new CopyOnWriteArrayList<>();
    private final List<RealtimePrice> realtime = new CopyOnWriteArrayList<>();
    private final List<String> positionLists = new CopyOnWriteArrayList<>();
    private final List<String> totals = new CopyOnWriteArrayList<>();
    private Activity activity;

    @BeforeClass
    public static void startServers() {
        data = GatewayData.load();
        gateway = GatewayServer.start(data);
        socket = QuoteSocketServer.start(data, 100);
    }

    @AfterClass
    public static void stopServers() {
        socket.shutdown();
        gateway.stop();
    }

    @Before
    public void setUp() {
        // Static SDK configuration, set before every test because the other test classes point
        // these fields at their own servers.
        DMConfig.HTTP_URL = gateway.url();
        DMConfig.WS_URL = socket.url();
        // DMLoginManager.login takes an Activity, so a fully set-up Robolectric activity is built
        // for each test.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RxBus bus = RxBus.getInstance();
        // Topic names must match the strings the SDK posts with, and each register call names the
        // payload type of that topic. Login_Fail carries only the message text, without the code,
        // as wrongPasswordEndsInLoginFail checks.
        disposables.add(bus.register("Login_suc", String.class).subscribe(loginSuc::add));
        disposables.add(bus.register("Login_Fail", String.class).subscribe(loginFail::add));
        disposables.add(bus.register("ProductRealTimePrice", RealtimePrice.class).subscribe(realtime::add));
        disposables.add(bus.register("PositionListRet", String.class).subscribe(positionLists::add));
        disposables.add(bus.register("totalProfitLoss", String.class).subscribe(totals::add));
    }

    @After
    public void tearDown() {
        disposables.clear();
        // Closes the singleton client's socket so the next test's login does not find this test's
        // connection open.
        QuoteClient.getInstance().closeWs();
    }

    /** Idles the main looper until the condition holds; false after 10 s. */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling before each check lets tasks posted to the main looper since the last round
            // run. The 20 ms sleep gives the server threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Logs into the real account 13800138000 with password abc123456. It fails the test, printing
     * both the success and failure lists, if exactly one Login_suc has not arrived within 10 s.
     */
    private void loginReal() throws Exception {
        DMLoginManager.getInstance().login(activity, "86", "13800138000", "abc123456", "real");
        boolean ok = waitFor(() -> loginSuc.size() == 1);
        assertTrue("Login_suc " + loginSuc + " " + loginFail, ok);
    }

    @Test
    public void visitorLoginGetsSymbolsAndAnEmptyAccount() throws Exception {
        // A visitor login needs only the account type, so the three credentials are null.
        DMLoginManager.getInstance().login(activity, null, null, null, "visitor");
        assertTrue("Login_suc", waitFor(() -> loginSuc.size() == 1));

        DMLoginManager login = DMLoginManager.getInstance();
        assertTrue(login.hasGuest());
        assertEquals("G", login.getAccountStatus());
        assertEquals("", login.accountNo);
        assertFalse(SpUtils.getInstance().getToken().isEmpty());
        assertEquals(QuoteClient.WsStatus.CONNECT_SUCCESS, QuoteClient.getInstance().status);

        DMManager manager = DMManager.getInstance();
        // The counts and codes expected here are those served from the GatewayData loaded in
        // startServers. Id 99 has no symbol, so the lookup is expected to return null.
        assertEquals(8, manager.groupSymbolList.size());
        assertEquals("EURUSD", manager.getGroupSymbolBySymbolId(3).getCode());
        assertNull(manager.getGroupSymbolBySymbolId(99));
        ProductCategory metals = manager.productionInfo.getProduct_category().get(1);
        assertEquals("贵金属", metals.getTitle());
        assertEquals(2, metals.getTagsList().get(0).getGroup_symbol_list().size());

        DMAssetsManager assets = DMAssetsManager.getInstance();
        // For a visitor the test expects a zero balance and a negative marginLevel, unlike the
        // equity/margin ratio it checks after a real login.
        assertEquals(0, assets.balance, 0);
        assertTrue(assets.marginLevel < 0);
    }

    @Test
    public void realLoginFillsTheManagersAndSpUtils() throws Exception {
        loginReal();
        DMLoginManager login = DMLoginManager.getInstance();
        assertEquals("real", login.accountType);
        assertEquals("60010001", login.accountNo);
        assertEquals("60010001", login.realAccountNo);
        assertEquals("N", login.getAccountStatus());
        assertEquals("$", login.getAccountSign());
        assertEquals("60010001", DMManager.getInstance().userLoginInfo.getAccount_no());

        SpUtils sp = SpUtils.getInstance();
        assertEquals("13800138000", sp.getLoginName());
        // The password is stored in its PasswordEncoder form, so the comparison is with Encrypt of
        // the plain text.
        assertEquals(PasswordEncoder.Encrypt("abc123456"), sp.getLoginPassword("13800138000"));
        assertEquals("real", sp.getLoginType("13800138000"));
        assertTrue(sp.getLoginList().contains("13800138000"));

        // The positions are read only after PositionListRet has been posted for this request.
        DMPositionManager.getInstance().getAccountPostions();
        assertTrue("PositionListRet", waitFor(() -> positionLists.size() == 1));
        ArrayList<Position> positions = DMPositionManager.getInstance().getPositions();
        assertEquals(2, positions.size());

        // the P/L follows the pushed prices of the held symbols
        totals.clear();
        // totals is cleared first so that only posts after this subscription count. Waiting for
        // two or more gives pushed prices time to reach the held positions.
        DMManager.getInstance().subsribeLast();
        assertTrue("totalProfitLoss", waitFor(() -> totals.size() >= 2));
        DMManager manager = DMManager.getInstance();
        double total = 0;
        for (Position p : positions) {
            QuotePrice q = manager.quotePriceList.get(p.getSymbol());
            // A direction-1 position closes at the sell price and gains as it rises, while the
            // other direction closes at the buy price and gains as it falls. Example: direction 1,
            // open 2300.00, sell 2301.50 and volume 100 give 1.50 × 100 = 150.
            double close = p.getDirection() == 1 ? q.getSell_price() : q.getBuy_price();
            double diff = p.getDirection() == 1 ? close - p.getOpen_price() : p.getOpen_price() - close;
            assertEquals(diff * p.getVolume(), p.getProfit(), 1e-6);
            total += p.getProfit();
        }
        assertEquals(total, manager.mTotalProfitLoss, 1e-6);

        DMAssetsManager assets = DMAssetsManager.getInstance();
        // After updateAssets the test expects equit = balance + total P/L, free = equit − margin,
        // and marginLevel = equit / margin. For example, 10150 / 500 = 20.3.
        assets.updateAssets();
        assertEquals(10000, assets.balance, 0);
        assertTrue(assets.margin > 0);
        assertEquals(10000 + total, assets.equit, 1e-6);
        assertEquals(assets.equit - assets.margin, assets.free, 1e-6);
        assertEquals(assets.equit / assets.margin, assets.marginLevel, 1e-9);
    }

    @Test
    public void subscribedSymbolGetsPricePushes() throws Exception {
        DMLoginManager.getInstance().login(activity, null, null, null, "visitor");
        assertTrue("Login_suc", waitFor(() -> loginSuc.size() == 1));

        // Subscribes to symbol 3 only, so each collected push must carry sym 3.
        DMManager.getInstance().subscribeRealtimePrice(new ArrayList<>(Arrays.asList(3L)));
        assertTrue("pushes", waitFor(() -> realtime.size() >= 3));
        for (RealtimePrice p : realtime) {
            assertEquals(3, p.getSym());
            assertTrue(p.getA1() > p.getB1());
        }
        QuotePrice q = DMManager.getInstance().quotePriceList.get(3L);
        assertNotNull(q);
        // The last push's B1 is expected as the sell price of the quotePriceList entry, so that
        // map holds the latest push rather than the first.
        assertEquals(realtime.get(realtime.size() - 1).getB1(), q.getSell_price(), 0);
    }

    @Test
    public void wrongPasswordEndsInLoginFail() throws Exception {
        DMLoginManager.getInstance().login(activity, "86", "13800138000", "wrong-password", "real");
        assertTrue("Login_Fail", waitFor(() -> loginFail.size() == 1));
        assertEquals("密码错误", loginFail.get(0));
        assertTrue(loginSuc.isEmpty());
    }

    @Test
    public void sameAccountElsewhereForcesLogout() throws Exception {
        List<String> kicked = new CopyOnWriteArrayList<>();
        disposables.add(RxBus.getInstance().register("UserForceLogoutRet", String.class).subscribe(kicked::add));
        loginReal();

        // A fresh token for the same account the SDK client is logged into, so the second socket's
        // login is also for 60010001.
        String token = data.issueToken(data.findAccount("13800138000", "86"), "60010001");
        WebSocketClient other = new WebSocketClient(new URI(socket.url())) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // Sends a JSON login as soon as the connection opens. The other callbacks are
                // empty because only the effect on the SDK's own client is checked.
                send("{\"type\":\"login\",\"token\":\"" + token + "\"}");
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // connectBlocking returns after the handshake. The expected result is one
        // UserForceLogoutRet on the SDK side, whose payload parses as ForceLogoutResp with
        // non-empty content.
        other.connectBlocking();
        assertTrue("UserForceLogoutRet", waitFor(() -> kicked.size() == 1));
        assertFalse(new Gson().fromJson(kicked.get(0), ForceLogoutResp.class).getContent().isEmpty());
        // Closed blocking so that the extra connection is gone before the next test starts.
        other.closeBlocking();
    }

    @Test
    public void cancelOrderAndTakeStopChangeTheBook() throws Exception {
        List<Integer> cancelled = new CopyOnWriteArrayList<>();
        List<String> updated = new CopyOnWriteArrayList<>();
        List<String> pendingLists = new CopyOnWriteArrayList<>();
        disposables.add(RxBus.getInstance().register("OrderCancelRet", Integer.class).subscribe(cancelled::add));
        disposables.add(RxBus.getInstance().register("PositionUpdateRet", String.class).subscribe(updated::add));
        disposables.add(RxBus.getInstance().register("PendingListRet", String.class).subscribe(pendingLists::add));
        loginReal();

        // The pending list must be loaded before getOrderById can find order 2002.
        DMPendingManager.getInstance().getAccountPendings();
        assertTrue(waitFor(() -> pendingLists.size() == 1));
        assertNotNull(DMPendingManager.getInstance().getOrderById(2002));
        DMManager.getInstance().cancelOrder(2002);
        // Cancelling must produce both OrderCancelRet and a second PendingListRet, after which
        // 2002 is no longer in the list. The test expects result code 0.
        assertTrue("OrderCancelRet", waitFor(() -> cancelled.size() == 1 && pendingLists.size() == 2));
        assertEquals(0, (int) cancelled.get(0));
        assertNull(DMPendingManager.getInstance().getOrderById(2002));

        DMPositionManager.getInstance().getAccountPostions();
        assertTrue(waitFor(() -> positionLists.size() == 1));
        Position gold = DMPositionManager.getInstance().getPositions().get(0);
        // The first held position is used, and the assertion below shows the value 2200 ending up
        // as its stop_loss. The middle argument is 0.
        DMManager.getInstance().updateTakeStop(gold, 0, 2200);
        assertTrue("PositionUpdateRet", waitFor(() -> updated.size() == 1 && positionLists.size() == 2));
        assertEquals(2200, DMPositionManager.getInstance().getPositions().get(0).getStop_loss(), 0);
    }
}

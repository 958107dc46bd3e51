/*
 * Each test gets its own GatewayData, GatewayServer and QuoteSocketServer, built in setUp and shut
 * down in tearDown, so trades made in one test are not seen by the next. setUp also switches the
 * default time zone to GMT+8, logs into account 13800138000 and subscribes to last prices of
 * symbols 1 and 3, waiting until a price for 3 is in quotePriceList. Trading calls go through
 * DMManager, and their results are collected from RxBus topics into lists. The deal, search and
 * watchlist endpoints are called on DMHttpService through the http helper, which reads a two-slot
 * array filled by the callback. waitFor polls with the Robolectric main looper idled, for up to 10
 * s.
 */
package com.fentaza.dm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.Deal;
import com.fentaza.dm.http.bean.SearchItem;
import com.fentaza.dm.http.bean.SelfSymbol;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.DealAdd;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Order;
import com.fentaza.dm.websocket.bean.OrderAdd;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.SubAddViewTakeStop;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import gateway.GatewayData;
import gateway.GatewayServer;
import gateway.QuoteSocketServer;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The trading requests (open, pending order, modify, close) and the watchlist, search and deal
 * endpoints against fresh stand-ins for each test, logged in to the real account 60010001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DMLoginManagerTest.TestApp.class)
public class DMTradeTest {

    /**
     * Instance fields, unlike DMLoginManagerTest's static servers, because these tests open, close
     * and cancel on the book and each must start from freshly loaded data.
     */
    private GatewayServer gateway;
    private QuoteSocketServer socket;
    private final Gson gson = new Gson();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<String> orderAdds = new CopyOnWriteArrayList<>();
    private final List<String> positionLists = new CopyOnWriteArrayList<>();
    private final List<String> pendingLists = new CopyOnWriteArrayList<>();
    private final List<String> accounts = new CopyOnWriteArrayList<>();

    /**
     * The default zone from before setUp changed it. tearDown restores it so code run later in the
     * same JVM sees the original zone.
     */
    private TimeZone timeZone;

    @Before
    public void setUp() throws Exception {
        // the app asks for deals by day with gmt 8: the device is in China
        timeZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        GatewayData data = GatewayData.load();
        gateway = GatewayServer.start(data);
        socket = QuoteSocketServer.start(data, 100);
        DMConfig.HTTP_URL = gateway.url();
        DMConfig.WS_URL = socket.url();
        RxBus bus = RxBus.getInstance();
        disposables.add(bus.register("OrderAddRet", String.class).subscribe(orderAdds::add));
        disposables.add(bus.register("PositionListRet", String.class).subscribe(positionLists::add));
        disposables.add(bus.register("PendingListRet", String.class).subscribe(pendingLists::add));
        disposables.add(bus.register("AccountUpdateRet", String.class).subscribe(accounts::add));

        List<String> loginSuc = new CopyOnWriteArrayList<>();
        disposables.add(bus.register("Login_suc", String.class).subscribe(loginSuc::add));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DMLoginManager.getInstance().login(activity, "86", "13800138000", "abc123456", "real");
        assertTrue("Login_suc", waitFor(() -> loginSuc.size() == 1));
        // Cleared so that the wait below passes only on a price pushed after this subscription,
        // not on one left in the singleton by an earlier test.
        DMManager.getInstance().quotePriceList.clear();
        // Symbols 1 and 3 are the ones the tests below trade and read prices for.
        DMManager.getInstance().subscribeLastPrice(new ArrayList<>(Arrays.asList(1L, 3L)));
        assertTrue("prices", waitFor(() -> DMManager.getInstance().quotePriceList.containsKey(3L)));
    }

    @After
    public void tearDown() {
        disposables.clear();
        // The client socket is closed before the servers stop, and the time zone is restored last.
        QuoteClient.getInstance().closeWs();
        socket.shutdown();
        gateway.stop();
        TimeZone.setDefault(timeZone);
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Runs an HTTP call and waits for its callback: [data, "code:msg"]. */
    private static Object[] http(java.util.function.Consumer<Object[]> call) throws Exception {
        Object[] result = new Object[2];
        // The call writes into the array from its callback. The helper fails the test if neither
        // slot is set within 10 s, and otherwise returns the array.
        call.accept(result);
        assertTrue("http reply", waitFor(() -> result[0] != null || result[1] != null));
        return result;
    }

    @Test
    public void marketOrderOpensAPositionAndChargesCommission() throws Exception {
        // The assertions below show symbol 1, direction 1 and request volume 100 for this call.
        // The last two arguments are zero.
        DMManager.getInstance().openPosition(1, 1, 100, 0, 0);
        assertTrue("OrderAddRet", waitFor(() -> orderAdds.size() == 1 && positionLists.size() == 1));
        OrderAdd add = gson.fromJson(orderAdds.get(0), OrderAdd.class);
        assertEquals(1, add.getDirection());
        assertEquals(100, add.getRequest_volume(), 0);
        assertTrue(add.getRequest_price() > 2000);

        ArrayList<Position> positions = DMPositionManager.getInstance().getPositions();
        // The two positions the account already holds, plus the new one at index 2.
        assertEquals(3, positions.size());
        Position opened = positions.get(2);
        assertEquals(1, opened.getSymbol());
        assertEquals(add.getRequest_price(), opened.getOpen_price(), 0);
        // 5 per hand on gold, one hand
        assertTrue(waitFor(() -> !accounts.isEmpty()));
        // The balance is checked only after an AccountUpdateRet has been posted.
        assertEquals(10000 - 5, DMManager.getInstance().userLoginInfo.getBalance(), 1e-9);

        // a thousand hands of gold need more margin than the account has
        DMManager.getInstance().openPosition(1, 1, 100000, 0, 0);
        // A refused order still posts OrderAddRet, with an empty string, and the position count
        // stays at 3.
        assertTrue(waitFor(() -> orderAdds.size() == 2));
        assertEquals("", orderAdds.get(1));
        assertEquals(3, DMPositionManager.getInstance().getPositions().size());
    }

    @Test
    public void anHkdAccountIsChargedAndShownInHkd() throws Exception {
        List<String> loginSuc = new CopyOnWriteArrayList<>();
        disposables.add(RxBus.getInstance().register("Login_suc", String.class).subscribe(loginSuc::add));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A second account is logged in on top of setUp's. It needs its own Login_suc subscriber
        // because setUp's list is local to setUp.
        DMLoginManager.getInstance().login(activity, "852", "91234567", "hk123456", "real");
        assertTrue("Login_suc", waitFor(() -> loginSuc.size() == 1));
        // The wait below compares the balance with == against 20000 − 39, where 39 is one hand at
        // 5 USD times 7.8. It therefore keeps polling until that exact value and one position are
        // present.
        DMManager.getInstance().openPosition(1, 1, 100, 0, 0);
        // 5 USD per hand on gold, at 7.8 HKD per USD
        assertTrue(waitFor(() -> DMManager.getInstance().userLoginInfo.getBalance() == 20000 - 39
                && DMPositionManager.getInstance().getPositions().size() == 1));
        Position opened = DMPositionManager.getInstance().getPositions().get(0);
        QuotePrice q = DMManager.getInstance().quotePriceList.get(1L);
        // Profit of the direction-1 gold position is (sell − open) × 100, converted with × 7.8.
        // For example, 1.20 above the open gives 1.20 × 100 × 7.8 = 936.
        assertEquals((q.getSell_price() - opened.getOpen_price()) * 100 * 7.8, opened.getProfit(), 1e-6);

        // the take-profit box's expected P/L, set up as TakeStopDialog does: 1 hand, 2.00 above the open
        GroupSymbol gold = DMManager.getInstance().getGroupSymbolBySymbolId(1);
        // The view is used without a dialog. updateVolume gets hands (volume divided by contract
        // size), and setNumber gets the take-profit price.
        SubAddViewTakeStop takeProfit = new SubAddViewTakeStop(activity);
        takeProfit.setDigit(gold.getDigits());
        takeProfit.setStayPrice(opened.getOpen_price());
        takeProfit.setGroupSymbol(gold);
        takeProfit.updateVolume(opened.getVolume() / gold.getContract_size());
        takeProfit.setNumber(opened.getOpen_price() + 2);
        String tips = ((TextView) takeProfit.findViewById(R.id.tv_sav_tips)).getText().toString();
        // Expected amount 2 × 100 × 7.8 = 1560: two price units on volume 100, in HKD. The tip
        // must end with its displayDouble form after the prefix.
        assertTrue(tips, tips.endsWith("预计盈亏 +" + NumbUtils.displayDouble(2 * 100 * 7.8, 2)));
    }

    @Test
    public void pendingOrderIsPlacedAndModified() throws Exception {
        List<Integer> updates = new CopyOnWriteArrayList<>();
        disposables.add(RxBus.getInstance().register("OrderUpdateRet", Integer.class).subscribe(updates::add));
        DMPendingManager.getInstance().getAccountPendings();
        assertTrue(waitFor(() -> pendingLists.size() == 1));
        int before = DMPendingManager.getInstance().getOrders().size();

        QuotePrice q = DMManager.getInstance().quotePriceList.get(3L);
        // Rounded to five decimals so that the sent price equals the one compared with delta 0
        // below. For example, buy 1.08523 gives 1.07523.
        double price = Math.round((q.getBuy_price() - 0.01) * 100000) / 100000.0;
        // The placed order is expected back with type 2 and expireType 2, with its price 0.01
        // under the buy price.
        DMManager.getInstance().placeOrder(3, 2, 1, 10000, price, 0, price - 0.005, 2);
        assertTrue("OrderAddRet", waitFor(() -> orderAdds.size() == 1 && pendingLists.size() == 2));
        OrderAdd add = gson.fromJson(orderAdds.get(0), OrderAdd.class);
        assertEquals(price, add.getRequest_price(), 0);
        assertEquals(2, add.getExpireType());
        ArrayList<Order> orders = DMPendingManager.getInstance().getOrders();
        assertEquals(before + 1, orders.size());
        // The new order is expected as the last entry of getOrders.
        Order order = orders.get(orders.size() - 1);
        assertEquals(2, order.getType());
        assertEquals(price, order.getRequest_price(), 0);

        // a buy limit above the market is refused
        DMManager.getInstance().placeOrder(3, 2, 1, 10000, q.getBuy_price() + 0.01, 0, 0, 1);
        assertTrue(waitFor(() -> orderAdds.size() == 2));
        assertEquals("", orderAdds.get(1));

        // Moved 0.001 lower and rounded the same way. Take profit goes 0.01 above it, and stop
        // loss 0 replaces the earlier price − 0.005.
        double moved = Math.round((price - 0.001) * 100000) / 100000.0;
        DMManager.getInstance().updateOrder(order.getId(), moved, moved + 0.01, 0);
        assertTrue("OrderUpdateRet", waitFor(() -> updates.size() == 1));
        assertEquals(0, (int) updates.get(0));
        Order changed = DMPendingManager.getInstance().getOrderById(order.getId());
        assertEquals(moved, changed.getRequest_price(), 0);
        assertEquals(moved + 0.01, changed.getTake_profit(), 1e-9);
        assertEquals(0, changed.getStop_loss(), 0);
    }

    @Test
    public void closedPositionBecomesADealInTradeInfo() throws Exception {
        List<String> deals = new CopyOnWriteArrayList<>();
        List<Integer> closes = new CopyOnWriteArrayList<>();
        disposables.add(RxBus.getInstance().register("DealAddRet", String.class).subscribe(deals::add));
        disposables.add(RxBus.getInstance().register("PositionCloseRet", Integer.class).subscribe(closes::add));
        DMPositionManager.getInstance().getAccountPostions();
        assertTrue(waitFor(() -> positionLists.size() == 1));

        // 1001 is one of the two positions the account starts with, so closing it leaves one.
        DMManager.getInstance().closePosition(1001);
        assertTrue("DealAddRet", waitFor(() -> deals.size() == 1 && closes.size() == 1));
        assertEquals(0, (int) closes.get(0));
        DealAdd fill = gson.fromJson(deals.get(0), DealAdd.class);
        // The closing fill is expected with type 8, direction 2 and source price 2300.50, while
        // the deal endpoint reports the open side as BUY.
        assertEquals(8, fill.getType());
        assertEquals(2, fill.getDirection());
        assertEquals(2300.50, fill.getSrc_price(), 0);
        assertEquals(1, DMPositionManager.getInstance().getPositions().size());
        // The balance changes by the fill's profit only.
        assertEquals(10000 + fill.getProfit(), DMManager.getInstance().userLoginInfo.getBalance(), 1e-6);

        Object[] byId = http(r -> DMHttpService.getDealById(fill.getId(), new HttpCallBack<ArrayList<Deal>>() {
            @Override
            public void onSuccess(ArrayList<Deal> data) {
                r[0] = data;
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                r[1] = errorCode + ":" + errorMsg;
            }
        }));
        @SuppressWarnings("unchecked")
        ArrayList<Deal> list = (ArrayList<Deal>) byId[0];
        assertEquals(1, list.size());
        Deal deal = list.get(0);
        // The deal endpoint returns the id as a string and reports getSymbolName as the number 1.
        assertEquals(String.valueOf(fill.getId()), deal.getDealId());
        assertEquals(1, deal.getSymbolName());
        assertEquals("BUY", deal.getOpenDirection());
        assertEquals(1, deal.getTradeVolume(), 0);
        assertEquals(fill.getExecute_price(), deal.getTradePrice(), 0);
        assertEquals(fill.getProfit(), deal.getProfit(), 0);

        // Asks for the current day's deals, and with GMT+8 set in setUp the closed deal is
        // expected as the only entry.
        Object[] today = http(r -> DMHttpService.getAccountDeals(System.currentTimeMillis(), new HttpCallBack<ArrayList<Deal>>() {
            @Override
            public void onSuccess(ArrayList<Deal> data) {
                r[0] = data;
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                r[1] = errorCode + ":" + errorMsg;
            }
        }));
        assertEquals(1, ((ArrayList<?>) today[0]).size());
    }

    @Test
    public void searchFindsSymbolsAndTheWatchlistKeepsThem() throws Exception {
        Object[] found = http(r -> DMHttpService.search("usd", new HttpCallBack<ArrayList<SearchItem>>() {
            @Override
            public void onSuccess(ArrayList<SearchItem> data) {
                r[0] = data;
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                r[1] = errorCode + ":" + errorMsg;
            }
        }));
        @SuppressWarnings("unchecked")
        ArrayList<SearchItem> items = (ArrayList<SearchItem>) found[0];
        // The count and first item come from the GatewayData loaded for this test.
        assertEquals(5, items.size());
        assertEquals(1, items.get(0).getSymbolId());
        assertEquals("现货黄金", items.get(0).getSimplified());

        // addSelfSymbol and delSelfSymbol take the symbol id as a string.
        Object[] added = http(r -> DMHttpService.addSelfSymbol("3", new HttpCallBack<SelfSymbol>() {
            @Override
            public void onSuccess(SelfSymbol data) {
                r[0] = data;
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                r[1] = errorCode + ":" + errorMsg;
            }
        }));
        assertNotNull(added[0]);
        assertEquals(1, watchlist().size());

        Object[] deleted = http(r -> DMHttpService.delSelfSymbol("3", new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                r[0] = data;
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                r[1] = errorCode + ":" + errorMsg;
            }
        }));
        // http returns only once a slot is non-null, so reaching this line with slot 1 null means
        // onSuccess ran with a non-null value.
        assertNull(deleted[1]);
        assertEquals(0, watchlist().size());
    }

    /**
     * Fetches the watchlist through the same helper and returns the success list. It is null if
     * the call failed.
     */
    private ArrayList<?> watchlist() throws Exception {
        Object[] list = http(r -> DMHttpService.getAccountSelfSymbol(new HttpCallBack<ArrayList<SelfSymbol>>() {
            @Override
            public void onSuccess(ArrayList<SelfSymbol> data) {
                r[0] = data;
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                r[1] = errorCode + ":" + errorMsg;
            }
        }));
        return (ArrayList<?>) list[0];
    }
}

/*
 * Exercises the trading screens end to end under Robolectric. Tests log in, or launch with the
 * stored real account, then tap through the order, result and detail screens. They check both the
 * views' text and the singleton managers that hold positions and pending orders. Every tap goes
 * through click, which idles the main looper afterwards. Screens that an activity starts are
 * picked up by nextOf, which polls StartCommand.next. The servers run for the whole class, so rows
 * are found by the text they show, not by position. The default time zone is switched to GMT+8 for
 * the class and put back at the end.
 */
package com.fentaza.dmdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.manager.DMPendingManager;
import com.fentaza.dm.manager.DMPositionManager;
import com.fentaza.dm.websocket.bean.DealAdd;
import com.fentaza.dm.websocket.bean.Order;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dmdemo.ui.activity.DMDealDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMPendingDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMPositionDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMResultCloseActivity;
import com.fentaza.dmdemo.ui.activity.DMResultOpenActivity;
import com.fentaza.dmdemo.ui.activity.DMResultOrderActivity;
import com.fentaza.dmdemo.ui.activity.DMSymbolDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMUpdatePendingActivity;
import com.fentaza.dmdemo.ui.base.MyApplication;
import com.fentaza.dmdemo.ui.view.TakeStopDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * J14-J18: orders from the order screen, and the Trade tab's positions, pending orders and
 * closed deals, against the stand-ins (one gateway for the class: each test finds its own rows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartCommand.App.class)
public class TradeScreensTest {

    /**
     * The JVM's previous default zone, kept so stopServers can restore it.
     */
    private static TimeZone zone;

    @BeforeClass
    public static void startServers() {
        // deals are asked for by day with gmt 8: the device is in China
        zone = TimeZone.getDefault();
        // Set before the servers start and restored only after they stop, so every test in the
        // class runs with GMT+8 as the default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        StartCommand.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartCommand.stopServers();
        // TimeZone.setDefault is JVM-wide, so restoring it keeps other test classes from
        // inheriting GMT+8.
        TimeZone.setDefault(zone);
    }

    @Before
    public void freshProcess() throws Exception {
        StartCommand.freshProcess();
    }

    @Test
    public void marketOrderOpensAPositionAndShowsTheFill() throws Exception {
        // Opens the order screen for symbol id 1 with a market buy preselected by the buy button.
        Activity order = orderScreen(1);
        click(order.findViewById(R.id.btn_submit));
        Activity result = nextOf(order);
        assertEquals(DMResultOpenActivity.class, result.getClass());
        String price = text(result, R.id.tv_open_price);
        // The position arrives asynchronously. The fill price shown must equal the open price of
        // the newest position, rounded to two decimals, for example 1.23456 shown as "1.23".
        assertTrue(StartCommand.waitFor(() -> newest() != null && String.format("%.2f", newest().getOpen_price()).equals(price)));
        assertEquals("买入", text(result, R.id.tv_direction));
        // The order went out at the screen's default volume of 0.01 lots, and the result shows it
        // with the lot suffix.
        assertEquals("0.01手", text(result, R.id.tv_volume));

        // "查看持仓" goes back through the order screen to the main screen's positions (501)
        click(result.findViewById(R.id.tv_position_detail));
        assertEquals(501, shadowOf(result).getResultCode());
        // Robolectric does not deliver activity results on its own. receiveResult hands code 501
        // to the order screen, which must finish and pass the same code on to the main screen.
        shadowOf(order).receiveResult(result.getIntent(), 501, null);
        assertTrue(order.isFinishing());
        assertEquals(501, shadowOf(order).getResultCode());
    }

    @Test
    public void pendingOrderIsPlacedAndShown() throws Exception {
        // Symbol id 3 is used so this order does not disturb the symbol-1 positions of other
        // tests.
        Activity order = orderScreen(3);
        click(order.findViewById(R.id.tv_pending_order));
        EditText price = order.findViewById(R.id.et_price);
        // The price field is prefilled with the ask. The limit is 0.001 below it at five decimals,
        // so an ask of 1.25000 gives "1.24900", a buy under the market that the screen labels a
        // limit order.
        double ask = Double.parseDouble(price.getText().toString());
        String limit = String.format("%.5f", ask - 0.001);
        price.setText(limit);
        assertEquals("限价单", text(order, R.id.tv_pending_type));
        // Picks the validity "current week", which the result screen shows as 当周有效.
        click(order.findViewById(R.id.tv_week));
        click(order.findViewById(R.id.btn_submit));

        Activity result = nextOf(order);
        assertEquals(DMResultOrderActivity.class, result.getClass());
        assertEquals(limit, text(result, R.id.tv_order_price));
        assertEquals("当周有效", text(result, R.id.tv_date_validity));
        // The newest pending order is the last in the manager's list. Its type and expire type
        // must be the values that the limit price and the week choice above produce.
        Order placed = DMPendingManager.getInstance().getOrders().get(DMPendingManager.getInstance().getOrders().size() - 1);
        assertEquals(2, placed.getType());
        assertEquals(2, placed.getExpireType());
        // A delta of 0 is exact, because both sides come from parsing the same string.
        assertEquals(Double.parseDouble(limit), placed.getRequest_price(), 0);
    }

    @Test
    public void positionsShowLiveProfitTakeStopAndClose() throws Exception {
        Activity main = tradeTab();
        RecyclerView list = main.findViewById(R.id.recycler_holder);
        // The list fills only after the login and the positions answer, so the row is polled for
        // by its symbol name.
        assertTrue(StartCommand.waitFor(() -> row(list, "欧元美元") != null));
        String profit = text(row(list, "欧元美元"), R.id.tv_profit);
        // The profit text is captured once and then waited on until it changes, which proves the
        // row follows live quotes.
        assertTrue("live P/L", StartCommand.waitFor(() -> !profit.equals(text(row(list, "欧元美元"), R.id.tv_profit))));

        // a sell's take-profit above the market is out of range: confirm shows why and sends nothing
        click(row(list, "欧元美元").findViewById(R.id.tv_take_stop));
        // The tap on the row's take-stop button opens a TakeStopDialog, found as the latest
        // dialog.
        TakeStopDialog dialog = (TakeStopDialog) ShadowDialog.getLatestDialog();
        EditText takeProfit = dialog.findViewById(R.id.sav_take_profit).findViewById(R.id.et_sav_numb);
        // Setting the text validates at once: the error line becomes visible without any confirm
        // tap.
        takeProfit.setText("1.20000");
        TextView error = dialog.findViewById(R.id.tv_err_msg);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The message is read now because it quotes moving prices and must match the toast
        // produced by the confirm tap that follows.
        String why = error.getText().toString(); // the prices move on
        click(dialog.findViewById(R.id.tv_negative));
        assertEquals(why, ShadowToast.getTextOfLatestToast());
        // A failed validation leaves the same dialog open, with no newer dialog on top of it.
        assertTrue(ShadowDialog.getLatestDialog() == dialog && dialog.isShowing());
        // The take-profit is cleared so that the confirm sends only the stop-loss.
        takeProfit.setText("");

        // a sell's stop-loss: "+" starts at the nearest allowed price above the market
        click(dialog.findViewById(R.id.sav_stop_loss).findViewById(R.id.tv_sav_add));
        String stop = ((EditText) dialog.findViewById(R.id.sav_stop_loss).findViewById(R.id.et_sav_numb)).getText().toString();
        click(dialog.findViewById(R.id.tv_negative));
        // tv_negative is the confirm button in this dialog. It closes once the change is sent, and
        // the row then shows the value the "+" produced.
        assertTrue(StartCommand.waitFor(() -> !dialog.isShowing()));
        assertTrue(StartCommand.waitFor(() -> text(row(list, "欧元美元"), R.id.tv_stop_loss).equals("止损 " + stop)));

        // at a user's pace: the success dialog just used OtherUtils.isFastClick, which would drop
        // the close result within 800 ms
        Thread.sleep(800);
        click(row(list, "欧元美元"));
        // Tapping the row itself, rather than its buttons, opens the position detail, which shows
        // the same stop-loss with a full-width colon.
        Activity detail = nextOf(main);
        assertEquals(DMPositionDetailActivity.class, detail.getClass());
        assertEquals("止损：" + stop, text(detail, R.id.tv_stop_loss));
        click(detail.findViewById(R.id.tv_close));
        // Confirms the close in the dialog; as in the take-stop dialog, tv_negative is the
        // confirming button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative));
        Activity closed = nextOf(detail);
        assertEquals(DMResultCloseActivity.class, closed.getClass());
        assertEquals("欧元美元", text(closed, R.id.tv_symbol_name));
        // The closing deal of a sell position is itself shown as a sell.
        assertEquals("卖出", text(closed, R.id.tv_direction));
        // The closed position's row disappears from the list once the manager drops it.
        assertTrue(StartCommand.waitFor(() -> row(list, "欧元美元") == null));

        // a deal whose symbol the list lacks: the hint, and the screen closes before its buttons read it
        Intent unknown = new Intent(main, DMResultCloseActivity.class).putExtra("dealAdd", new DealAdd());
        assertTrue(Robolectric.buildActivity(DMResultCloseActivity.class, unknown).setup().get().isFinishing());
    }

    @Test
    public void aVisitorWhoLogsInGetsThePositionTabs() throws Exception {
        // Launches as a visitor; the Trade tab then shows its guest zone instead of the position
        // lists.
        Activity main = StartCommand.launch(false, null);
        click(main.findViewById(R.id.ll_tabbar_trade));
        View trade = ((DMMainActivity) main).positionFragment.getView();
        assertEquals(View.VISIBLE, trade.findViewById(R.id.ll_guest_zone).getVisibility());
        assertTrue(StartCommand.login("13800138000", "abc123456", "real"));
        // The position list's views exist only after the login, so the test polls until
        // recycler_holder is found in the fragment's view.
        assertTrue(StartCommand.waitFor(() -> trade.findViewById(R.id.recycler_holder) != null));
        assertEquals(View.VISIBLE, trade.findViewById(R.id.fl_position_container).getVisibility());
        assertEquals(View.GONE, trade.findViewById(R.id.ll_guest_zone).getVisibility());
    }

    @Test
    public void pendingOrderIsModifiedAndCancelled() throws Exception {
        Activity main = tradeTab();
        // Switches the Trade tab to its pending orders, which have their own RecyclerView.
        click(main.findViewById(R.id.tv_position_tab_pending));
        RecyclerView list = main.findViewById(R.id.recycler_pending);
        assertTrue(StartCommand.waitFor(() -> row(list, "英镑美元") != null));
        click(row(list, "英镑美元"));
        Activity detail = nextOf(main);
        assertEquals(DMPendingDetailActivity.class, detail.getClass());
        // The last-price text stays empty until the detail screen gets a quote for the order's
        // symbol.
        assertTrue("live price", StartCommand.waitFor(() -> !text(detail, R.id.tv_last_price).isEmpty()));

        click(detail.findViewById(R.id.tv_update));
        // The intent that the detail screen started is built into a live activity, so the update
        // screen runs and can report back.
        ActivityController<DMUpdatePendingActivity> screen = Robolectric.buildActivity(DMUpdatePendingActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        Activity update = screen.get();
        ((EditText) update.findViewById(R.id.et_price)).setText("1.24900");
        click(update.findViewById(R.id.btn_submit));
        // The update screen finishes only after the gateway accepts the change, and it sets result
        // code 507.
        assertTrue(StartCommand.waitFor(update::isFinishing));
        assertEquals(507, shadowOf(update).getResultCode());
        screen.pause().stop().destroy(); // finished: gone, as on a device
        // Delivers 507 to the detail screen, which must then show the new price, with take-profit
        // still 未设置 (not set).
        shadowOf(detail).receiveResult(update.getIntent(), 507, null);
        assertEquals("1.24900", text(detail, R.id.tv_pending_price));
        assertEquals("未设置", text(detail, R.id.tv_take_profit_price));

        click(detail.findViewById(R.id.tv_cancel));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative));
        assertTrue(StartCommand.waitFor(detail::isFinishing));
        // The cancelled order, id 2001, must leave both the pending manager and the list.
        assertTrue(StartCommand.waitFor(() -> DMPendingManager.getInstance().getOrderById(2001) == null));
        assertTrue(StartCommand.waitFor(() -> row(list, "英镑美元") == null));
    }

    @Test
    public void closedDealsListByPeriodAndOpenTheirDetail() throws Exception {
        Activity main = tradeTab();
        RecyclerView holds = main.findViewById(R.id.recycler_holder);
        // The gold position is closed straight from its row's button, without opening its detail.
        assertTrue(StartCommand.waitFor(() -> row(holds, "现货黄金") != null));
        click(row(holds, "现货黄金").findViewById(R.id.tv_close));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative));
        Activity closed = nextOf(main);
        assertEquals(DMResultCloseActivity.class, closed.getClass());
        // The close price is the key used to find this deal among the closed deals.
        String closePrice = text(closed, R.id.tv_close_price);

        click(main.findViewById(R.id.tv_position_tab_closed));
        RecyclerView deals = main.findViewById(R.id.recycler_deal);
        // Waits for the default period's deals to load before switching to the recent week, where
        // the new deal must appear.
        assertTrue(StartCommand.waitFor(() -> deals.getChildCount() > 0));
        click(main.findViewById(R.id.tv_recent_week));
        assertTrue(StartCommand.waitFor(() -> row(deals, closePrice) != null));
        click(row(deals, closePrice));
        Activity detail = nextOf(main);
        assertEquals(DMDealDetailActivity.class, detail.getClass());
        // The detail loads asynchronously and prefixes the price with 平仓价： (close price).
        assertTrue(StartCommand.waitFor(() -> text(detail, R.id.tv_close_price).equals("平仓价：" + closePrice)));
        assertEquals("现货黄金", text(detail, R.id.tv_symbol_name));
    }

    /** Logs in to the real account and opens the order screen with the symbol detail's buy button. */
    private static Activity orderScreen(long symbolId) throws Exception {
        MyApplication.APP_STATUS = MyApplication.APP_STATUS_NORMAL; // as DMStartActivity sets it
        assertTrue(StartCommand.login("13800138000", "abc123456", "real"));
        // The symbol detail needs the group symbol for this id, which the manager holds only after
        // the login's data has arrived.
        assertTrue(StartCommand.waitFor(() -> DMManager.getInstance().getGroupSymbolBySymbolId(symbolId) != null));
        Activity detail = Robolectric.buildActivity(DMSymbolDetailActivity.class,
                new Intent().putExtra("symbolId", symbolId)).setup().get();
        click(detail.findViewById(R.id.tv_buy));
        Activity order = StartCommand.next(detail);
        assertNotNull(order);
        // A decimal point in the buy button shows that a live price has reached the order screen.
        assertTrue(StartCommand.waitFor(() -> text(order, R.id.tv_buy).contains(".")));
        return order;
    }

    /** The real account's main screen from the start, on the Trade tab. */
    private static Activity tradeTab() throws Exception {
        // Storing the account makes the launch log in with it instead of as a visitor.
        StartCommand.storeAccount("13800138000:abc123456");
        Activity main = StartCommand.launch(false, null);
        click(main.findViewById(R.id.ll_tabbar_trade));
        return main;
    }

    /** A tap, then the main looper runs (ButterKnife drops a second tap in the same frame). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks the position with the highest id, taken to be the newest; it returns null while the
     * manager holds none.
     */
    private static Position newest() {
        Position newest = null;
        for (Position p : DMPositionManager.getInstance().getPositions()) {
            if (newest == null || p.getId() > newest.getId()) {
                newest = p;
            }
        }
        return newest;
    }

    private static Activity nextOf(Activity from) throws Exception {
        // A one-slot array lets the lambda hand back the activity it found while waitFor keeps
        // polling.
        Activity[] next = new Activity[1];
        assertTrue(StartCommand.waitFor(() -> (next[0] = StartCommand.next(from)) != null));
        return next[0];
    }

    /** The list row showing the text, or null. */
    private static View row(RecyclerView list, String shown) {
        // Only the children the RecyclerView has laid out are searched. A row matches when one of
        // its collected texts equals the given text exactly.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            StartCommand.collect(list.getChildAt(i), texts);
            if (texts.contains(shown)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView, otherwise the cast throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        // Same lookup as above, within a single list row instead of a whole screen.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

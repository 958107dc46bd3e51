/*
 * Drives the market tab of the app under Robolectric against the local gateway and quote socket
 * servers that StartCommand starts once per class, and every test begins from a reset process.
 * openMarket stores an optional login, launches the app through StartCommand.launch and opens the
 * tab. pager and page then reach the tab's pages through whatever FragmentAdapter is current, and
 * text and texts read what the rows show. Every wait goes through waitFor, which idles the main
 * looper, so HTTP answers and socket quotes are handled before each assertion. HTTP calls the test
 * sends itself put their data or error message into answers, and answer takes them out in order.
 */
package com.fentaza.dmdemo;

import static com.fentaza.dmdemo.StartCommand.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.AccountProperties;
import com.fentaza.dm.http.bean.SelfSymbol;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMOrderActivity;
import com.fentaza.dmdemo.ui.activity.DMQuoteMoreActivity;
import com.fentaza.dmdemo.ui.activity.DMSymbolPropertyActivity;
import com.fentaza.dmdemo.ui.adapter.FragmentAdapter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** J10-J13: the market pages, the watchlist, the search and the symbol screens, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartCommand.App.class)
public class MarketTest {

    /**
     * Set by openMarket and read by pager and page through its market fragment, so openMarket must
     * run before either helper.
     */
    DMMainActivity main;

    /**
     * The servers are shared by every test in the class; app state is reset per test by
     * freshProcess instead.
     */
    @BeforeClass
    public static void startServers() {
        StartCommand.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartCommand.stopServers();
    }

    /**
     * Drops the SDK singletons, RxBus subscriptions and activity stack left by the previous test,
     * then sets the switcher back to "5".
     */
    @Before
    public void freshProcess() throws Exception {
        StartCommand.freshProcess();
    }

    /** Starts the app (with a stored login when account is NAME:PASSWORD) and opens the market tab. */
    void openMarket(String account) throws Exception {
        // An empty account, or one with no colon, stores nothing here, so the app starts without a
        // login unless -Daccount stored one.
        StartCommand.storeAccount(account);
        // false accepts the protocol dialog and null takes no pictures; launch returns the last
        // screen the app opened, which the cast expects to be the main screen.
        main = (DMMainActivity) StartCommand.launch(false, null);
        main.findViewById(R.id.ll_tabbar_quote).performClick();
        // The pages are built from data the server sends, so the tab is usable only once the
        // adapter holds at least one page.
        waitFor(() -> pager().getAdapter() != null && pager().getAdapter().getCount() > 0);
    }

    ViewPager pager() {
        // Looked up on every call rather than kept, because a login replaces the pager's adapter
        // with a new one.
        return main.marketFragment.getView().findViewById(R.id.view_pager);
    }

    /** Taps the title of page i and returns the page's view once built. */
    View page(int i) throws Exception {
        // The indicator's first child holds one title view per page in page order, so its child i
        // selects page i.
        ViewGroup tabs = main.marketFragment.getView().findViewById(R.id.tabpage_indicator);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        // read afresh each time: a login builds the pages again under a new adapter
        waitFor(() -> ((FragmentAdapter) pager().getAdapter()).getItem(i).getView() != null);
        return ((FragmentAdapter) pager().getAdapter()).getItem(i).getView();
    }

    /**
     * The visible, non-empty texts under v in depth-first order, in list form such as [a, b].
     */
    static String texts(View v) {
        List<String> texts = new ArrayList<>();
        StartCommand.collect(v, texts);
        return texts.toString();
    }

    /** The text of view id in row n of the list. */
    static String text(RecyclerView list, int n, int id) {
        // n counts the laid-out children, not adapter positions, so after a scroll row 0 is the
        // first row still shown.
        return ((TextView) list.getChildAt(n).findViewById(id)).getText().toString();
    }

    /** Pauses or resumes the screen as the system does when another one opens on it or closes. */
    static void life(Activity a, boolean resume) throws Exception {
        // performResume and performPause are not public on Activity, so they are reached by
        // reflection; the resume form takes a boolean and a string, passed as false and "test",
        // and the pause form takes nothing.
        Method m = resume ? Activity.class.getDeclaredMethod("performResume", boolean.class, String.class)
                : Activity.class.getDeclaredMethod("performPause");
        m.setAccessible(true);
        m.invoke(a, resume ? new Object[]{false, "test"} : new Object[0]);
    }

    /** The answers of the app's HTTP requests sent by the test: the data, or the error message. */
    final List<Object> answers = new ArrayList<>();

    /**
     * Waits up to waitFor's 10 s for the next answer and removes it; if none arrives, remove(0) on
     * the empty list throws and the test fails.
     */
    Object answer() throws Exception {
        waitFor(() -> !answers.isEmpty());
        return answers.remove(0);
    }

    /** The symbol ids of the session's watchlist on the server. */
    @SuppressWarnings("unchecked")
    String serverWatchlist() throws Exception {
        DMHttpService.getAccountSelfSymbol(new HttpCallBack<ArrayList<SelfSymbol>>() {
            @Override
            public void onSuccess(ArrayList<SelfSymbol> data) {
                answers.add(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                answers.add(errorMsg);
            }
        });
        List<String> ids = new ArrayList<>();
        // The cast assumes the call succeeded; an error message in the list fails here with a
        // ClassCastException.
        for (SelfSymbol item : (List<SelfSymbol>) answer()) {
            ids.add(item.getSymbolId());
        }
        // The ids come back in list string form, such as [4], which callers search with contains.
        return ids.toString();
    }

    @Test
    public void marketPagesShowLivePricesAndTheWholeTagOnMore() throws Exception {
        // Stored as the last real login, so the app signs in on its own during launch.
        openMarket("13800138000:abc123456");
        ViewPager pager = pager();
        assertEquals("自选", pager.getAdapter().getPageTitle(0));
        assertEquals("热门", pager.getAdapter().getPageTitle(pager.getAdapter().getCount() - 1));
        // the cards of 热门品种: three of its four symbols, then their prices and day's change
        View cards = page(pager.getAdapter().getCount() - 1);
        RecyclerView row = cards.findViewById(R.id.recycler_tag);
        // A change other than the "--" placeholder on the third card means its quote has arrived.
        assertTrue(waitFor(() -> row.getChildCount() == 3 && !text(row, 2, R.id.tv_change_percent).equals("--")));
        cards.findViewById(R.id.tv_more).performClick();
        // next builds and resumes the screen that main started last.
        Activity more = StartCommand.next(main);
        assertEquals(DMQuoteMoreActivity.class, more.getClass());
        RecyclerView list = more.findViewById(R.id.recycler_view);
        // The more screen lists all four symbols of the tag, not the three cards shown.
        assertTrue(waitFor(() -> list.getChildCount() == 4 && !text(list, 3, R.id.tv_buy_price).equals("--")));
        assertEquals("道琼斯指数", text(list, 3, R.id.tv_symbol_name));

        // a page scrolled down to its second tag: that tag's rows take the live prices
        RecyclerView tags = page(4).findViewById(R.id.recycler_quote);
        assertTrue(waitFor(() -> tags.getChildCount() == 2 && tags.getChildAt(0).getHeight() > 0));
        // Shrinking the outer list to one tag row's height and scrolling to position 1 leaves only
        // the second tag laid out, so the prices checked below belong to a row that scrolling
        // brought into view.
        tags.getLayoutParams().height = tags.getChildAt(0).getHeight();
        tags.requestLayout();
        tags.scrollToPosition(1);
        assertTrue(waitFor(() -> tags.getChildCount() == 1));
        RecyclerView second = tags.getChildAt(0).findViewById(R.id.recycler_tag);
        assertTrue(waitFor(() -> second.getChildCount() == 1));
        assertEquals("纳斯达克指数", text(second, 0, R.id.tv_symbol_name));
        String price = text(second, 0, R.id.tv_sell_price);
        // The sell price must change after it was first read, which only a later quote update can
        // cause.
        assertTrue(waitFor(() -> !text(second, 0, R.id.tv_sell_price).equals(price)));
    }

    @Test
    public void aPageTakesItsPricesAgainWhenTheUserComesBack() throws Exception {
        openMarket("13800138000:abc123456");
        RecyclerView forex = page(2).findViewById(R.id.recycler_tag);
        // 澳元美元 is neither held nor pending, so only the page's own subscription moves it
        assertTrue(waitFor(() -> forex.getChildCount() == 3 && !text(forex, 2, R.id.tv_sell_price).equals("--")));
        // Pausing main before the tap plays the system's part when the detail screen covers it;
        // resuming after finish should make the page subscribe to its prices again.
        life(main, false);
        forex.getChildAt(0).performClick();
        Activity detail = StartCommand.next(main);
        // The detail screen is finished only after it has shown its change, so its own
        // subscription ran first.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_change)).getText().length() > 0);
        detail.finish();
        life(main, true);
        // Read after the resume and then required to change, so quotes reach the page again.
        String price = text(forex, 2, R.id.tv_sell_price);
        assertTrue(waitFor(() -> !text(forex, 2, R.id.tv_sell_price).equals(price)));
    }

    @Test
    public void aVisitorLogsInFromTheWatchlistAndSeesTheirsWithPrices() throws Exception {
        // the demo account's watchlist on the server holds 澳元美元; then a visitor starts the app
        DMHttpService.getAccountProperties("13900139000", "demo123456", "demo", "86", new HttpCallBack<AccountProperties>() {
            @Override
            public void onSuccess(AccountProperties data) {
                answers.add(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                answers.add(errorMsg);
            }
        });
        // The demo login's token goes into the settings so that addSelfSymbol acts for that
        // account; it is cleared afterwards so the app starts as a visitor.
        SpUtils.getInstance().setToken(((AccountProperties) answer()).getAuthorization());
        DMHttpService.addSelfSymbol("5", new HttpCallBack<SelfSymbol>() {
            @Override
            public void onSuccess(SelfSymbol data) {
                answers.add(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                answers.add(errorMsg);
            }
        });
        // A SelfSymbol answer means the server took symbol id 5; an error message would fail this
        // check.
        assertTrue(answer() instanceof SelfSymbol);
        SpUtils.getInstance().setToken("");
        openMarket("");
        View watchlist = page(0);
        // With no watchlist the page shows its empty view, whose tap opens the login screen.
        watchlist.findViewById(R.id.ll_no_selfsymbol).performClick();
        Activity login = StartCommand.next(main);
        login.findViewById(R.id.tv_demo_login).performClick();
        // One 100 ms idle, so the work posted by the demo-login tap runs before the fields are
        // filled and the next click counts.
        waitFor(() -> true);
        ((EditText) login.findViewById(R.id.et_login_name)).setText("13900139000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("demo123456");
        login.findViewById(R.id.btn_login).performClick();
        // the pages are built again for the account; its watchlist comes with the day's change
        assertTrue(waitFor(() -> {
            RecyclerView list = page(0).findViewById(R.id.recycler);
            return list.isShown() && list.getChildCount() == 1 && !text(list, 0, R.id.tv_change_percent).equals("--");
        }));
        assertTrue(texts(page(0)).contains("澳元美元"));
    }

    @Test
    public void searchAddsToTheWatchlistAndRemovesFromIt() throws Exception {
        openMarket("13800138000:abc123456");
        main.marketFragment.getView().findViewById(R.id.iv_search).performClick();
        Activity search = StartCommand.next(main);
        ((EditText) search.findViewById(R.id.et_search)).setText("gbp");
        RecyclerView found = search.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> found.getChildCount() == 1));
        assertEquals("英镑美元", text(found, 0, R.id.tv_symbol_name));
        // The first tap adds the symbol; the button's text then switches to its added state.
        found.getChildAt(0).findViewById(R.id.tv_self_symbol).performClick();
        assertTrue(waitFor(() -> text(found, 0, R.id.tv_self_symbol).equals("已自选")));
        // The server's list now holds symbol id 4, the one just added.
        assertTrue(serverWatchlist().contains("4"));
        // The watchlist page on the main screen takes the addition as well.
        assertTrue(texts(page(0)).contains("英镑美元"));
        // A second tap on the same button removes the symbol, and the server's list must lose the
        // id.
        found.getChildAt(0).findViewById(R.id.tv_self_symbol).performClick();
        assertTrue(waitFor(() -> text(found, 0, R.id.tv_self_symbol).equals("+ 自选")));
        assertFalse(serverWatchlist().contains("4"));
    }

    @Test
    public void theSymbolScreenShowsPricesOrdersWatchesAndProperties() throws Exception {
        openMarket("13800138000:abc123456");
        RecyclerView metals = page(1).findViewById(R.id.recycler_tag);
        // Waits for both metal cards before tapping the first one.
        waitFor(() -> metals.getChildCount() == 2);
        metals.getChildAt(0).performClick();
        Activity detail = StartCommand.next(main);
        assertTrue(waitFor(() -> ((TextView) detail.findViewById(R.id.tv_change)).getText().toString().endsWith("%")));
        String buy = ((TextView) detail.findViewById(R.id.tv_buy)).getText().toString();
        // The buy text is a two-character label, a newline, then the price; substring(3) skips all
        // three characters, and the price must lie within 50 of 2350.
        assertTrue(buy.startsWith("买入\n") && Math.abs(Double.parseDouble(buy.substring(3)) - 2350) < 50);
        TextView watch = detail.findViewById(R.id.tv_self_symbol);
        // Only a change of text is required, whichever state the toggle started in.
        String before = watch.getText().toString();
        watch.performClick();
        assertTrue(waitFor(() -> !watch.getText().toString().equals(before)));

        detail.findViewById(R.id.tv_buy).performClick();
        // The order screen's intent is only read, not built; the buy button passes symbol id 1 and
        // direction 1.
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(DMOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1L, order.getLongExtra("symbolId", 0));
        assertEquals(1, order.getIntExtra("direction", 0));
        waitFor(() -> true); // ButterKnife takes one click per frame
        detail.findViewById(R.id.tv_property).performClick();
        // The property screen is started from detail, so next is asked about detail rather than
        // main.
        Activity property = StartCommand.next(detail);
        assertEquals(DMSymbolPropertyActivity.class, property.getClass());
        assertTrue(texts(property.getWindow().getDecorView()).contains("每手合约量：100,"));
    }
}

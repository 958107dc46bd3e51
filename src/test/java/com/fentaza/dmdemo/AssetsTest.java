/*
 * Checks the assets screen reached from the Mine tab: the figures it shows must agree with each
 * other, and its account switcher must move from the real account to the demo one and back.
 * Helpers read numbers out of the screen's TextViews, and the test waits on StartCommand.waitFor
 * while the screen refreshes from the gateway.
 */
package com.fentaza.dmdemo;

import static com.fentaza.dmdemo.StartCommand.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fentaza.dmdemo.ui.activity.DMAssetsActivity;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

/** J19: the assets screen from the Mine tab, and switching between the real and the demo account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartCommand.App.class)
public class AssetsTest {

    @BeforeClass
    public static void startServers() {
        StartCommand.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartCommand.stopServers();
    }

    @Before
    public void freshProcess() throws Exception {
        StartCommand.freshProcess();
    }

    static double number(Activity a, int id) {
        // The percent sign is dropped so a margin level shown as a percentage parses too.
        return Double.parseDouble(((TextView) a.findViewById(id)).getText().toString().replace("%", ""));
    }

    /** The account's balance as the screen shows it: equity less the floating P/L. */
    static double balance(Activity a) {
        // Rounding to two places makes the result exact for comparison: equity 10012.35 less a P/L
        // of 12.35 gives 10000.0, which the waits below compare with ==.
        return Math.round((number(a, R.id.tv_equity) - number(a, R.id.tv_profit_loss)) * 100) / 100.0;
    }

    static String type(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_account_type)).getText().toString();
    }

    @Test
    public void assetsShowTheAccountAndSwitchToDemoAndBack() throws Exception {
        StartCommand.storeAccount("13800138000:abc123456");
        DMMainActivity main = (DMMainActivity) StartCommand.launch(false, null);
        main.findViewById(R.id.ll_tabbar_mine).performClick();
        waitFor(() -> true);
        main.mineFragment.getView().findViewById(R.id.rl_assets).performClick();
        Activity assets = StartCommand.next(main);
        assertEquals(DMAssetsActivity.class, assets.getClass());
        assertEquals("真实账户", type(assets));
        // The stored login's real account holds a balance of 10000.
        assertEquals(10000, balance(assets), 0.001);
        // two positions (100 XAUUSD near 2350, 20000 EURUSD near 1.085) at leverage 100
        double margin = number(assets, R.id.tv_margin);
        // The margin depends on live-looking prices, so only a range is checked.
        assertTrue(margin > 2500 && margin < 2650);
        // The tolerance of 0.011 allows for each value being rounded to two places on screen.
        assertEquals(number(assets, R.id.tv_equity) - margin, number(assets, R.id.tv_margin_available), 0.011);
        assertEquals(number(assets, R.id.tv_equity) / margin * 100, number(assets, R.id.tv_margin_level), 0.011);

        // The account view opens a popup window, whose demo item switches accounts.
        assets.findViewById(R.id.as_view).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_popup_demo_account).performClick();
        assertTrue(waitFor(() -> "模拟账户".equals(type(assets)) && balance(assets) == 100000));
        // On the demo account the open-real button shows, and tapping it switches back to the real
        // account.
        assertEquals(View.VISIBLE, assets.findViewById(R.id.btn_open_real).getVisibility());

        waitFor(() -> true);
        assets.findViewById(R.id.btn_open_real).performClick();
        assertTrue(waitFor(() -> "真实账户".equals(type(assets)) && balance(assets) == 10000));
    }
}

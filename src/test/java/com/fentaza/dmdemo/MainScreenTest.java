/*
 * Exercises the main screen under Robolectric: switching tabs, routing from the web bridge and
 * from screens that return results, the H5 home and other web pages, deposit, and the CMS popup,
 * envelope and banners. Each test goes through start(), which opens the launcher screen, accepts
 * its protocol dialog and takes the main screen it starts. Since Robolectric neither starts
 * activities nor returns results on its own, opened() and back() do both by hand, and await()
 * idles the main looper while the app talks to the gateway. Web pages are read through
 * Robolectric's shadow of the platform WebView inside the smtt wrapper, and the JsTojava bridge is
 * called directly as page scripts would.
 */
package com.fentaza.dmdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentaza.dm.http.bean.CmsMineItemBean;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.manager.DMCmsManager;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMPushListActivity;
import com.fentaza.dmdemo.ui.activity.DMStartActivity;
import com.fentaza.dmdemo.ui.activity.DMSymbolDetailActivity;
import com.fentaza.dmdemo.ui.common.JsTojava;
import com.fentaza.dmdemo.ui.view.CustomDialog4;
import com.fentaza.dmdemo.ui.view.HomeAdDialog;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** J5-J9: the main screen's tabs and routing, the H5 home, web pages and their bridge, money pages, CMS marketing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartCommand.App.class)
public class MainScreenTest {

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

    /** Starts the app from its launcher screen, accepts the protocol and returns the main screen. */
    static DMMainActivity start() throws Exception {
        Activity start = Robolectric.buildActivity(DMStartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        return (DMMainActivity) opened(start);
    }

    /** Idles the main looper until the condition holds or 30 s pass (the start runs against real sockets). */
    static boolean await(Callable<Boolean> condition) throws Exception {
        // Tries StartCommand.waitFor up to three times, stopping at the first success, so the
        // condition gets three of its timeouts.
        return StartCommand.waitFor(condition) || StartCommand.waitFor(condition) || StartCommand.waitFor(condition);
    }

    /** The screen the activity opens next, created and resumed. */
    static Activity opened(Activity from) throws Exception {
        // Waits until the activity has started another before StartCommand.next takes that one.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return StartCommand.next(from);
    }

    static android.webkit.WebView webView(View root) {
        // The wrapper's inner view is the platform WebView here, which Robolectric's shadow can
        // read for loaded URLs and registered bridges.
        return (android.webkit.WebView) ((WebView) root.findViewById(R.id.web_view)).getView();
    }

    /** The page's JS bridge, as the page's scripts reach it under "JsHook". */
    static JsTojava bridge(View root) {
        return (JsTojava) shadowOf(webView(root)).getJavascriptInterface("JsHook");
    }

    static String loaded(Activity page) {
        return shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /** Hands a finished screen's result to the screen that opened it, as the system does. */
    static void back(Activity page, Activity opener) throws Exception {
        await(page::isFinishing);
        // The opener receives the page's own result code and intent, the same pair the system
        // would deliver.
        shadowOf(opener).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsAndScreensReturningResultCodesPickThePage() throws Exception {
        StartCommand.storeAccount("13800138000:abc123456");
        DMMainActivity main = start();
        // After login the app reports a value for account 60010001 to the gateway, and the test
        // waits until the gateway has it.
        await(() -> "00".equals(StartCommand.gateway.oaidOf("60010001")));
        assertEquals("00", StartCommand.gateway.oaidOf("60010001"));
        assertEquals("0", SpUtils.getInstance().getApprovalStatus());

        main.findViewById(R.id.ll_tabbar_quote).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mHomeFragment.isHidden());
        assertFalse(main.marketFragment.isHidden());

        // The bridge call opens the activity page over the main screen, as a script in the home
        // page would.
        bridge(main.mHomeFragment.getView()).appOpenNewpage(StartCommand.gateway.url() + "/h5/activity", "活动");
        Activity page = opened(main);
        // Going to the deal list from the page finishes it with a result that, once handed back,
        // selects the trade tab on its closed-orders sub-tab.
        bridge(page.getWindow().getDecorView()).appGoDealList();
        back(page, main);
        assertTrue(main.marketFragment.isHidden());
        assertFalse(main.positionFragment.isHidden());
        assertFalse(main.positionFragment.dmClosedFragment.isHidden());
    }

    @Test
    public void theHomeTabShowsTheCmsHomeAndItsMessageEntryOpensThePushList() throws Exception {
        StartCommand.storeAccount("13800138000:abc123456");
        DMMainActivity main = start();
        String home = shadowOf(webView(main.mHomeFragment.getView())).getLastLoadedUrl();
        // The home page is loaded with the app name and the stored token in its query, followed by
        // more parameters.
        assertTrue(home, home.startsWith(StartCommand.gateway.url() + "/h5/index.html?app=ix_app_orig&authorization="
                + SpUtils.getInstance().getToken() + "&"));

        main.mHomeFragment.getView().findViewById(R.id.tv_home_msg).performClick();
        Activity push = opened(main);
        assertEquals(DMPushListActivity.class, push.getClass());
        // The push list screen loads the gateway's message-box page.
        assertEquals(StartCommand.gateway.url() + "/h5/msgbox", loaded(push));
    }

    @Test
    public void aWebPageShowsItsTitleAndItsScriptsReadTheAccountAndLogIn() throws Exception {
        DMMainActivity main = start();
        bridge(main.mHomeFragment.getView()).appOpenNewpage(StartCommand.gateway.url() + "/h5/activity", "活动");
        Activity page = opened(main);
        assertEquals("活动", page.getTitle().toString());
        assertEquals(StartCommand.gateway.url() + "/h5/activity", loaded(page));

        JsTojava js = bridge(page.getWindow().getDecorView());
        assertTrue(js.appAccountInfo().contains("\"authorization\":\"" + SpUtils.getInstance().getToken() + "\""));
        // a visitor's page asks for the push list on the bridge's own thread: a dialog asks them to register
        Thread bridgeThread = new Thread(js::appGoPushList);
        bridgeThread.start();
        bridgeThread.join();
        // The bridge call posts its dialog from another thread, so the main looper is idled to
        // show it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.register_first),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // Logging in from the page signs in to 60010001 and closes the page.
        js.appAccountLogin("86", "13800138000", "abc123456", "");
        assertTrue(await(page::isFinishing));
        assertEquals("60010001", DMLoginManager.getInstance().accountNo);
    }

    @Test
    public void depositFromTheMineTabOpensTheAddressTheServerGives() throws Exception {
        StartCommand.storeAccount("13800138000:abc123456");
        DMMainActivity main = start();
        main.findViewById(R.id.ll_tabbar_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.mineFragment.getView().findViewById(R.id.tv_deposit).performClick();
        Activity page = opened(main);
        assertEquals(main.getString(R.string.deposit), page.getTitle().toString());
        // The deposit address carries the account number as a query parameter.
        assertEquals(StartCommand.gateway.url() + "/h5/pay/deposit?accountNo=60010001", loaded(page));
    }

    @Test
    public void theHomePopupAndTheEnvelopeFollowTheirCmsAction() throws Exception {
        DMMainActivity main = start();
        // The CMS popup shows on the main screen after start, and tapping its image opens the
        // register page.
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeAdDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_home_ad).performClick();
        assertEquals(StartCommand.gateway.url() + "/h5/register", loaded(opened(main)));

        // Focus is given by hand; the envelope shows once the window has it.
        main.onWindowFocusChanged(true);
        View envelope = main.findViewById(R.id.rl_envelope);
        assertEquals(View.VISIBLE, envelope.getVisibility());
        envelope.performClick();
        assertEquals(StartCommand.gateway.url() + "/h5/register", loaded(opened(main)));
    }

    @Test
    public void theWatchlistBannerFollowsItsCmsAction() throws Exception {
        DMMainActivity main = start();
        main.findViewById(R.id.ll_tabbar_quote).performClick();
        View page = main.marketFragment.getView();
        assertTrue(await(() -> page.findViewById(R.id.ad_view) != null
                && page.findViewById(R.id.ad_view).getVisibility() == View.VISIBLE));
        ViewGroup ad = page.findViewById(R.id.ad_view);
        // The pager holding the banner images sits two levels inside the ad view.
        ViewGroup pager = (ViewGroup) ((ViewGroup) ad.getChildAt(0)).getChildAt(0);
        await(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DMSymbolDetailActivity.class.getName(), next.getComponent().getClassName());
        // The banner's action opens the symbol detail screen for product 1.
        assertEquals(1L, next.getLongExtra("symbolId", 0));

        // a product action whose id is empty or not a number opens nothing, from the CMS or the Mine menu
        DMCmsManager.getInstance().handleAction(main, "gotoProduct,");
        DMCmsManager.getInstance().handleAction(main, "gotoProduct,null");
        DMCmsManager.getInstance().handleMineAction(main, new Gson().fromJson(
                "{\"indentifier\":\"product\",\"href\":\"gotoProduct\",\"other_href\":\"\"}", CmsMineItemBean.class));
        // None of the three actions started a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tappingTheSplashAdOpensItsPageOverTheMainScreen() throws Exception {
        Activity start = Robolectric.buildActivity(DMStartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The skip button shows once the splash ad is on screen, and only then is the ad tapped.
        await(() -> start.findViewById(R.id.ll_skip).getVisibility() == View.VISIBLE);
        start.findViewById(R.id.iv_splash).performClick();
        Activity main = opened(start);
        // Tapping the ad starts the main screen, which then opens the ad's page.
        assertEquals(StartCommand.gateway.url() + "/h5/activity", loaded(opened(main)));
    }

    @Test
    public void aVerifiedAccountGetsItsMilestonePopup() throws Exception {
        StartCommand.storeAccount("60010003:hk123456");
        DMMainActivity main = start();
        // The account 60010003 has an approval status of "1", and its popup shows after start.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog4));
        assertEquals("1", SpUtils.getInstance().getApprovalStatus());
    }

    @Test
    public void theMainScreenRebuiltAfterARotationTakesBackItsPages() throws Exception {
        StartCommand.storeAccount("13800138000:abc123456");
        // Recreating the activity rebuilds it as a rotation would, and the tabs must then find the
        // pages the system restored.
        DMMainActivity again = (DMMainActivity) StartCommand.recreate(start());
        again.findViewById(R.id.ll_tabbar_quote).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.marketFragment.isHidden());
        assertTrue(again.mHomeFragment.isHidden());
        // the trade page's three tabs, once each
        assertEquals(3, again.positionFragment.getChildFragmentManager().getFragments().size());
    }
}

/*
 * Drives the app's launch under Robolectric and checks where it ends up. Before each test,
 * StartCommand.freshProcess resets the process. Each test then sets up the gateway's answers, the
 * stored account or the DMConfig URLs, calls StartCommand.launch and asserts the class of the
 * activity it returns, along with the login and preference state. The servers are started once for
 * the whole class. The ad-skip test steps the main looper by hand so it can act inside the ad's
 * one-second delay.
 */
package com.fentaza.dmdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.mj.MJWebPageActivity;
import com.fentaza.dmdemo.mj.MjGuideActivity;
import com.fentaza.dmdemo.ui.activity.DMLoginActivity;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMStartActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * J1-J3: the app's start, from DMStartActivity to the screen the switcher and the stored login
 * lead to, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartCommand.App.class)
public class StartTest {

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

    @Test
    public void acceptingTheProtocolLeadsToTheMainScreenAsAVisitor() throws Exception {
        // The first argument false accepts the protocol dialog; the refusal test passes true and
        // ends on a finishing start screen.
        Activity last = StartCommand.launch(false, null);
        assertEquals(DMMainActivity.class, last.getClass());
        assertTrue(DMLoginManager.getInstance().hasGuest());
        assertTrue(SpUtils.getInstance().IsReadProtocl());
    }

    @Test
    public void refusingTheProtocolClosesTheApp() throws Exception {
        Activity last = StartCommand.launch(true, null);
        assertEquals(DMStartActivity.class, last.getClass());
        assertTrue(last.isFinishing());
    }

    @Test
    public void aStoredAccountLogsInAsThatAccount() throws Exception {
        // The account is stored as phone and password joined by a colon, and the login it triggers
        // is checked by the account number the gateway gives back.
        StartCommand.storeAccount("13800138000:abc123456");
        Activity last = StartCommand.launch(false, null);
        assertEquals(DMMainActivity.class, last.getClass());
        assertEquals("60010001", DMLoginManager.getInstance().accountNo);
    }

    @Test
    public void skippingInTheSecondBeforeTheAdShowsLeavesTheClosedStartScreenAlone() throws Exception {
        // the ad's picture is in Glide's memory, as after an earlier start: it arrives with the CMS config
        final List<Bitmap> cached = new ArrayList<>();
        Glide.with(RuntimeEnvironment.getApplication()).load(StartCommand.gateway.url() + "/img/splash.png").asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        cached.add(bitmap);
                    }
                });
        // waitFor blocks until Glide's callback has delivered the bitmap, so the picture is cached
        // before the start screen asks for it.
        assertTrue(StartCommand.waitFor(() -> !cached.isEmpty()));
        // The screen is built by hand instead of through launch, so the test can stop at the
        // moment the login completes rather than at the final screen.
        ActivityController<DMStartActivity> start = Robolectric.buildActivity(DMStartActivity.class).setup();
        StartCommand.screens.add(start);
        // Accepts the protocol dialog that the start screen shows on setup.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // the clock stands still until the login is done: the ad shows one second after the config
        long end = System.currentTimeMillis() + 10000;
        // idle runs only tasks that are already due and leaves the paused clock alone, so the ad's
        // delayed task stays queued while the 20 ms sleeps let the login's network replies arrive,
        // for at most ten seconds.
        while (!start.get().loginOK && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Skip is tapped while the ad's task is still pending, one simulated second away.
        start.get().findViewById(R.id.ll_skip).performClick();
        assertEquals(DMMainActivity.class, StartCommand.next(start.get()).getClass());
        // Advancing the clock one second lets the ad's task run after the skip; the click listener
        // must stay unset on the splash image of the finished screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(start.get().findViewById(R.id.iv_splash).hasOnClickListeners());
    }

    @Test
    public void aConfigOrSwitcherAnswerThatCannotBeReadStillLeadsToTheMainScreen() throws Exception {
        // Only the switcher URL is saved here for restoring in the finally block.
        String switcher = DMConfig.SWITCHER_URL;
        try {
            // the config check's answer is not JSON
            DMConfig.CHECK_CONFIG_URL = StartCommand.gateway.url() + "/img/splash.png";
            assertEquals(DMMainActivity.class, StartCommand.launch(false, null).getClass());
            // the config is up to date; the switcher is not found, then answers without its config
            for (String path : new String[]{"/platform/switcher/none", "/customConfig.json"}) {
                StartCommand.freshProcess();
                RuntimeEnvironment.getApplication().onCreate(); // a next start reads the stored CMS config
                ShadowDialog.getLatestDialog().dismiss(); // the last main screen's popup
                // A config date of Long.MAX_VALUE marks the stored config as current, so the
                // launch moves on to the switcher.
                SpUtils.getInstance().setConfigDate(Long.MAX_VALUE);
                DMConfig.SWITCHER_URL = StartCommand.gateway.url() + path;
                // The path is the assertion message, which names the iteration that failed.
                assertEquals(path, DMMainActivity.class, StartCommand.launch(false, null).getClass());
            }
        } finally {
            DMConfig.SWITCHER_URL = switcher;
        }
    }

    @Test
    public void switcherOneSendsAVisitorToLogIn() throws Exception {
        // The approval state set on the gateway picks the screen a visitor reaches: 1 leads to
        // login here, 0 to the guide, 3 to the web page.
        StartCommand.gateway.setApprovalState("1");
        assertEquals(DMLoginActivity.class, StartCommand.launch(false, null).getClass());
    }

    @Test
    public void reviewStateOpensTheGuide() throws Exception {
        StartCommand.gateway.setApprovalState("0");
        assertEquals(MjGuideActivity.class, StartCommand.launch(false, null).getClass());
    }

    @Test
    public void anotherStateOpensTheH5Face() throws Exception {
        StartCommand.gateway.setApprovalState("3");
        Activity last = StartCommand.launch(false, null);
        assertEquals(MJWebPageActivity.class, last.getClass());
        // The web page's address travels in the webUrl extra and is built on the gateway's own
        // URL.
        assertEquals(StartCommand.gateway.url() + "/h5/index.html", last.getIntent().getStringExtra("webUrl"));
    }
}

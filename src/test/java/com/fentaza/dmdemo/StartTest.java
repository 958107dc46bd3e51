package com.fentaza.dmdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        StartCommand.storeAccount("13800138000:abc123456");
        Activity last = StartCommand.launch(false, null);
        assertEquals(DMMainActivity.class, last.getClass());
        assertEquals("60010001", DMLoginManager.getInstance().accountNo);
    }

    @Test
    public void switcherOneSendsAVisitorToLogIn() throws Exception {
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
        assertEquals(StartCommand.gateway.url() + "/h5/index.html", last.getIntent().getStringExtra("webUrl"));
    }
}

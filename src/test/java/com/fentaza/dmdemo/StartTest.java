package com.fentaza.dmdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.websocket.QuoteClient;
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

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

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

    /** Each test is a first start: the SDK's singletons from an earlier test are dropped. */
    @Before
    public void freshProcess() throws Exception {
        QuoteClient.getInstance().closeWs();
        for (String name : new String[]{"com.fentaza.dm.utils.SpUtils", "com.fentaza.dm.websocket.QuoteClient",
                "com.fentaza.dm.manager.DMLoginManager", "com.fentaza.dm.manager.DMManager",
                "com.fentaza.dm.manager.DMAssetsManager", "com.fentaza.dm.manager.DMPositionManager",
                "com.fentaza.dm.manager.DMPendingManager", "com.fentaza.dm.manager.DMDealManager",
                "com.fentaza.dmdemo.manager.DMCmsManager", "com.fentaza.dmdemo.manager.DMMessageManager"}) {
            Class<?> cls = Class.forName(name);
            for (Field f : cls.getDeclaredFields()) {
                if (f.getType() == cls && Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        StartCommand.storeSettings();
        StartCommand.gateway.setApprovalState("5");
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

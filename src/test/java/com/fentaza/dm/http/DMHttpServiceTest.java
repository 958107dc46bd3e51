/*
 * Exercises DMHttpService.getAccountProperties against a GatewayServer started once for the whole
 * class, with a correct password, a password already passed through PasswordEncoder, and a wrong
 * one. Every test goes through login, which points DMConfig.HTTP_URL at that server and loads the
 * error-code map from the app's err_code.json asset into HttpUtils.errCodeMap. It then runs the
 * call and spins the Robolectric main looper until one of the two callback slots is filled. The
 * server is shared static state, started in startServer before any test and stopped only after all
 * of them.
 */
package com.fentaza.dm.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.bean.AccountProperties;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManagerTest;
import com.fentaza.dm.utils.PasswordEncoder;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.util.Map;

import gateway.GatewayServer;

/**
 * DMHttpService against the gateway stand-in: the reply envelope, the payload type and the error
 * messages from assets/err_code.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DMLoginManagerTest.TestApp.class)
public class DMHttpServiceTest {

    /**
     * Shared by every test in the class. It is set in startServer and stopped in stopServer, so a
     * test must not stop it itself.
     */
    private static GatewayServer gateway;

    @BeforeClass
    public static void startServer() {
        gateway = GatewayServer.start();
    }

    @AfterClass
    public static void stopServer() {
        gateway.stop();
    }

    /** Calls getAccountProperties and idles the main looper until the callback ran. */
    private static Object[] login(String account, String password) throws Exception {
        // Reset on every call because the field is static and the other test classes here set it
        // to their own server's url.
        DMConfig.HTTP_URL = gateway.url();
        // The wrong-password test relies on this map, since it expects code 1002 paired with the
        // message read from err_code.json.
        HttpUtils.errCodeMap = new Gson().fromJson(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("err_code.json"), "UTF-8"), Map.class);
        // Slot 0 receives the AccountProperties on success and slot 1 the "code:msg" string on
        // failure. An array is used because the anonymous callback can only write through an
        // effectively final variable.
        final Object[] result = new Object[2];
        DMHttpService.getAccountProperties(account, password, "real", "86", new HttpCallBack<AccountProperties>() {
            @Override
            public void onSuccess(AccountProperties data) {
                result[0] = data;
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                result[1] = errorCode + ":" + errorMsg;
            }
        });
        // Robolectric's main looper runs only when idled, so the loop idles it every 20 ms for up
        // to 10 s. On timeout both slots stay null and the caller's assertion on the slot fails.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && result[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result;
    }

    @Test
    public void rightPasswordReturnsTheAccountsProperties() throws Exception {
        AccountProperties properties = (AccountProperties) login("13800138000", "abc123456")[0];
        assertNotNull(properties);
        assertEquals("60010001", properties.getToKenCompanyInfoVo().getAccountNo());
        assertNotNull(properties.getAuthorization());
    }

    @Test
    public void encodedPasswordIsSentAsItIs() throws Exception {
        // The encoded form is the same value DMLoginManagerTest finds stored by SpUtils after a
        // login, and the call must succeed with it passed unchanged.
        String encoded = PasswordEncoder.Encrypt("abc123456");
        AccountProperties properties = (AccountProperties) login("13800138000", encoded)[0];
        assertNotNull(properties);
    }

    @Test
    public void wrongPasswordEndsInOnFailureWithTheMappedMessage() throws Exception {
        // login builds the failure text as errorCode + ":" + errorMsg, so this compares both the
        // code and the message mapped from err_code.json.
        assertEquals("1002:密码错误", login("13800138000", "wrong-pass")[1]);
    }
}

package com.fentaza.dmdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentaza.dm.base.AppActivities;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.HttpUtils2;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.PasswordEncoder;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dmdemo.ui.activity.DMStartActivity;
import com.fentaza.dmdemo.ui.base.MyApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import gateway.GatewayData;
import gateway.GatewayServer;
import gateway.QuoteSocketServer;
import io.reactivex.disposables.Disposable;

/**
 * The start command (see README): starts the stand-ins, points the app's stored settings at them,
 * launches the app from its launcher activity, accepts the protocol dialog as a first-time user
 * would and follows the screens it opens, writing a picture and the texts of each under
 * target/screens. Arguments: -Dswitcher=STATE (default 5), -Daccount=NAME:PASSWORD (a stored
 * login; none by default), -Drefuse=true (refuse the protocol).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartCommand.App.class)
public class StartCommand {

    static GatewayServer gateway;
    static QuoteSocketServer socket;
    /** The screens that launch and next built, until they are destroyed. */
    static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** MyApplication, started once to store the settings and again to read them, as a next start would. */
    public static class App extends MyApplication {
        @Override
        public void onCreate() {
            super.onCreate();
            storeSettings();
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServers() {
        GatewayData data = GatewayData.load();
        gateway = GatewayServer.start(data);
        socket = QuoteSocketServer.start(data);
        gateway.setSocketUrl(socket.url());
        gateway.setApprovalState(System.getProperty("switcher", "5"));
    }

    @AfterClass
    public static void stopServers() {
        socket.shutdown();
        gateway.stop();
        HttpUtils2.setRedirectUrl(null);
    }

    static void storeSettings() {
        HttpUtils2.setRedirectUrl(gateway.url());
        DMConfig.CHECK_CONFIG_URL = gateway.url() + "/api/app/checkConfig";
        DMConfig.CHECK_UPDATE_URL = gateway.url() + "/api/app/checkVersion";
        SpUtils sp = SpUtils.getInstance();
        sp.setHttpUrl(gateway.url());
        sp.setWsUrl(socket.url());
        sp.setCmsUrl(gateway.url() + "/platform/appconfig/conf.json");
        sp.setSwitcherUrl(gateway.url() + "/platform/switcher/dzg1.json");
        storeAccount(System.getProperty("account", ""));
    }

    /** Stores NAME:PASSWORD as the last real login, as DMLoginManager keeps it. */
    static void storeAccount(String account) {
        if (account.contains(":")) {
            String name = account.substring(0, account.indexOf(':'));
            SpUtils sp = SpUtils.getInstance();
            sp.setLoginName(name);
            sp.setLoginPassword(name, PasswordEncoder.Encrypt(account.substring(account.indexOf(':') + 1)));
            sp.setLoginType(name, "real");
        }
    }

    /**
     * A first start of the process for a test: the SDK's singletons from an earlier test are
     * dropped, the settings stored again and the switcher set back to "5".
     */
    static void freshProcess() throws Exception {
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
        // ButterKnife ignores clicks until its re-enable, posted to the main looper, has run: an
        // earlier test that ended right after a click would leave every later click ignored.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The screens an earlier test left showing are never destroyed: drop their RxBus subscriptions,
        // or they would handle this test's events (Login_suc...) with that test's dropped singletons.
        Field subjects = RxBus.class.getDeclaredField("subjects");
        subjects.setAccessible(true);
        synchronized (RxBus.getInstance()) {
            ((java.util.Map<?, ?>) subjects.get(RxBus.getInstance())).clear();
        }
        // nor are they in the activity stack that decides which screen is on top
        Field activities = AppActivities.class.getDeclaredField("activities");
        activities.setAccessible(true);
        ((List<?>) activities.get(AppActivities.getSingleton())).clear();
        screens.clear();
        storeSettings();
        gateway.setApprovalState("5");
    }

    /** Logs in through the SDK as the screens do ("real", "demo" or "visitor"); true on Login_suc. */
    static boolean login(String name, String password, String type) throws Exception {
        final List<String> done = new ArrayList<>();
        Disposable suc = RxBus.getInstance().register("Login_suc", String.class).subscribe(done::add);
        Disposable fail = RxBus.getInstance().register("Login_Fail", String.class).subscribe(m -> done.add("fail"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DMLoginManager.getInstance().login(activity, "86", name, password, type);
        waitFor(() -> !done.isEmpty());
        suc.dispose();
        fail.dispose();
        return !done.isEmpty() && !done.contains("fail");
    }

    /** Idles the main looper until the condition holds or 10 s pass; returns the condition. */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            destroyFinished();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The screen the activity started last, created and resumed, or null. */
    static Activity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, next).setup();
            screens.add(screen);
            destroyFinished();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen rebuilt, as after a rotation: the new instance, its fragments restored. */
    static Activity recreate(Activity screen) {
        for (ActivityController<? extends Activity> controller : screens) {
            if (controller.get() == screen) {
                return controller.recreate().get();
            }
        }
        throw new IllegalStateException("not a screen of this test");
    }

    /**
     * Destroys the finished screens (pause, stop, destroy), as a device does once the screen
     * beneath or the next one shows. While every screen has finished, the app is about to open
     * the next, so they wait for it.
     */
    static void destroyFinished() {
        boolean showing = false;
        for (ActivityController<? extends Activity> screen : screens) {
            showing |= !screen.get().isFinishing();
        }
        for (Iterator<ActivityController<? extends Activity>> it = screens.iterator(); showing && it.hasNext(); ) {
            ActivityController<? extends Activity> screen = it.next();
            if (screen.get().isFinishing()) {
                it.remove();
                screen.close();
            }
        }
    }

    @Test
    public void run() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity last = launch(Boolean.getBoolean("refuse"), dir);
        System.out.println("start command: last screen " + last.getClass().getSimpleName()
                + (last.isFinishing() ? " (finished)" : ""));
    }

    /**
     * Launches DMStartActivity, answers the protocol dialog if it shows and follows each screen
     * the app opens until none opens for 15 s; returns the last. With a dir, pictures each.
     */
    static Activity launch(boolean refuse, File dir) throws Exception {
        ActivityController<DMStartActivity> start = Robolectric.buildActivity(DMStartActivity.class).setup();
        screens.add(start);
        Activity current = start.get();
        Dialog protocol = ShadowDialog.getLatestDialog();
        if (protocol != null && protocol.isShowing()) {
            if (dir != null) {
                picture(protocol.getWindow().getDecorView(), new File(dir, "00-protocol"));
            }
            protocol.findViewById(refuse ? R.id.btn_refuse : R.id.btn_ok).performClick();
        }
        int n = 1;
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            destroyFinished();
            Thread.sleep(20);
            Activity opened = next(current);
            if (opened == null) {
                continue;
            }
            current = opened;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (dir != null) {
                picture(current.getWindow().getDecorView(), new File(dir, String.format("%02d-%s", n++, current.getClass().getSimpleName())));
            }
            end = System.currentTimeMillis() + 15000;
        }
        return current;
    }

    /** Writes NAME.png and NAME.txt (the texts the screen shows). */
    static void picture(View root, File name) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(name.getPath() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        try (PrintWriter w = new PrintWriter(name.getPath() + ".txt", "UTF-8")) {
            for (String t : texts) {
                w.println(t);
            }
        }
        System.out.println("start command: " + name.getName() + " " + texts);
    }

    static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && !TextUtils.isEmpty(((TextView) v).getText())) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}

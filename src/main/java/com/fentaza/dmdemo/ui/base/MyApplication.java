/*
 * Sets up the process-wide application object. onCreate stores the instance in a static field. It
 * then fills DMConfig with server addresses, domain lists and CMS settings, preferring values
 * saved in SpUtils and otherwise using built-in defaults. initSDK, which onCreate does not call,
 * starts the X5 WebView core and Bugly crash reporting. It also registers a listener that shuts
 * the app down when it goes to the background. Static helpers expose the stored instance as a
 * Context and can restart the app at DMStartActivity in a fresh task.
 */
package com.fentaza.dmdemo.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.fentaza.dm.base.AppActivities;
import com.fentaza.dm.base.DMApplication;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.http.JsonErrorException;
import com.fentaza.dm.http.JsonUtils;
import com.fentaza.dm.http.bean.CmsConfigBean;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dmdemo.BuildConfig;
import com.fentaza.dmdemo.manager.DMCmsManager;
import com.fentaza.dmdemo.ui.activity.DMStartActivity;
import com.fentaza.dmdemo.utils.ForegroundCallbacks;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MyApplication extends DMApplication {

    /**
     * Null until onCreate assigns it. getAppContext, and anything built on it such as AppColor's
     * static fields, must not run before the application is created.
     */
    public static MyApplication context;

    public static final int APP_STATUS_KILLED = 0;
    public static final int APP_STATUS_NORMAL = 1;
    /**
     * Starts as APP_STATUS_KILLED, and nothing in this class sets it to APP_STATUS_NORMAL.
     */
    public static int APP_STATUS = APP_STATUS_KILLED;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("-------APP启动！-------");
        Logger.d("-------APP启动！-------");
        Logger.d("-------APP启动！-------");

        // Assigned before initDMConfig, so getAppContext already returns this instance while
        // configuration loads.
        context = this;

        initDMConfig();
    }

    private void initBomb() {
    }

    public void initSDK() {
        Logger.d("-------初始化SDK-------");
        Logger.d("-------初始化SDK-------");
        Logger.d("-------初始化SDK-------");

        initTbsX5();
        initBugly();
        initUmeng();
        initBomb();

        // init runs before get() so that the listener attaches to the callbacks set up for this
        // application.
        ForegroundCallbacks.init(this);
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
            }

            @Override
            public void onBecameBackground() {
                // 进入后台时关闭行情连接并退出进程
                QuoteClient.getInstance().closeWs();
                AppActivities.getSingleton().finishAllActivities();
                // Runs only after the socket is closed and every activity is finished. The process
                // ends here, so onBecameForeground never fires for it, and the next launch goes
                // through onCreate again.
                System.exit(0);
            }
        });
    }

    public static Context getAppContext() {
        return context;
    }

    @Override
    public Context getContext() {
        return getAppContext();
    }

    private void initTbsX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Logger.i("-----QbSdk onCoreInitFinished");
            }

            /**
             * x5內核初始化完成回调
             * @param is_x5 当前是否在使用x5 true：使用x5  false：使用系统WebView。
             */
            @Override
            public void onViewInitFinished(boolean is_x5) {
                Logger.i("-----QbSdk onViewInitFinished is " + is_x5);

            }
        };
        // Results arrive through cb, whose callbacks only log whether the X5 core or the system
        // WebView ended up in use.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initUmeng() {
    }

    private void initBugly() {
        // Chooses the crash-report app id by build type: debug builds use one id and release
        // builds use the other.
        String appId = BuildConfig.DEBUG ? "YOUR_BUGLY_DEBUG_APP_ID" : "YOUR_BUGLY_RELEASE_APP_ID";

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        // The false argument turns off Bugly's debug mode. The strategy carries only the
        // application context.
        CrashReport.initCrashReport(getApplicationContext(), appId, false, strategy);
    }

    public static void reInitApp() {
        Logger.d("APP已销毁，非正常启动，重新启动");
        Logger.d("APP已销毁，非正常启动，重新启动");
        Logger.d("APP已销毁，非正常启动，重新启动");
        Logger.d("APP已销毁，非正常启动，重新启动");
        Logger.d("APP已销毁，非正常启动，重新启动");

        // NEW_TASK is required because the application context is not an activity. CLEAR_TASK
        // discards any remaining activities, so DMStartActivity becomes the only one in the new
        // task.
        Intent intent = new Intent(getAppContext(), DMStartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getAppContext().startActivity(intent);

    }

    private void initDMConfig() {

        DMConfig.HTTP_APPKEY = "YOUR_HTTP_APPKEY";

        DMConfig.VERSION_CODE = 100;
        DMConfig.HTTP_URL = "https://api.trade-gateway.example:1315";
        DMConfig.WS_URL = "wss://api.trade-gateway.example:1315/websocket";
        DMConfig.WEB_URL = "https://h5.portal-four.example";
        DMConfig.UTM_SOURCE = "dzg8";
        DMConfig.APPLICATION_ID = "com.example.tradeapp";
        DMConfig.APP_NAME = "示例交易";

        // Each setting follows the same pattern: a saved non-empty value wins, and an empty or
        // null saved value falls back to the default written just above.
        String wsUrl = SpUtils.getInstance().getWsUrl();
        if (!TextUtils.isEmpty(wsUrl)) {
            DMConfig.WS_URL = wsUrl;
        } else {
            DMConfig.WS_URL = "wss://api.trade-gateway.example:1315/websocket";
        }

        String webUrl = SpUtils.getInstance().getWebUrl();
        if (!TextUtils.isEmpty(webUrl)) {
            DMConfig.WEB_URL = webUrl;
        } else {
            DMConfig.WEB_URL = "https://h5.portal-four.example";
        }

        String httpUrl = SpUtils.getInstance().getHttpUrl();
        if (!TextUtils.isEmpty(httpUrl)) {
            DMConfig.HTTP_URL = httpUrl;
        } else {
            DMConfig.HTTP_URL = "https://api.trade-gateway.example:1315";
        }

        String domainList = SpUtils.getInstance().getDomainList();
        if (!TextUtils.isEmpty(domainList)) {
            DMConfig.DOMAIN_LIST = domainList;
        } else {
            DMConfig.DOMAIN_LIST = "mirror-one.example,mirror-two.example,mirror-three.example,mirror-four.example,mirror-five.example,mirror-six.example,mirror-seven.example,mirror-eight.example,mirror-nine.example,mirror-ten.example";
        }

        String replaceList = SpUtils.getInstance().getReplaceList();
        if (!TextUtils.isEmpty(replaceList)) {
            DMConfig.REPLACE_LIST = replaceList;
        } else {
            DMConfig.REPLACE_LIST = "portal-one.example,portal-two.example,portal-three.example,portal-four.example";
        }

        String cmsUrl = SpUtils.getInstance().getCmsUrl();
        if (!TextUtils.isEmpty(cmsUrl)) {
            DMConfig.CMS_URL = cmsUrl;
        } else {
            DMConfig.CMS_URL = "https://m.portal-one.example/platform/appconfig/conf.json";
        }

        String switcherUrl = SpUtils.getInstance().getSwitcherUrl();
        if (!TextUtils.isEmpty(switcherUrl)) {
            // Unlike the other settings, SWITCHER_URL has no default here and keeps whatever
            // DMConfig already holds when nothing is saved.
            DMConfig.SWITCHER_URL = switcherUrl;
        }

        String cmsJson = SpUtils.getInstance().getCmsJson();
        // If nothing is saved, the bundled conf_v2.json asset is used. If that asset cannot be
        // read, cmsJson is an empty string.
        if (TextUtils.isEmpty(cmsJson)) {
            cmsJson = loadLocalCmsConfig();
        }

        try {
            DMCmsManager.getInstance().cmsConfigBean = JsonUtils.fromJson(cmsJson, CmsConfigBean.class);
        } catch (JsonErrorException e) {
            // A parse failure is only logged, and cmsConfigBean keeps its previous value because
            // the assignment never happens.
            e.printStackTrace();
        }

        int frontpageVersion = SpUtils.getInstance().getFrontpageVersion();
        // Only a positive saved version is used. For example, a stored 0 or a negative value gives
        // FONT_PAGE_VERSION 100.
        if (frontpageVersion > 0) {
            DMConfig.FONT_PAGE_VERSION = frontpageVersion;
        } else {
            DMConfig.FONT_PAGE_VERSION = 100;
        }
    }

    private String loadLocalCmsConfig() {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open("conf_v2.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops the line breaks and they are not added back, so the lines are
                // joined directly. JSON does not depend on those breaks outside strings.
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            // Any read failure is swallowed, and the text read so far is returned, which may be
            // empty.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}

/*
 * Runs the launch screen and decides where the app goes next. Once the usage terms are accepted,
 * it starts the SDK and probes candidate domains. It then fires an update check and a
 * remote-config fetch; the config fetch always chains into a switcher request, which either opens
 * another screen directly or loads CMS data and logs in. Leaving for the main screen needs both a
 * successful login, reported over RxBus, and the countdown ending or a skip or ad tap. A
 * startStaus of 2 blocks both while the update dialog is up. Shared state lives in static DMConfig
 * fields, SpUtils preferences and the DMCmsManager singleton.
 */
package com.fentaza.dmdemo.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.fentaza.dm.base.DMApplication;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.http.HttpUtils;
import com.fentaza.dm.http.HttpUtils2;
import com.fentaza.dm.http.JsonErrorException;
import com.fentaza.dm.http.JsonUtils;
import com.fentaza.dm.http.bean.CheckConfigResp;
import com.fentaza.dm.http.bean.CheckVersionResp;
import com.fentaza.dm.http.bean.CmsConfigBean;
import com.fentaza.dm.http.bean.CmsConfigItemBean;
import com.fentaza.dm.http.bean.ConfigResp;
import com.fentaza.dm.http.bean.SwitcherBean;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMCmsManager;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.base.MyApplication;
import com.fentaza.dmdemo.ui.statusbar.StatusBarUtil;
import com.fentaza.dmdemo.ui.view.HomeProtocolDialog;
import com.fentaza.dmdemo.ui.view.UpdateDialog;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.OtherUtils;
import com.fentaza.dmdemo.utils.SplashTimer;
import com.fentaza.dmdemo.utils.UmengUtils;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.ProgressCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so the results of the update-time permission
 * request come back to onPermissionsGranted or onPermissionsDenied.
 */
public class DMStartActivity extends DMBaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.ll_skip)
    LinearLayout llSkip;

    private SplashTimer mSplashTimer;
    /**
     * Set each time the countdown starts; the login-success handler compares the current time
     * against it plus 4000 ms.
     */
    long startTime;
    UpdateDialog updateDialog;

    /**
     * Filled from the cached value first and then replaced by the whole lookup response body, so
     * inExceptZone matches zones as substrings of that raw text.
     */
    String location = "";
    /**
     * Counts visitor-login retries after failures; the Login_Fail handler stops retrying once it
     * reaches 3.
     */
    public int guestLoginTime = 0;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_start;
    }

    @Override
    public void initCheck() {
        MyApplication.APP_STATUS = MyApplication.APP_STATUS_NORMAL;
    }

    /**
     * 0 during the normal launch. updateVersion's positive button sets it to 1, so the next
     * onPermissionGranted call starts the update download instead of repeating the startup
     * requests.
     */
    public int requestPermissionTag = 0;

    @Override
    public void initViews() {
        Logger.d("-------进入启动页-------");
        StatusBarUtil.setTranslucent(DMStartActivity.this, 0);
        // On first launch the terms dialog must be accepted before anything else runs. Refusing it
        // finishes the activity without starting the SDK or any request.
        if (!SpUtils.getInstance().IsReadProtocl()) {
            showProtocol();
        } else {
            onPermissionGranted();
        }
    }

    public void showProtocol() {
        new HomeProtocolDialog.Builder(this)
                .setContent(String.format(getString(R.string.protocol_tips), getString(R.string.app_name)))
                .setListener(new HomeProtocolDialog.OnProtoclSelectListener() {
                    @Override
                    public void onAccept() {
                        // Recorded before continuing so the dialog is skipped on later launches.
                        SpUtils.getInstance().setReadProtocl();
                        onPermissionGranted();
                    }

                    @Override
                    public void onRefuse() {
                        finish();
                    }
                }).show();
    }

    /**
     * Requested only from requestPermission, on the update path. The normal launch calls
     * onPermissionGranted without asking for these.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Reached from the terms dialog, directly on later launches, and after the update permission
     * request whether it was granted or denied. Each call creates and starts a fresh countdown and
     * resets startTime.
     */
    private void onPermissionGranted() {
        MyApplication.context.initSDK();
        Logger.d("-------权限获取成功-------");
        detectDomain();
        // With tag 1 the startup requests are not repeated. The existing update dialog starts its
        // download instead.
        if (requestPermissionTag == 0) {
            getLocationInfo();
            initErrorCode();
            checkVersion();
            getUrlConfig();
        } else {
            if (updateDialog != null) {
                updateDialog.download();
            }
        }
        // When the countdown finishes it only calls goAction, which still waits for loginOK and a
        // startStaus other than 2.
        mSplashTimer = new SplashTimer(this, tvSkip, 4000, 1000, new SplashTimer.OnCountDownOverLitener() {
            @Override
            public void onCountDownOver() {
                goAction();
            }
        });
        mSplashTimer.start();
        startTime = System.currentTimeMillis();
    }

    private void getLocationInfo() {
        location = SpUtils.getInstance().getLocation();
        // The request is asynchronous. Until it answers, inExceptZone works on the cached
        // location, which is an empty string on first launch and so matches no zone.
        HttpUtils2.get("http://ip-api.com/json/?lang=zh-CN", new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                location = data;
                SpUtils.getInstance().setLocation(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 进行域名回寻
     */
    private void detectDomain() {
        // Uses the current DOMAIN_LIST; parseConfig may replace that list and then calls this
        // again to probe the new domains.
        String[] domain = DMConfig.DOMAIN_LIST.split(",");
        if (domain.length > 0) {
            // Cleared before probing, so the first domain to answer wins. If none answers,
            // BEST_DOMAIN stays empty.
            DMConfig.BEST_DOMAIN = "";
            for (String dm : domain) {
                String url = "https://h5.domain-template.example/customConfig.json".replace("domain-template.example", dm);
                HttpUtils2.get(url, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Only the first successful response sets BEST_DOMAIN; later responders
                        // are just logged.
                        if (TextUtils.isEmpty(DMConfig.BEST_DOMAIN)) {
                            Logger.d(dm + " is best domain");
                            Logger.d(dm + " is best domain");
                            Logger.d(dm + " is best domain");
                            Logger.d(dm + " is best domain");
                            DMConfig.BEST_DOMAIN = dm;
                        }
                        Logger.d(dm + " 已經回包，可以正常訪問!!");
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        Logger.d(dm + " 域名無效");
                    }
                });
            }
        }
    }

    private void initErrorCode() {
        String json = null;
        StringBuilder builder = new StringBuilder();
        AssetManager am = getAssets();
        // try-with-resources closes the reader on success and on failure. A missing or malformed
        // file is only printed, and errCodeMap keeps whatever it held before.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(am
                .open("err_code.json")))) {
            String line = "";
            while ((line = bf.readLine()) != null) {
                // Line breaks are dropped when the lines are joined, which leaves the JSON valid
                // because they fall between tokens.
                builder.append(line);
            }
            json = builder.toString();
            Gson gson = new Gson();
            HttpUtils.errCodeMap = gson.fromJson(json, Map.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkVersion() {
        Map<String, String> map = new HashMap<>();
        map.put("appNo", DMConfig.APP_NO);
        map.put("chlNo", "dzg8");
        map.put("systemType", "Android");
        map.put("transId", "9029");
        map.put("versionNo", String.valueOf(100));
        HttpUtils2.post(DMConfig.CHECK_UPDATE_URL, map, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String json) {

                try {
                    CheckVersionResp data = JsonUtils.fromJson(json, CheckVersionResp.class);
                    if (data.getCode() == 0) {
                        // No update is offered when forceStatus is -1, when the address is empty,
                        // or when the address does not start with "http". Any other successful
                        // reply opens the update dialog.
                        if (data.getData().getForceStatus() == -1 || TextUtils.isEmpty(data.getData().getUpAddress()) || !data.getData().getUpAddress().startsWith("http")) {
                            startStaus = 1;
                        } else {
                            Logger.d("-------需要升级-------");
                            // Hides skip and stops the countdown so the user cannot leave the
                            // splash screen while the dialog is up.
                            llSkip.setVisibility(View.GONE);
                            mSplashTimer.setStop(true);
                            updateVersion(data.getData());
                        }
                    } else {
                        // A non-zero code also clears the way. A network failure or a parse error
                        // leaves startStaus at 0, which goAction treats the same as 1.
                        startStaus = 1;
                    }
                } catch (JsonErrorException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }

    private void parseCms() {
        // Substitutes the channel segment into the configured switcher URL before fetching it.
        HttpUtils2.get(DMConfig.SWITCHER_URL.replace("dzg1", "dzg8"), new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Html.fromHtml unescapes entities and strips markup from the response before
                    // it is parsed as JSON.
                    String decode = Html.fromHtml(data).toString();
                    Logger.d("---span----decode-------" + decode);
                    SwitcherBean switcherBean = JsonUtils.fromJson(decode, SwitcherBean.class);
                    // An approval_state of "0", or a location inside except_zone, sends the user
                    // straight to the other main screen. That path never calls login, so the RxBus
                    // login handlers do not fire.
                    if ("0".equals(switcherBean.getConfig().getApproval_state()) || inExceptZone(switcherBean.getConfig().getExcept_zone())) {
                        LinkUtils.linkToMJMainActivity(DMStartActivity.this);
                        finish();
                    } else {
                        // States "1" and "5" load the CMS and log in; "1" also sets mustLogin.
                        // Every other state opens the configured H5 page.
                        if ("5".equals(switcherBean.getConfig().getApproval_state()) || "1".equals(switcherBean.getConfig().getApproval_state())) {
                            if ("1".equals(switcherBean.getConfig().getApproval_state())) {
                                DMCmsManager.getInstance().mustLogin = true;
                            }
                            Logger.d("-------启动必解析CMS-------");
                            HttpUtils2.get(DMConfig.CMS_URL, new HttpCallBack<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    // Login is started before the CMS body is parsed, so a parse
                                    // failure further down still lets the launch finish.
                                    login();
                                    try {
                                        SpUtils.getInstance().setCmsJson(data);
                                        DMCmsManager.getInstance().cmsConfigBean = JsonUtils.fromJson(data, CmsConfigBean.class);
                                        String name = SpUtils.getInstance().getLoginName();
                                        String pass = SpUtils.getInstance().getLoginPassword(name);
                                        // The splash ad is shown unless login is mandatory and no
                                        // password is saved. In that case the Login_suc handler
                                        // sends the user to the login screen anyway.
                                        if (!DMCmsManager.getInstance().mustLogin || !TextUtils.isEmpty(pass)) {
                                            final CmsConfigItemBean splashScreen = DMCmsManager.getInstance().getSplashScreen(DMStartActivity.this);
                                            if (splashScreen != null && !TextUtils.isEmpty(splashScreen.getPic())) {
                                                Glide.with(DMStartActivity.this).load(splashScreen.getPic()).asBitmap().into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                                        if (bitmap != null) {
                                                            // Waits 1000 ms after the bitmap arrives before
                                                            // showing it. The activity may have finished or
                                                            // started an update in that time, and the checks
                                                            // below handle both.
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (isFinishing()) {
                                                                        return;
                                                                    }
                                                                    // The ad is not shown while the update dialog holds
                                                                    // startStaus at 2.
                                                                    if (startStaus != 2) {
                                                                        Logger.d("-------展示广告位图-------");
                                                                        ivSplash.setImageBitmap(bitmap);
                                                                        llSkip.setVisibility(View.VISIBLE);
                                                                        ivSplash.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View view) {
                                                                                UmengUtils.eventNoAccount(DMStartActivity.this, "SplashScreen", "Click");
                                                                                // The action is stored on the manager for the next
                                                                                // screen to read. The click then leaves the splash
                                                                                // screen right away, subject to goAction's login
                                                                                // check.
                                                                                DMCmsManager.getInstance().splashAction = DMCmsManager.getInstance().getAction(splashScreen);
                                                                                mSplashTimer.setStop(true);
                                                                                goAction();
                                                                            }
                                                                        });
                                                                    }
                                                                }
                                                            }, 1000);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                        int newFrontVersion = DMCmsManager.getInstance().cmsConfigBean.getFront_page().getVersion();
                                        // Fetches a new front-page bundle only when the CMS
                                        // version is newer than the one recorded locally.
                                        if (newFrontVersion > DMConfig.FONT_PAGE_VERSION) {
                                            // Set to true while the download runs. It is replaced
                                            // by the fallback flag only after a successful unzip.
                                            DMCmsManager.getInstance().homeH5 = true;
                                            String url = DMCmsManager.getInstance().cmsConfigBean.getFront_page().getDownload_url();
                                            String[] split = url.split("/");
                                            // The zip file name is the last path segment of the
                                            // URL; for example, ".../pages/front.zip" gives
                                            // "front.zip".
                                            String zipFileName = split[split.length - 1];
                                            DownloadFileInfo downloadFileInfo = new DownloadFileInfo(url, zipFileName, new ProgressCallback() {
                                                @Override
                                                public void onResponseMain(String filePth, HttpInfo info) {
                                                    if (info.isSuccessful()) {
                                                        Logger.i("下载的路径是：");
                                                        Logger.i("filePth=" + filePth);
                                                        List<DownloadFileInfo> list = info.getDownloadFiles();
                                                        if (list != null && list.size() > 0) {
                                                            String zipPath = info.getRetDetail();
                                                            File file = new File(zipPath);
                                                            if (file.exists()) {
                                                                try {
                                                                    // The version is saved only after unzipping
                                                                    // succeeds. A failed unzip leaves the old version,
                                                                    // so the download is tried again on the next launch.
                                                                    OtherUtils.unZipFolder(zipPath, getFilesDir() + "/okHttp_download/");
                                                                    SpUtils.getInstance().setFrontpageVersion(newFrontVersion);
                                                                    DMConfig.FONT_PAGE_VERSION = newFrontVersion;
                                                                    // Boolean.parseBoolean gives true only for "true" in
                                                                    // any letter case; null or any other text gives
                                                                    // false.
                                                                    DMCmsManager.getInstance().homeH5 = Boolean.parseBoolean(DMCmsManager.getInstance().cmsConfigBean.getFront_page().getFallback_to_h5());
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onProgressMain(final int percent, final long bytesWritten, final long contentLength, boolean done) {
                                                }
                                            });

                                            downloadFileInfo.setSaveFileNameCopy(zipFileName);
                                            HttpInfo info = HttpInfo.Builder().addDownloadFile(downloadFileInfo).build();
                                            // Inside this anonymous HttpCallBack, this refers to
                                            // the callback object, not the activity.
                                            OkHttpUtil.init(DMApplication.getInstance()).setReadTimeout(120).build(this).doDownloadFileAsync(info);
                                        } else {
                                            DMCmsManager.getInstance().homeH5 = Boolean.parseBoolean(DMCmsManager.getInstance().cmsConfigBean.getFront_page().getFallback_to_h5());
                                        }
                                    } catch (JsonErrorException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(String errorCode, String errorMsg) {
                                    login();
                                }
                            });
                        } else {
                            // Other approval states open the H5 page and finish without logging
                            // in.
                            DMCmsManager.getInstance().hasSwitchH5 = true;
                            LinkUtils.linkToMjWebPageActivity(DMStartActivity.this, switcherBean.getConfig().getH5_url(), "");
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while handling the switcher reply still starts a login, so the
                    // launch is not left waiting.
                    login();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                login();
            }
        });
    }

    public int startStaus = 0;
    public boolean loginOK = false;

    /**
     * startStaus：0初始值，1无需等待更新，2正在更新中不进入主界面
     */
    private void goAction() {
        // Both gates must be open. For example, if login succeeds at 1500 ms, the countdown's end
        // calls this and leaves. If login first succeeds at 5200 ms, this call found loginOK false
        // and did nothing, and the Login_suc handler leaves instead.
        if (startStaus != 2 && loginOK) {
            dismissLoadingDialog();
            LinkUtils.linkToMainActivityByChannel(this);
            finish();
        }
    }

    private void getUrlConfig() {
        Map<String, String> map = new HashMap<>();
        map.put("appNo", DMConfig.APP_NO);
        map.put("chlNo", "dzg8");
        map.put("systemType", "Android");
        map.put("transId", "9029");
        map.put("versionNo", String.valueOf(100));
        // Each branch below, including a network failure and a parse error, ends in parseCms, so
        // the CMS step runs after the config step.
        HttpUtils2.post(DMConfig.CHECK_CONFIG_URL, map, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                Logger.i("获取配置信息" + json);

                try {
                    CheckConfigResp checkConfigResp = JsonUtils.fromJson(json, CheckConfigResp.class);
                    if (checkConfigResp.getCode() == 0 && checkConfigResp.getData() != null && checkConfigResp.getData().getConfigDate() != null) {
                        // configDate is compared as a number with the stored date; a value that is
                        // not a number throws, and the catch still calls parseCms.
                        if (Long.parseLong(checkConfigResp.getData().getConfigDate()) > SpUtils.getInstance().getConfigDate()) {
                            // The date is stored before the file is fetched. If the fetch fails,
                            // that date counts as current on later launches until the server
                            // reports a newer one.
                            SpUtils.getInstance().setConfigDate(Long.parseLong(checkConfigResp.getData().getConfigDate()));
                            HttpUtils2.get(checkConfigResp.getData().getConfigUrl(), new HttpCallBack<String>() {
                                @Override
                                public void onSuccess(String config) {
                                    Logger.i("配置文件" + config);
                                    parseConfig(config);
                                    parseCms();
                                }

                                @Override
                                public void onFailure(String errorCode, String errorMsg) {
                                    parseCms();
                                }
                            });

                        } else {
                            Logger.i("配置文件已经是最新");
                            parseCms();
                        }
                    } else {
                        parseCms();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    parseCms();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                parseCms();
            }
        });
    }

    /**
     * Copies each non-empty URL from the remote config into both the static DMConfig fields and
     * the saved preferences, so later launches start with them. getDomainList and getReplaceList
     * are checked for null. Any other missing section throws, and the catch skips the fields after
     * it, while those already copied stay applied.
     */
    private void parseConfig(String config) {
        try {
            ConfigResp data = JsonUtils.fromJson(config, ConfigResp.class);
            String httpUrl = data.getHttp().getBaseUrl().getUrl();
            if (!TextUtils.isEmpty(httpUrl)) {
                DMConfig.HTTP_URL = httpUrl;
                SpUtils.getInstance().setHttpUrl(httpUrl);
            }

            String webUrl = data.getHttp().getBusinessDomain().getUrl();
            if (!TextUtils.isEmpty(webUrl)) {
                DMConfig.WEB_URL = webUrl;
                // Each business domain is appended to WEB_ARR, and WEB_URL is later reset to the
                // list's first entry.
                DMConfig.WEB_ARR.addLast(webUrl);
                SpUtils.getInstance().setWebUrl(webUrl);
            }

            if (data.getHttp().getDomainList() != null) {
                String domainList = data.getHttp().getDomainList().getUrl();
                if (!TextUtils.isEmpty(domainList)) {
                    DMConfig.DOMAIN_LIST = domainList;
                    SpUtils.getInstance().setDomainList(domainList);
                }
            }

            if (data.getHttp().getReplaceList() != null) {
                String replaceList = data.getHttp().getReplaceList().getUrl();
                if (!TextUtils.isEmpty(replaceList)) {
                    DMConfig.REPLACE_LIST = replaceList;
                    SpUtils.getInstance().setReplaceList(replaceList);
                }
            }

            String webUrl2 = data.getHttp().getBusinessDomain2().getUrl();
            if (!TextUtils.isEmpty(webUrl2)) {
                DMConfig.WEB_URL2 = webUrl2;
                DMConfig.WEB_ARR.addLast(webUrl2);
                SpUtils.getInstance().setWebUrl2(webUrl2);
            }

            String webUrl3 = data.getHttp().getBusinessDomain3().getUrl();
            if (!TextUtils.isEmpty(webUrl3)) {
                DMConfig.WEB_URL3 = webUrl3;
                DMConfig.WEB_ARR.addLast(webUrl3);
                SpUtils.getInstance().setWebUrl3(webUrl3);
            }
            // WEB_URL becomes WEB_ARR's first entry, not necessarily the domain just read. For
            // example, if WEB_ARR held [a] and the config gives b, the list becomes [a, b] and
            // WEB_URL becomes a.
            DMConfig.WEB_URL = DMConfig.WEB_ARR.get(0);
            SpUtils.getInstance().setWebUrl(DMConfig.WEB_ARR.get(0));

            String wsUrl = data.getHttp().getSocketUrl().getUrl();
            if (!TextUtils.isEmpty(wsUrl)) {
                DMConfig.WS_URL = wsUrl;
                SpUtils.getInstance().setWsUrl(wsUrl);
            }
            String cmsUrl = data.getHttp().getCmsUrl().getUrl();
            if (!TextUtils.isEmpty(cmsUrl)) {
                DMConfig.CMS_URL = cmsUrl;
                SpUtils.getInstance().setCmsUrl(cmsUrl);
            }
            String switcherUrl = data.getHttp().getSwitcherUrl().getUrl();
            if (!TextUtils.isEmpty(switcherUrl)) {
                DMConfig.SWITCHER_URL = switcherUrl;
                SpUtils.getInstance().setSwitcherUrl(switcherUrl);
            }

            // Probes again so BEST_DOMAIN is chosen from the possibly updated DOMAIN_LIST.
            detectDomain();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateVersion(CheckVersionResp.DataBean data) {
        // Set before the dialog opens, so neither goAction nor the Login_suc handler can leave the
        // splash screen while it is shown.
        startStaus = 2;
        // Only forceStatus 1 makes the update mandatory; other values that reach here make it
        // optional.
        boolean isForce = data.getForceStatus() == 1;
        updateDialog = new UpdateDialog.Builder(this)
                .setIsForce(isForce)
                .setDownloadUrl(data.getUpAddress())
                .setTitles(getString(R.string.new_version_title))
                .setContent(data.getVersionDes())
                .setOnNegativeButton(new UpdateDialog.OnNegativeListener() {
                    @Override
                    public void onNegative() {
                        // Declining frees the gate. If login has not succeeded yet, the Login_suc
                        // handler leaves later through its time check.
                        startStaus = 1;
                        goAction();
                    }
                })
                .setPositiveButton(new UpdateDialog.OnPositiveListener() {
                    @Override
                    public void onPositve() {
                        // The tag makes onPermissionGranted start the download rather than rerun
                        // the startup requests.
                        requestPermissionTag = 1;
                        requestPermission();
                    }
                })
                .build();
        updateDialog.show();
    }

    public void requestPermission() {
        // When both permissions are already held, the dialog download starts directly. Otherwise
        // the request result comes back through onRequestPermissionsResult to the EasyPermissions
        // callbacks.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            onPermissionGranted();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的权限", 1, permissions);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user is back from the install-permission screen. On Android O and above the APK is
        // installed only if that permission is now granted.
        if (requestCode == UpdateDialog.INSTALL_PACKAGES_REQUESTCODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                if (updateDialog != null) {
                    updateDialog.installApk();
                }
            }
        }
    }


    private void login() {
        String name = SpUtils.getInstance().getLoginName();
        String pass = SpUtils.getInstance().getLoginPassword(name);
        String loginType = SpUtils.getInstance().getLoginType(name);
        String prefix = SpUtils.getInstance().getPrefix();
        // With no saved password for the last account, the app logs in as a visitor; otherwise it
        // reuses the saved prefix, name, password and login type. The result arrives on the RxBus
        // events handled in registerRxBus.
        if (TextUtils.isEmpty(pass)) {
            DMLoginManager.getInstance().login(this, null, null, null, "visitor");
        } else {
            DMLoginManager.getInstance().login(this, SpUtils.getInstance().getPrefix(), name, pass, loginType);
        }
    }

    @Override
    public void registerRxBus() {
        Disposable loginSucRxBus = RxBus.getInstance().register("Login_suc", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String loginResult) throws Exception {
                        // When login is mandatory but only a guest session exists, the user is
                        // sent to the login screen instead of the main screen.
                        if (DMCmsManager.getInstance().mustLogin && DMLoginManager.getInstance().hasGuest()) {
                            dismissLoadingDialog();
                            LinkUtils.linkToLoginActivity(DMStartActivity.this);
                            finish();
                            return;
                        }
                        loginOK = true;
                        // This handles a login that finishes after the countdown. goAction has
                        // already run with loginOK false, so the handler navigates itself once
                        // more than 4000 ms have passed and no update is in progress.
                        if (startStaus != 2 && System.currentTimeMillis() > startTime + 4000) {
                            dismissLoadingDialog();
                            LinkUtils.linkToMainActivityByChannel(DMStartActivity.this);
                            finish();
                        }
                    }
                });
        bindSubscription(loginSucRxBus);

        Disposable loginFailRxBus = RxBus.getInstance().register("Login_Fail", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String errorMsg) throws Exception {
                        // Retries as a visitor while fewer than 3 retries have run. After the
                        // third failed retry it shows a network error toast and the screen stays
                        // where it is.
                        if (guestLoginTime < 3) {
                            guestLoginTime++;
                            DMLoginManager.getInstance().login(DMStartActivity.this, null, null, null, "visitor");
                        } else {
                            dismissLoadingDialog();
                            ToastUtils.showShort(getString(R.string.net_error));
                        }
                    }
                });
        bindSubscription(loginFailRxBus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @androidx.annotation.NonNull List<String> perms) {
        // Both outcomes continue the same way; the download starts even when permissions are
        // denied.
        onPermissionGranted();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @androidx.annotation.NonNull List<String> perms) {
        ToastUtils.showShort("您禁用了权限，部分服务可能无法使用！");
        // Warns the user, then continues as if the permissions had been granted.
        onPermissionGranted();
    }

    @OnClick(R.id.ll_skip)
    void onSkip(View view) {
        UmengUtils.eventNoAccount(this, "SplashScreen", "Skip");
        // Stopping the countdown keeps it from calling goAction a second time after the skip.
        mSplashTimer.setStop(true);
        goAction();
    }

    /**
     * Returns true when any comma-separated zone appears as a substring of location. An empty or
     * null list returns false.
     */
    private boolean inExceptZone(String zoneList) {
        if (TextUtils.isEmpty(zoneList)) {
            return false;
        }
        String[] zones = zoneList.split(",");
        if (zones != null) {
            for (String z : zones) {
                if (location.contains(z)) {
                    return true;
                }
            }
        }
        return false;
    }
}

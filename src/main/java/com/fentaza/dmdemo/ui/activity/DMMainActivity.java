/*
 * Main tabbed screen: it hosts five fragments in one container, shows one at a time, and keeps the
 * tab bar's selected state in step with them. initViews builds the fragments and picks the default
 * tab. It also consumes any stored pending link or post-login action and starts the periodic icon
 * wiggle. registerRxBus ties login, logout, forced logout, color, tab-switch and message events to
 * fragment refreshes and re-login flows. Shared state lives partly in static flags and partly in
 * singleton managers, and a network broadcast receiver asks QuoteClient to reconnect once
 * connectivity returns.
 */
package com.fentaza.dmdemo.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.fentaza.dm.base.AppActivities;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.JsonErrorException;
import com.fentaza.dm.http.JsonUtils;
import com.fentaza.dm.http.bean.ApprovalStatus;
import com.fentaza.dm.http.bean.CmsConfigItemBean;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMAssetsManager;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.manager.DMPendingManager;
import com.fentaza.dm.manager.DMPositionManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.ForceLogoutResp;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMCmsManager;
import com.fentaza.dmdemo.manager.DMMessageManager;
import com.fentaza.dmdemo.manager.PopopManager;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.ui.fragment.DMHomeFragment;
import com.fentaza.dmdemo.ui.fragment.DMMarketFragment;
import com.fentaza.dmdemo.ui.fragment.DMMineFragment;
import com.fentaza.dmdemo.ui.fragment.DMNewsFragment;
import com.fentaza.dmdemo.ui.fragment.DMPositionFragment;
import com.fentaza.dmdemo.ui.view.CustomDialog2;
import com.fentaza.dmdemo.ui.view.FloatView;
import com.fentaza.dmdemo.ui.view.HomeAdDialog;
import com.fentaza.dmdemo.ui.view.msgnotificationview.MsgNotificationInfo;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements LifecycleEventObserver so it can observe its own lifecycle once
 * registerFragmentsListener adds it.
 */
public class DMMainActivity extends DMBaseActivity implements LifecycleEventObserver {

    /**
     * Set by a forced logout and cleared by the next real or demo login. While it is true, the
     * ordinary logout handler does nothing beyond resetting the unread count, so the forced-logout
     * flow alone decides what happens next.
     */
    boolean hasTickOut = false;

    /**
     * Tab ids used by setTab, the SwitchTab event and defaultTab. setTab has branches only for
     * HOME, NEWS, QUOTE, TRADE and MINE, so TAB_NONE or any other value leaves every fragment
     * hidden and no tab selected.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_QUOTE = 1;
    public static final int TAB_TRADE = 2;
    public static final int TAB_MINE = 3;
    public static final int TAB_NONE = 4;
    public static final int TAB_NEWS = 5;

    public static ArrayList<String> title = new ArrayList<>();
    public static ArrayList<String> img = new ArrayList<>();

    String homeUrl;

    @BindView(R.id.ll_tabs_bar)
    LinearLayout llTabBar;
    @BindView(R.id.ll_tabbar_home)
    LinearLayout llTabberHome;
    @BindView(R.id.ll_tabbar_news)
    LinearLayout llTabberChoose;
    @BindView(R.id.ll_tabbar_quote)
    LinearLayout llTabberQuote;
    @BindView(R.id.ll_tabbar_trade)
    LinearLayout llTabberTrade;
    @BindView(R.id.ll_tabbar_trade2)
    LinearLayout llTabberTrade2;
    @BindView(R.id.ll_tabbar_mine)
    LinearLayout llTabberMine;
    @BindView(R.id.tv_tabbar_home)
    TextView tvTabberHome;
    @BindView(R.id.tv_tabbar_news)
    TextView tvTabberChoose;
    @BindView(R.id.tv_tabbar_quote)
    TextView tvTabberQuote;
    @BindView(R.id.tv_tabbar_trade)
    TextView tvTabberTrade;
    @BindView(R.id.tv_tabbar_mine)
    TextView tvTabberMine;
    @BindView(R.id.iv_tabbar_home)
    ImageView ivTabberHome;
    @BindView(R.id.iv_tabbar_news)
    ImageView ivTabberChoose;
    @BindView(R.id.iv_tabbar_quote)
    ImageView ivTabberQuote;
    @BindView(R.id.iv_tabbar_trade)
    ImageView ivTabberTrade;
    @BindView(R.id.iv_tabbar_trade2)
    ImageView ivTabberTrade2;

    @BindView(R.id.iv_tabbar_mine)
    ImageView ivTabberMine;

    @BindView(R.id.tv_unread_msg)
    ImageView tvUnreadMsgPoint;

    @BindView(R.id.iv_envelope)
    ImageView ivEnvelope;

    @BindView(R.id.rl_envelope)
    FloatView rlEnvelope;

    /**
     * Tab shown when initViews first builds the screen.
     */
    private int defaultTab = TAB_HOME;

    private FragmentManager mFragmentManager;

    /**
     * Filled by the add methods, either with new instances or with ones the FragmentManager
     * already holds under the tags home, market, position, news and mine.
     */
    public DMHomeFragment mHomeFragment;

    public DMMarketFragment marketFragment;

    public DMPositionFragment positionFragment;

    public DMNewsFragment newsFragment;

    public DMMineFragment mineFragment;

    /**
     * Static, so every instance of this activity shares it. It stops initReceiver from registering
     * netReceiver twice and is reset only when onDestroy unregisters it.
     */
    public static boolean hasRegister = false;

    /**
     * Records why the next visitor login happens: switch, tick_out or reconnect. Only tick_out is
     * checked, by the Login_suc handler, which then sends the user to the login screen.
     */
    private String visitorAction = "";
    /**
     * Static flags shared with other screens. isUpdatePassword, like a tick_out action, makes the
     * next visitor login open the login screen and is then cleared. needInit is set on each
     * Login_suc event and each forced logout.
     */
    public static boolean isGuestLogin = true;
    public static boolean needInit = false;
    public static boolean isUpdatePassword = false;

    /**
     * Drives the recurring attention animation. Message 202 wiggles the floating envelope when it
     * is visible, otherwise the second trade tab's icon, and then re-posts itself. After the first
     * post from initViews it therefore fires every 10000 ms until onDestroy removes all messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 202) {
                if (rlEnvelope.getVisibility() == View.VISIBLE) {
                    envelopeAnimator.start();
                } else {
                    tradeTab2Animator.start();
                }
                mHandler.sendEmptyMessageDelayed(202, 10000);
            }
        }
    };

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_main;
    }

    /**
     * Both animators swing the icon from -15 to 15 degrees and back to 0 in 200 ms, with two
     * reversed repeats, so one wiggle is three passes lasting 600 ms.
     */
    ObjectAnimator envelopeAnimator, tradeTab2Animator;

    /**
     * 初始化view
     */
    @Override
    public void initViews() {
        // Order matters here. A stored web link is opened and cleared first. The fragments must
        // exist before hideFragments and setTab touch them. The animators must be built before
        // message 202 first fires and before showAdDialog can start the envelope wiggle on
        // dismiss.
        super.initViews();
        // A pending link left in preferences is opened with its stored title, or an empty one, and
        // then cleared so it opens only once.
        if (!SpUtils.getInstance().getUrl().equals("")) {
            if (!SpUtils.getInstance().getTitle().equals("")) {
                LinkUtils.linkToWebPageActivity(this, SpUtils.getInstance().getUrl(), SpUtils.getInstance().getTitle());
            } else {
                LinkUtils.linkToWebPageActivity(this, SpUtils.getInstance().getUrl(), "");
            }
            SpUtils.getInstance().setUrl("");
            SpUtils.getInstance().setTitle("");
        }
        // Default dialing prefix when none has been saved.
        if (SpUtils.getInstance().getPrefix().equals("")) {
            SpUtils.getInstance().setPrefix("86");
        }
        mFragmentManager = getSupportFragmentManager();
        addAllFragment();
        hideFragments();
        setTab(defaultTab);
        checkJPushMessage();
        // Message notification setup waits 5000 ms after the views are built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DMMessageManager.getInstance().initMsgNotificaion(DMMainActivity.this);
            }
        }, 5000);
        // Positions, assets, the device identifier upload and the approval status are fetched only
        // for real or demo accounts; a visitor session skips them.
        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")
                || DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {
            DMPositionManager.getInstance().getAccountPostions();
            DMAssetsManager.getInstance().updateAssets();
            saveOAID();
            updateApprovalStatus();
        }
        initReceiver();
        registerFragmentsListener();
        // Leaves this activity as the only one on the shared activity stack.
        AppActivities.getSingleton().popAllActivityExceptOne(DMMainActivity.class.getSimpleName());
        envelopeAnimator = ObjectAnimator.ofFloat(ivEnvelope, "rotation", -15.0f, 15.0f, 0.0f);
        envelopeAnimator.setDuration(200);
        envelopeAnimator.setRepeatCount(2);
        envelopeAnimator.setRepeatMode(ValueAnimator.REVERSE);

        tradeTab2Animator = ObjectAnimator.ofFloat(ivTabberTrade2, "rotation", -15.0f, 15.0f, 0.0f);
        tradeTab2Animator.setDuration(200);
        tradeTab2Animator.setRepeatCount(2);
        tradeTab2Animator.setRepeatMode(ValueAnimator.REVERSE);

        mHandler.sendEmptyMessageDelayed(202, 10000);

        // homeAdShown lives on the manager singleton, so the home ad dialog is skipped for as long
        // as that flag stays set, even when this activity is recreated.
        if (!DMCmsManager.getInstance().homeAdShown) {
            showAdDialog();
        }

        // Runs last so any tab it selects overrides defaultTab.
        actionAfterLogin();

    }

    /**
     * 检查JPush传递的消息
     */
    private void checkJPushMessage() {
        // Reads the three values stored for a push message and always clears them at the end, so
        // each message is acted on once. An empty appGo with a url opens the web page. appGoQuote
        // selects the quote tab. appGoChart&123 parses 123 as a long and opens that symbol's
        // detail; a non-numeric id is caught and only printed. Any other appGo is ignored.
        // initViews calls setUrl and setTitle with empty strings before it calls this.
        String appGo = SpUtils.getInstance().getAppGo().trim();
        String title = SpUtils.getInstance().getTitle().trim();
        String url = SpUtils.getInstance().getUrl().trim();
        if (TextUtils.isEmpty(appGo) && !TextUtils.isEmpty(url)) {
            LinkUtils.linkToWebPageActivity(this, url, title);
        } else if (!TextUtils.isEmpty(appGo)) {
            if (appGo.equals("appGoQuote")) {
                setTab(TAB_QUOTE);
            } else {
                // Arrays.asList over split gives a fixed-size list whose index 0 always exists. A
                // bare appGoChart carries no id, so the size check skips it.
                List<String> params = Arrays.asList(appGo.split("&"));
                if (params.get(0).equals("appGoChart")) {
                    if (params.size() >= 2) {
                        try {
                            long projectId = Long.parseLong(params.get(1));
                            LinkUtils.linkToSymbolDetailActivity(this, projectId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        SpUtils.getInstance().setUrl("");
        SpUtils.getInstance().setTitle("");
        SpUtils.getInstance().setAppGo("");
    }

    /**
     * Initializes the identifier SDK and posts the identifier it supplies, replacing an empty
     * value with "00". An exception from initialisation is caught and only printed, in which case
     * nothing is posted.
     */
    private void saveOAID() {
        try {
            MdidSdkHelper.InitSdk(DMMainActivity.this, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {
                    String oaid = idSupplier.getOAID();
                    if (TextUtils.isEmpty(oaid)) {
                        oaid = "00";
                    }
                    DMHttpService.postImei(oaid);

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the account status and reduces the bank and ID document statuses to one value. A 0
     * on either side wins; next, both 1 gives 1; next, a 3 on either gives 3; anything else gives
     * 2. For example, bank 1 with document 2 yields 2, while bank 3 with document 0 yields 0
     * because the 0 check runs first. Failures are ignored and leave the stored status unchanged.
     */
    private void updateApprovalStatus() {
        DMHttpService.getAccountStatus(new HttpCallBack<ApprovalStatus>() {
            @Override
            public void onSuccess(ApprovalStatus data) {
                if (data != null) {
                    if (data.getBankInfoStatus().equals("0") || data.getIdDocumentStatus().equals("0")) {
                        data.setInfoApprovalStatus("0");
                    } else {
                        if (data.getBankInfoStatus().equals("1") && data.getIdDocumentStatus().equals("1")) {
                            data.setInfoApprovalStatus("1");
                        } else {
                            if (data.getBankInfoStatus().equals("3") || data.getIdDocumentStatus().equals("3")) {
                                data.setInfoApprovalStatus("3");
                            } else {
                                data.setInfoApprovalStatus("2");
                            }
                        }
                    }
                    String approvalStatus = data.getInfoApprovalStatus();
                    // The chain above only ever sets 0, 1, 2 or 3. Only status 1 posts
                    // n_bind_success, which the registerRxBus subscription turns into a popup.
                    switch (approvalStatus) {
                        case "0":
                            SpUtils.getInstance().setApprovalStatus("0");
                            break;

                        case "3":
                            SpUtils.getInstance().setApprovalStatus("3");
                            break;

                        case "2":
                            SpUtils.getInstance().setApprovalStatus("2");
                            break;

                        case "1":
                            SpUtils.getInstance().setApprovalStatus("1");
                            RxBus.getInstance().post("n_bind_success", "");
                            break;
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Adds this activity as an observer of its own lifecycle, so onStateChanged refreshes unread
     * message info on every resume. The Login_suc handler removes the observer again for visitor
     * sessions.
     */
    private void registerFragmentsListener() {
        getLifecycle().addObserver(this);
    }

    private void unregisterFragmentsListener() {
        getLifecycle().removeObserver(this);
    }

    /**
     * A pending splash action takes precedence over the post-login action. Whichever one runs is
     * cleared afterwards, and the post-login action is cleared even when it matches none of
     * appGoDeposit, appGoQuote or appGoCS.
     */
    private void actionAfterLogin() {
        if (TextUtils.isEmpty(DMCmsManager.getInstance().splashAction)) {
            if ("appGoDeposit".equalsIgnoreCase(DMLoginManager.getInstance().actionAfterLogin)) {
                LinkUtils.linkToDeposit(this);
            } else if ("appGoQuote".equalsIgnoreCase(DMLoginManager.getInstance().actionAfterLogin)) {
                setTab(TAB_QUOTE);
            } else if ("appGoCS".equalsIgnoreCase(DMLoginManager.getInstance().actionAfterLogin)) {
                LinkUtils.linkToCsActivity(this);
            }
            DMLoginManager.getInstance().actionAfterLogin = "";
        } else {
            DMCmsManager.getInstance().handleAction(this, DMCmsManager.getInstance().splashAction);
            DMCmsManager.getInstance().splashAction = "";
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.ll_tabbar_home, R.id.ll_tabbar_quote, R.id.ll_tabbar_trade, R.id.ll_tabbar_trade2, R.id.ll_tabbar_mine, R.id.ll_tabbar_news})
    void onClick(View v) {
        // Each tab click first records an event under MenuTab with the tab's label. The second
        // trade tab does not change the selected tab; it opens the account-opening screen instead.
        switch (v.getId()) {
            case R.id.ll_tabbar_home:
                UmengUtils.event(this, "MenuTab", "Home");
                setTab(TAB_HOME);
                break;
            case R.id.ll_tabbar_quote:
                UmengUtils.event(this, "MenuTab", "Market");
                setTab(TAB_QUOTE);
                break;
            case R.id.ll_tabbar_news:
                UmengUtils.event(this, "MenuTab", "News");
                setTab(TAB_NEWS);
                break;
            case R.id.ll_tabbar_trade:
                UmengUtils.event(this, "MenuTab", "Trade");
                setTab(TAB_TRADE);
                break;
            case R.id.ll_tabbar_trade2:
                UmengUtils.event(this, "MenuTab", "Pocket");
                LinkUtils.linkToOpenAccountActivity(DMMainActivity.this);
                break;
            case R.id.ll_tabbar_mine:
                UmengUtils.event(this, "MenuTab", "Mine");
                setTab(TAB_MINE);
        }
    }

    /**
     * 设置Tab
     */
    public void setTab(int tab) {
        // Hides every fragment in its own committed transaction and clears all selected states. It
        // then selects and shows the fragment for tab in a second transaction. Both commits allow
        // state loss, so a switch made after state saving is not rejected but may not survive a
        // restore. The second trade tab's icon is never selected here.
        hideFragments();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        tvTabberHome.setSelected(false);
        tvTabberChoose.setSelected(false);
        tvTabberQuote.setSelected(false);
        tvTabberTrade.setSelected(false);
        tvTabberMine.setSelected(false);
        ivTabberHome.setSelected(false);
        ivTabberChoose.setSelected(false);
        ivTabberQuote.setSelected(false);
        ivTabberTrade.setSelected(false);
        ivTabberMine.setSelected(false);
        if (tab == TAB_HOME) {
            tvTabberHome.setSelected(true);
            ivTabberHome.setSelected(true);
            transaction.show(mHomeFragment);
            transaction.commitAllowingStateLoss();
        } else if (tab == TAB_NEWS) {
            tvTabberChoose.setSelected(true);
            ivTabberChoose.setSelected(true);
            transaction.show(newsFragment);
            transaction.commitAllowingStateLoss();
        } else if (tab == TAB_QUOTE) {
            tvTabberQuote.setSelected(true);
            ivTabberQuote.setSelected(true);
            transaction.show(marketFragment);
            transaction.commitAllowingStateLoss();
        } else if (tab == TAB_TRADE) {
            tvTabberTrade.setSelected(true);
            ivTabberTrade.setSelected(true);
            transaction.show(positionFragment);
            transaction.commitAllowingStateLoss();
        } else if (tab == TAB_MINE) {
            tvTabberMine.setSelected(true);
            ivTabberMine.setSelected(true);
            transaction.show(mineFragment);
            transaction.commitAllowingStateLoss();
            // Opening the Mine tab posts false on event_update_unread_icon. This class's handler
            // for that event hides the unread dot and asks the Mine page to refresh its list.
            RxBus.getInstance().post("event_update_unread_icon", false);
        }
    }

    /**
     * 添加所有的Fragment
     */
    private void addAllFragment() {
        // Adds or reuses all five fragments, home first, then chooses which trade tab to show.
        addWebFragment();
        addMarketFragment();
        addPositionFragment();
        addNewsFragment();
        addMineFragment();
        llTabberHome.setVisibility(View.VISIBLE);
        llTabberChoose.setVisibility(View.VISIBLE);
        llTabberQuote.setVisibility(View.VISIBLE);
        // A guest with no saved logins sees the second trade tab, which leads to account opening;
        // everyone else sees the normal trade tab. Exactly one of the two is visible.
        if (DMLoginManager.getInstance().hasGuest() && SpUtils.getInstance().getLoginList().size() == 0) {
            llTabberTrade.setVisibility(View.GONE);
            llTabberTrade2.setVisibility(View.VISIBLE);
        } else {
            llTabberTrade.setVisibility(View.VISIBLE);
            llTabberTrade2.setVisibility(View.GONE);
        }
        llTabberMine.setVisibility(View.VISIBLE);
    }

    /**
     * 添加我的界面
     */
    private void addMineFragment() {
        // The tag lookup reuses a fragment the FragmentManager already holds, as after activity
        // recreation, instead of adding a duplicate. A reused fragment whose view already exists
        // has initViews and initData run again so it reflects current state. The other fragments
        // follow the same pattern.
        Fragment fragment = mFragmentManager.findFragmentByTag("mine");
        if (fragment == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            mineFragment = new DMMineFragment();
            transaction.add(R.id.frame_content, mineFragment, "mine").commitAllowingStateLoss();
        } else {
            mineFragment = (DMMineFragment) fragment;
            if (fragment.getView() != null) {
                mineFragment.initViews();
                mineFragment.initData();
            }
        }
    }

    /**
     * 添加我交易界面
     */
    private void addPositionFragment() {
        // Same find-or-add pattern under the tag position.
        Fragment fragment = mFragmentManager.findFragmentByTag("position");
        if (fragment == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            positionFragment = new DMPositionFragment();
            transaction.add(R.id.frame_content, positionFragment, "position")
                    .commitAllowingStateLoss();
        } else {
            positionFragment = (DMPositionFragment) fragment;
            if (fragment.getView() != null) {
                positionFragment.initViews();
                positionFragment.initData();
            }
        }
    }

    /**
     * 添加行情列表界面
     */
    private void addMarketFragment() {
        // Same find-or-add pattern under the tag market.
        Fragment fragment = mFragmentManager.findFragmentByTag("market");
        if (fragment == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            marketFragment = new DMMarketFragment();
            transaction.add(R.id.frame_content, marketFragment, "market")
                    .commitAllowingStateLoss();
        } else {
            marketFragment = (DMMarketFragment) fragment;
            if (fragment.getView() != null) {
                marketFragment.initViews();
                marketFragment.initData();
            }
        }
    }

    /**
     * 添加资讯界面
     */
    private void addNewsFragment() {
        // Same find-or-add pattern under the tag news.
        Fragment fragment = mFragmentManager.findFragmentByTag("news");
        if (fragment == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            newsFragment = new DMNewsFragment();
            transaction.add(R.id.frame_content, newsFragment, "news")
                    .commitAllowingStateLoss();
        } else {
            newsFragment = (DMNewsFragment) fragment;
            if (fragment.getView() != null) {
                newsFragment.initViews();
                newsFragment.initData();
            }
        }
    }

    /**
     * 添加h5首页
     */
    private void addWebFragment() {
        // Unlike the others, the home fragment always gets a fresh argument bundle with the
        // current home address, even when it is reused.
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", getHomeUrl());
        Fragment fragment = mFragmentManager.findFragmentByTag("home");
        if (fragment == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            mHomeFragment = new DMHomeFragment();
            mHomeFragment.setArguments(bundle);
            transaction.add(R.id.frame_content, mHomeFragment, "home")
                    .commitAllowingStateLoss();
        } else {
            mHomeFragment = (DMHomeFragment) fragment;
            mHomeFragment.setArguments(bundle);
            if (fragment.getView() != null) {
                mHomeFragment.initViews();
                mHomeFragment.initData();
            }
        }
    }

    /**
     * 获取首页地址
     */
    private String getHomeUrl() {
        String path = getFilesDir() + "/okHttp_download/en03_homehtml/home.html";
        String url = DMCmsManager.getInstance().cmsConfigBean.getFront_page().getH5_url();
        if (!DMCmsManager.getInstance().homeH5) {
            File file = new File(path);
            if (file.exists()) {
                url = "file://" + path;
            }
        }
        StringBuilder sb = new StringBuilder();
        // Query parameters are joined with & when the address already holds a ? and with ?
        // otherwise. After that come app, the stored token as authorization, the app key, the
        // company id and the color type.
        sb.append(url)
                .append(url.contains("?") ? "&" : "?");
        sb.append("app=").append("ix_app_orig")
                .append("&authorization=").append(SpUtils.getInstance().getToken())
                .append("&appKey=").append(DMConfig.HTTP_APPKEY)
                .append("&companyId=").append(DMConfig.COMPANY_ID)
                .append("&orColorType=").append(DMConfig.COLOR_STATUS);
        // Logs only the base address, without the parameters and token appended above.
        Logger.d("首页地址 " + url);
        return sb.toString();
    }

    /**
     * 隐藏所有的Fragment
     */
    private void hideFragments() {
        // Hides whichever fragments exist in one transaction, skipping fields that are still null.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (marketFragment != null) {
            transaction.hide(marketFragment);
        }
        if (newsFragment != null) {
            transaction.hide(newsFragment);
        }
        if (positionFragment != null) {
            transaction.hide(positionFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Also refreshes the two cached news lists each time data is initialised.
        super.initData();
        getNewsForCache();
    }

    /**
     * 注册rxbus
     */
    @Override
    public void registerRxBus() {
        // Each subscription is handed to bindSubscription and observes on the main thread, so its
        // handler may touch views and fragments directly.
        super.registerRxBus();
        // On login success, real and demo accounts clear the forced-logout flag and reload assets,
        // positions, pending orders, closed deals and every fragment's view. A visitor session
        // goes straight to login and finishes every activity when DMCmsManager.mustLogin is set.
        // Otherwise it refreshes the views, opens login if the visitor login followed a tick_out
        // or a password change, and stops the resume observer.
        Disposable loginSucRxBus = RxBus.getInstance().register("Login_suc", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String str) throws Exception {
                        dismissLoadingDialog();
                        needInit = true;
                        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")
                                || DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {
                            hasTickOut = false;
                            DMAssetsManager.getInstance().updateAssets();
                            DMPositionManager.getInstance().getAccountPostions();
                            DMPendingManager.getInstance().getAccountPendings();
                            if (positionFragment != null && positionFragment.dmClosedFragment != null) {
                                positionFragment.dmClosedFragment.updateDeals();
                            }
                            updateAccountViews();
                        } else {
                            if (DMCmsManager.getInstance().mustLogin) {
                                LinkUtils.linkToLoginActivity(DMMainActivity.this);
                                AppActivities.getSingleton().finishAllActivities();
                            } else {
                                updateAccountViews();
                                if (visitorAction.equalsIgnoreCase("tick_out") || isUpdatePassword) {
                                    AppActivities.getSingleton().popAllActivityExceptOne("DMMainActivity");
                                    LinkUtils.linkToLoginActivity(DMMainActivity.this);
                                    isUpdatePassword = false;
                                }
                                unregisterFragmentsListener();
                            }
                        }
                    }
                });
        bindSubscription(loginSucRxBus);

        // throttleFirst keeps only the first forced-logout message in any 1000 ms window, so a
        // burst shows one dialog. The handler sets hasTickOut, so a UserLogoutRet handled after it
        // returns early. It takes the message text from the JSON content, falling back to the
        // force_logout string. It then clears quote callbacks and symbol groups, logs in as demo
        // with empty credentials, and shows a dialog if this screen is on top, otherwise a toast.
        Disposable forcelogoutSucRxBus = RxBus.getInstance().register("UserForceLogoutRet", String.class)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String json) throws Exception {
                        dismissLoadingDialog();
                        needInit = true;
                        hasTickOut = true;
                        String tikoutContent = "";
                        try {
                            ForceLogoutResp forceLogoutResp = JsonUtils.fromJson(json, ForceLogoutResp.class);
                            tikoutContent = forceLogoutResp.getContent();
                        } catch (JsonErrorException e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(tikoutContent)) {
                            tikoutContent = getString(R.string.force_logout);
                        }
                        QuoteClient.getInstance().clearCallBack();
                        DMManager.getInstance().groupSymbolList.clear();
                        DMLoginManager.getInstance().login(DMMainActivity.this, "", "", "", "demo");
                        if (AppActivities.isTopActivity(DMMainActivity.this)) {
                            // Dismissing and confirming the dialog both go through
                            // LinkToLoingActivity, which marks the next visitor login as tick_out.
                            new CustomDialog2.Builder(DMMainActivity.this)
                                    .setContent(tikoutContent)
                                    .setPositiveButton(getString(R.string.msg_i_know))
                                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialogInterface) {
                                            LinkToLoingActivity();
                                        }
                                    })
                                    .setPositiveButton(new CustomDialog2.OnPositiveListener() {
                                        @Override
                                        public void onPositve() {
                                            LinkToLoingActivity();
                                        }
                                    })
                                    .show();
                        } else {
                            ToastUtils.showShort(tikoutContent);
                        }
                    }
                });
        bindSubscription(forcelogoutSucRxBus);

        // On logout the unread count is reset first. Unless a forced logout is in progress, the
        // token is cleared, the socket closed and the symbol groups emptied. With no stored
        // password and isGuestLogin set, a visitor login follows. Otherwise, after 500 ms, the
        // stored name and password log into the other account type: real switches to demo, and any
        // other current type switches to real.
        Disposable logoutSucRxBus = RxBus.getInstance().register("UserLogoutRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String str) throws Exception {
                        DMMessageManager.getInstance().resetUnReadMessageCount();
                        if (hasTickOut) return;
                        final String name = SpUtils.getInstance().getLoginName();
                        String password = SpUtils.getInstance().getLoginPassword(name);
                        final String realpassword = SpUtils.getInstance().getLoginPassword(name);
                        SpUtils.getInstance().getPrefix();
                        SpUtils.getInstance().setToken("");
                        QuoteClient.getInstance().closeWs();
                        DMManager.getInstance().groupSymbolList.clear();
                        if (TextUtils.isEmpty(password) && isGuestLogin) {
                            visitorAction = "switch";

                            DMLoginManager.getInstance().login(DMMainActivity.this, "", "", "", "visitor");
                        } else {
                            loginHandle.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String type;
                                    if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")) {
                                        type = "demo";
                                        DMManager.getInstance().groupSymbolList.clear();
                                    } else {
                                        type = "real";
                                        DMManager.getInstance().groupSymbolList.clear();
                                    }
                                    DMLoginManager.getInstance().login(DMMainActivity.this, SpUtils.getInstance().getPrefix(), name, realpassword, type);
                                }
                            }, 500);
                        }
                    }
                });
        bindSubscription(logoutSucRxBus);

        Disposable mListRxBus = RxBus.getInstance().register("PositionListRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String str) throws Exception {
                        DMManager.getInstance().subsribeLast();
                    }
                });
        bindSubscription(mListRxBus);

        // A color change reloads the home page with a freshly built address, which carries the
        // current color type. The position, market and mine fragments update their colors; the
        // news fragment is not told.
        Disposable mColorRxBus = RxBus.getInstance().register("color_changed", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String str) throws Exception {
                        mHomeFragment.reload(getHomeUrl());
                        positionFragment.updateColor();
                        marketFragment.updateColor();
                        mineFragment.updateColor();
                    }
                });
        bindSubscription(mColorRxBus);

        Disposable logoutRxBus = RxBus.getInstance().register("LoginStatusError", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String data) throws Exception {
                        // Any non-null payload sends the user to the login screen.
                        if (data != null) {
                            LinkUtils.linkToLoginActivity(DMMainActivity.this);
                        }
                    }
                });
        bindSubscription(logoutRxBus);

        // A new deal refreshes the closed-deals list only when the trade fragment and its
        // closed-deals child both exist.
        Disposable dealAdd = RxBus.getInstance().register("DealAddRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String str) throws Exception {
                        if (positionFragment != null && positionFragment.dmClosedFragment != null) {
                            positionFragment.dmClosedFragment.updateDeals();
                        }
                    }
                });
        bindSubscription(dealAdd);

        // true shows the unread dot; false hides it with INVISIBLE, so it keeps its layout space.
        // Either way the Mine page is then asked to refresh its list.
        Disposable msgNotify = RxBus.getInstance().register("event_update_unread_icon", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            tvUnreadMsgPoint.setVisibility(View.VISIBLE);
                        } else {
                            tvUnreadMsgPoint.setVisibility(View.INVISIBLE);
                        }
                        RxBus.getInstance().post("event_refresh_list_mine_page", true);

                    }
                });
        bindSubscription(msgNotify);

        Disposable msgNewData = RxBus.getInstance().register("event_notification_incoming", MsgNotificationInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MsgNotificationInfo>() {
                    @Override
                    public void accept(MsgNotificationInfo msgNotificationInfo) throws Exception {
                        DMMessageManager.getInstance().notifyMessage(DMMainActivity.this, msgNotificationInfo);
                    }
                });
        bindSubscription(msgNewData);

        // The index goes straight to setTab, so it must be one of the TAB constants. The quote tab
        // also rebuilds the market fragment's inner fragments.
        Disposable toMarket = RxBus.getInstance().register("SwitchTab", Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer index) throws Exception {
                        setTab(index);
                        if (index==TAB_QUOTE){
                            marketFragment.initFragments();
                        }
                    }
                });
        bindSubscription(toMarket);

        // throttleFirst comes after observeOn here, limiting popups to one per 1000 ms. With a
        // balance above 20, step5 is tried first, and step3 is skipped if showPopup returns true.
        // For example, a balance of 10 shows only step3, and a balance of 50 whose step5 call
        // returns false also shows step3.
        Disposable nBindSuccess = RxBus.getInstance().register("n_bind_success", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String str) throws Exception {
                        if (DMAssetsManager.getInstance().balance > 20&&PopopManager.getInstance().showPopup(DMMainActivity.this, "step5"))return;
                        PopopManager.getInstance().showPopup(DMMainActivity.this, "step3");
                    }
                });
        bindSubscription(nBindSuccess);

    }

    /**
     * Marks tick_out so the Login_suc handler for the next visitor login sends the user to login,
     * and opens the login screen right away.
     */
    private void LinkToLoingActivity() {
        visitorAction = "tick_out";
        LinkUtils.linkToLoginActivity(DMMainActivity.this);
    }

    /**
     * Refreshes every existing fragment for the current account, then re-evaluates the floating
     * envelope.
     */
    private void updateAccountViews() {
        if (mHomeFragment != null) {
            mHomeFragment.reload(getHomeUrl());
        }
        if (marketFragment != null) {
            marketFragment.updateAccounts();
        }
        if (positionFragment != null) {
            positionFragment.updateAccounts();
        }
        if (mineFragment != null) {
            mineFragment.initData();
        }
        showEnvelope();
    }

    /**
     * 移除所有的Fragment
     */
    @Override
    public void removeFragment() {
        // Removes all existing fragments in one transaction; the fields still point at them
        // afterwards.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mHomeFragment != null) {
            transaction.remove(mHomeFragment);
        }
        if (marketFragment != null) {
            transaction.remove(marketFragment);
        }
        if (newsFragment != null) {
            transaction.remove(newsFragment);
        }
        if (positionFragment != null) {
            transaction.remove(positionFragment);
        }
        if (mineFragment != null) {
            transaction.remove(mineFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Result codes from child screens pick the tab. The three list codes open the trade tab on
        // subtab 0, 1 or 2, and any other code gets the default handling.
        if (resultCode == ResultCode.GO_POSITION_LIST) {
            setTab(TAB_TRADE);
            positionFragment.updateTab(0);
        } else if (resultCode == ResultCode.GO_ORDER_LIST) {
            setTab(TAB_TRADE);
            positionFragment.updateTab(1);
        } else if (resultCode == ResultCode.GO_DEAL_LIST) {
            setTab(TAB_TRADE);
            positionFragment.updateTab(2);
        } else if (resultCode == ResultCode.GO_MINE) {
            setTab(TAB_MINE);
        } else if (resultCode == ResultCode.GO_QUOTE) {
            setTab(TAB_QUOTE);
        } else if (resultCode == ResultCode.GO_HOME) {
            setTab(TAB_HOME);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Re-checks the envelope on every focus change, so it can appear once config and login
        // state allow it. closeEnvelope's flag stops this for the rest of the activity's life.
        super.onWindowFocusChanged(hasFocus);
        showEnvelope();
    }

    public void showAdDialog() {
        // Keeps initial popup entries whose isShow parses as true in any letter case, whose dates
        // pass isTimeOK, and whose config matches the login type. Only the first kept entry is
        // shown. Without a popup list, or with no match, nothing is shown and homeAdShown stays
        // false.
        if (DMCmsManager.getInstance().cmsConfigBean == null) return;
        List<CmsConfigItemBean> initial_popup = new ArrayList<>();
        if (DMCmsManager.getInstance().cmsConfigBean.getHome().getInitial_popup() != null) {
            for (CmsConfigItemBean bean : DMCmsManager.getInstance().cmsConfigBean.getHome().getInitial_popup()) {
                if (Boolean.parseBoolean(bean.getIsShow())) {
                    if (DMCmsManager.getInstance().isTimeOK(bean.getPublishDate(), bean.getEndDate())) {
                        if (DMCmsManager.getInstance().containsLoginType(bean.getConfig())) {
                            initial_popup.add(bean);
                        }
                    }
                }
            }
            if (initial_popup.size() > 0) {
                // Closing the ad starts one envelope wiggle.
                new HomeAdDialog.Builder(this).setImageConfi(initial_popup.get(0).getPic(), DMCmsManager.getInstance().getAction(initial_popup.get(0))).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        envelopeAnimator.start();
                    }
                }).show();
                DMCmsManager.getInstance().homeAdShown = true;
            }
        }
    }

    public void showEnvelope() {
        // Filters the entries the same way as showAdDialog but uses the first match's small
        // picture. An entry without one leaves the envelope as it was. When the envelope is shown,
        // tapping it records an event and runs that entry's action.
        if (DMCmsManager.getInstance().cmsConfigBean == null || envelopeClosed) return;
        List<CmsConfigItemBean> initial_popup = new ArrayList<>();
        if (DMCmsManager.getInstance().cmsConfigBean.getHome().getInitial_popup() != null) {
            for (CmsConfigItemBean bean : DMCmsManager.getInstance().cmsConfigBean.getHome().getInitial_popup()) {
                if (Boolean.parseBoolean(bean.getIsShow())) {
                    if (DMCmsManager.getInstance().isTimeOK(bean.getPublishDate(), bean.getEndDate())) {
                        if (DMCmsManager.getInstance().containsLoginType(bean.getConfig())) {
                            initial_popup.add(bean);
                        }
                    }
                }
            }
            if (initial_popup.size() > 0) {
                final String envelopeImg = initial_popup.get(0).getSm_pic();
                final String action = DMCmsManager.getInstance().getAction(initial_popup.get(0));
                if (!TextUtils.isEmpty(envelopeImg)) {
                    rlEnvelope.setVisibility(View.VISIBLE);
                    Glide.with(this).load(envelopeImg).into(ivEnvelope);
                    rlEnvelope.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UmengUtils.event(DMMainActivity.this, "Home", "SmallPOPUPClick");
                            DMCmsManager.getInstance().handleAction(DMMainActivity.this, action);
                        }
                    });
                }
            }
        }
    }


    /**
     * Once closeEnvelope sets it, nothing here resets it, so showEnvelope returns early for the
     * rest of this activity's lifetime.
     */
    private boolean envelopeClosed;

    @OnClick(R.id.iv_envelope_close)
    void closeEnvelope() {
        UmengUtils.event(this, "Home", "SmallPOPUPClose");
        rlEnvelope.setVisibility(View.GONE);
        envelopeClosed = true;
    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0.
     */
    private long firstTime;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Two back key releases within 2000 ms exit the process. For example, a press at time
        // 10000 shows the hint and records 10000. A press at 11500 differs by 1500, not more than
        // 2000, so System.exit runs; a press at 12500 would show the hint again instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                ToastUtils.showShort(getString(R.string.double_click_exit));
                firstTime = secondTime;//更新firstTime
                return true;
            } else {
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Registers five network actions, but netReceiver acts only on CONNECTIVITY_CHANGE. The static
     * hasRegister flag blocks a second registration by any instance while one is active.
     */
    public void initReceiver() {
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        netFilter.addAction("android.net.ethernet.STATE_CHANGE");
        netFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        netFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        netFilter.addAction("android.net.wifi.STATE_CHANGE");
        if (!hasRegister) {
            registerReceiver(netReceiver, netFilter);
            hasRegister = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending 202 messages so the wiggle loop stops with the activity.
        mHandler.removeCallbacksAndMessages(null);
        try {
            // Unregisters only while the flag says registered, then clears it so a new instance
            // can register again; any exception is printed.
            if (netReceiver != null && hasRegister) {
                unregisterReceiver(netReceiver);
                hasRegister = false;
                netReceiver = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Handles the delayed reconnect: it resets the client's connect counter and sets visitorAction
     * to reconnect, which replaces a pending tick_out, before asking the quote client to
     * reconnect.
     */
    private Handler reconnetHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.i("---net onReceive-网络恢复，开始重连-唯一-");
            QuoteClient.getInstance().connectTimes = 0;
            visitorAction = "reconnect";
            QuoteClient.getInstance().reconnect();
        }
    };

    /**
     * Runs the 500 ms delayed login in the logout handler.
     */
    private Handler loginHandle = new Handler();

    BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                Logger.i("---net onReceive-监听到网络发生变化了--");
                // Schedules a reconnect only when a network is available and the socket is not in
                // CONNECT_SUCCESS. Removing any pending message first merges bursts of broadcasts:
                // three broadcasts 100 ms apart produce one reconnect, 500 ms after the last.
                if (info != null && info.isAvailable()) {
                    if (QuoteClient.getInstance().status != QuoteClient.WsStatus.CONNECT_SUCCESS) {
                        Logger.i("---net onReceive-网络恢复，启动重连--");
                        if (reconnetHandler.hasMessages(0)) {
                            reconnetHandler.removeMessages(0);
                        }
                        reconnetHandler.sendEmptyMessageDelayed(0, 500);
                    }
                }
            }
        }
    };

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only ON_RESUME is acted on.
        if (event == Lifecycle.Event.ON_RESUME) {
            DMMessageManager.getInstance().updateUnReadMessageInfo();
        }
    }

    private void getNewsForCache() {
        // Fetches news with arguments 7,1 and 8,1 and stores each raw response in its own cache
        // slot. Failures are ignored, so the previous cache stays.
        DMHttpService.getNews(7, 1, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                SpUtils.getInstance().setNewsCache(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
        DMHttpService.getNews(8, 1, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                SpUtils.getInstance().setNewsCache2(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }
}

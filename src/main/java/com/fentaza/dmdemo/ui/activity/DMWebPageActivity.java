/*
 * Hosts a DMWebFragment for the URL given in the intent, with optional native title and back
 * behaviour chosen by extras. Back presses step through web history unless back_action is CLOSE.
 * Child results in the tab-switch range are passed on to this page's own caller, and other results
 * are forwarded to the fragment. RxBus login events show the loading dialog and then close the
 * page. Leaving a page titled as deposit or withdraw triggers an account refresh.
 */
package com.fentaza.dmdemo.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.ui.fragment.DMWebFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * web页：DMWebFragment 加载 webUrl（X5 WebView，JsTojava 以 "JsHook" 注入），标题 mTitle。
 * H5 的 appGo* 结果码（501-506）由 JsTojava 直接 setResult 后关闭本页，交给启动者处理。
 */
public class DMWebPageActivity extends DMBaseActivity {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    DMWebFragment webFragment;
    /**
     * BACK: 返回键先回退网页历史；CLOSE: 直接关闭（在线客服）。
     */
    public static final int BACK = 0, CLOSE = 1;
    private int backAction = BACK;
    /**
     * Never null after initViews, so later contains checks can run without a null test.
     */
    String webUrl = "";
    public String mTitle = "";
    public boolean needTitle = true;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_web_page;
    }

    @Override
    public void initViews() {
        super.initViews();
        webUrl = getIntent().getStringExtra("webUrl");
        // A missing extra becomes empty text; the fragment then receives an empty URL.
        if (webUrl == null) {
            webUrl = "";
        }
        mTitle = getIntent().getStringExtra("mTitle");
        needTitle = getIntent().getBooleanExtra("needTitle", true);
        backAction = getIntent().getIntExtra("back_action", BACK);
        // mTitle can be null when the extra is absent; the title is then empty, and the onStop
        // comparison matches neither string.
        setTitle(TextUtils.isEmpty(mTitle) ? "" : mTitle);

        webFragment = new DMWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        webFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment gets the same URL through its arguments bundle; it is added under an empty
        // tag into fragment_content.
        transaction.add(R.id.fragment_content, webFragment, "");
        transaction.show(webFragment).commit();

        // "webViewNoTop=yes" 或 needTitle=false：页面自带标题，隐藏原生标题栏
        if (!needTitle || webUrl.contains("webViewNoTop=yes")) {
            rlTitle.setVisibility(View.GONE);
            // The framework ActionBar may be null, for example under a theme without one, so it is
            // hidden only when present.
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    @Override
    public void registerRxBus() {
        // H5 里登录（JsTojava.appAccountLogin）成功后关闭本页
        Disposable loginSucRxBus = RxBus.getInstance()
                .register("Login_suc", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String str) throws Exception {
                        dismissLoadingDialog();
                        finish();
                    }
                });
        bindSubscription(loginSucRxBus);

        // The "login" event only opens the loading dialog; the "Login_suc" consumer above closes
        // it and the page.
        Disposable loginDialogRxBus = RxBus.getInstance().register("login", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        showLoadingDialog();
                    }
                });
        bindSubscription(loginDialogRxBus);
    }

    @Override
    public void onBackPressed() {
        // With CLOSE, or when the fragment, its WebView or its history is missing, back falls
        // through to the default, which closes the page.
        if (backAction == BACK && webFragment != null && webFragment.mWebView != null
                && webFragment.mWebView.canGoBack()) {
            webFragment.mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 关闭：不管网页历史，直接关闭本页
     */
    @OnClick(R.id.tv_close)
    void onClose(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 从本页打开的页面要求切换主页 tab（501-506）：继续交给启动者
        if (resultCode >= ResultCode.GO_POSITION_LIST && resultCode <= ResultCode.GO_MINE) {
            setResult(resultCode);
            finish();
            return;
        }
        // Other results, including ordinary cancels, go to the fragment.
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * H5 设置标题（JsTojava.appSetTitle）；null 不改
     */
    public void setAppTitle(String title) {
        if (title != null) {
            setTitle(title);
        }
    }

    @Override
    protected void onStop() {
        // 离开入金/出金页时刷新账户
        if (getString(R.string.deposit).equalsIgnoreCase(mTitle)
                || getString(R.string.draw).equalsIgnoreCase(mTitle)) {
            // The title check is case-insensitive and runs before super.onStop.
            DMManager.getInstance().updateAccountInfo();
        }
        super.onStop();
    }
}

/*
 * Hosts a DMWebFragment that loads the "webUrl" intent extra, titled from the "mTitle" extra or
 * the push-message default. initViews reads the extras and adds the fragment, and back presses,
 * activity results and login events are then handled around that fragment. On each resume a banner
 * shows while the app's notifications are disabled, and tapping it opens the system notification
 * settings. Stopping the screen refreshes account info when the title matches the deposit or draw
 * text.
 */
package com.fentaza.dmdemo.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.fragment.DMWebFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * web页
 */

public class DMPushListActivity extends DMBaseActivity {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_notification)
    LinearLayout llNotification;
    private FragmentManager mFragmentManager;
    DMWebFragment webFragment;
    /**
     * With BACK, the default 0, the back key walks the web history; any other value, such as
     * CLOSE, makes back leave at once.
     */
    private int backAction = 0;
    public static final int BACK = 0, CLOSE = 1;
    String webUrl = "";
    public String mTitle = "";
    public boolean needTitle = true;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_push_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        webUrl = getIntent().getStringExtra("webUrl");
        mTitle = getIntent().getStringExtra("mTitle");
        needTitle = getIntent().getBooleanExtra("needTitle", true);
        backAction = getIntent().getIntExtra("back_action", 0);
        if(!TextUtils.isEmpty(mTitle)){
            setTitle(mTitle);
        }else{
            setTitle(getString(R.string.push_message));
        }
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        webFragment = new DMWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        webFragment.setArguments(bundle);
        // The fragment gets the URL through its arguments bundle, under the same "webUrl" key as
        // the intent extra.
        transaction.add(R.id.fragment_content, webFragment, "");
        transaction.show(webFragment).commit();
        // A URL containing webViewNoTop=yes hides the native title bar.
        if(webUrl.contains("webViewNoTop=yes")){
            rlTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void registerRxBus() {
        // Login_suc dismisses the loading dialog that the "login" handler below shows, then closes
        // the screen.
        Disposable loginSucRxBus = RxBus.getInstance()
                .register("Login_suc", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String str) throws Exception {
                        dismissLoadingDialog();
                        finish();
                    }
                });
        bindSubscription(loginSucRxBus);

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
        // Back steps through web history only while the page has one and the mode is BACK;
        // otherwise the activity handles it normally.
        if (webFragment.mWebView.canGoBack() && backAction == BACK) {
            webFragment.mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume so the banner hides after the user enables notifications in
        // settings and comes back.
        checkNotifySetting();
    }

    private void checkNotifySetting() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        boolean isOpened = manager.areNotificationsEnabled();
        if (isOpened) {
            llNotification.setVisibility(View.GONE);
        } else {
            llNotification.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ll_notification)
    void goNotificationSetting(View view) {
        try {
            Intent intent = new Intent();
            // The extras cover two conventions: the android.provider keys read by newer settings
            // screens and app_package/app_uid read by older ones.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
            llNotification.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results are handed straight to the web fragment.
        webFragment.onActivityResult(requestCode, resultCode,data);
    }

    public void setAppTitle(String title) {
        // A null title leaves the current title in place.
        if (title != null) {
            setTitle(title);
        }
    }

    @Override
    protected void onStop() {
        // A null mTitle makes equalsIgnoreCase return false, so no refresh happens; the match
        // ignores case.
        if (getString(R.string.deposit).equalsIgnoreCase(mTitle)
                || getString(R.string.draw).equalsIgnoreCase(mTitle)){
            DMManager.getInstance().updateAccountInfo();
        }
        super.onStop();
    }
}

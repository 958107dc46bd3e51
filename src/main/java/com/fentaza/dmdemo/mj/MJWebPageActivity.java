/*
 * initViews reads the extras, then sets or hides the title bar. It then adds the web fragment with
 * the URL as its argument. onBackPressed and onActivityResult later reach into that fragment, so
 * both check first that it exists.
 */
package com.fentaza.dmdemo.mj;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.fragment.DMWebFragment;
import com.fentaza.dmdemo.ui.statusbar.StatusBarUtil;

/**
 * 马甲 web页：DMWebFragment 加载 webUrl，标题 mTitle；标题为空时不显示标题栏（H5 壳，
 * DMStartActivity 打开后自己关闭，本页即应用根页面）。返回键先回退网页历史，再关闭。
 */
public class MJWebPageActivity extends DMBaseActivity {

    DMWebFragment webFragment;
    String webUrl = "";
    String mTitle = "";

    @Override
    public int getResourceID() {
        return R.layout.activity_mj_web_page;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.updateStatusBar(this, getResources().getColor(R.color.mj_rejcet), false);
        webUrl = getIntent().getStringExtra("webUrl");
        mTitle = getIntent().getStringExtra("mTitle");
        if (TextUtils.isEmpty(mTitle)) {
            setTitle("");
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else {
            setTitle(mTitle);
        }

        webFragment = new DMWebFragment();
        Bundle bundle = new Bundle();
        // getStringExtra returns null when the extra is absent, so an empty string is passed
        // instead.
        bundle.putString("webUrl", webUrl == null ? "" : webUrl);
        webFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_content, webFragment, "");
        // commit only schedules the transaction, so the fragment's mWebView may still be null
        // right after this; onBackPressed guards against that.
        transaction.show(webFragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (webFragment != null && webFragment.mWebView != null && webFragment.mWebView.canGoBack()) {
            webFragment.mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (webFragment != null) {
            // Results are only handed to the fragment; the activity does nothing else with them.
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

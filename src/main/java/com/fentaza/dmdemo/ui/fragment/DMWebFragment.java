package com.fentaza.dmdemo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.ui.common.JsTojava;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * An H5 page in an X5 WebView. Arguments: "webUrl" (String) and "needPullRefresh" (boolean,
 * default false). The page reaches the app through JsTojava under the JS name "JsHook". Hosts
 * read mWebView for back history and forward onActivityResult for the page's file chooser.
 */
public class DMWebFragment extends DMBaseFragment {

    private static final int REQUEST_FILE_CHOOSER = 301;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.web_view)
    public WebView mWebView;

    String webUrl;
    boolean needPullRefresh;
    private ValueCallback<Uri[]> mFileCallback;

    @Override
    public int getResourceID() {
        return R.layout.fragment_dm_web;
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // reload may have set a newer url before the view existed
            if (webUrl == null) {
                webUrl = bundle.getString("webUrl");
            }
            needPullRefresh = bundle.getBoolean("needPullRefresh", false);
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The H5 pages keep their state in sessionStorage/localStorage
        settings.setDomStorageEnabled(true);
        // The downloaded home page is a file:// page that still calls the server
        settings.setAllowFileAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.addJavascriptInterface(new JsTojava(activity, mWebView), "JsHook");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Only one chooser at a time; an unanswered one is cancelled
                if (mFileCallback != null) {
                    mFileCallback.onReceiveValue(null);
                }
                mFileCallback = callback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                try {
                    startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
                } catch (Exception e) {
                    e.printStackTrace();
                    mFileCallback = null;
                    return false;
                }
                return true;
            }
        });

        swipeRefresh.setEnabled(needPullRefresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mWebView.reload();
            }
        });
        // The X5 view wraps the real web view, so ask the page itself whether it is scrolled
        swipeRefresh.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return mWebView.getWebScrollY() > 0;
            }
        });

        if (!TextUtils.isEmpty(webUrl)) {
            mWebView.loadUrl(webUrl);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Loads url in place of the current page. Before the view exists the url is kept and loaded by
     * initViews.
     */
    public void reload(String url) {
        webUrl = url;
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Hosts may forward results under their own request code, so any result answers a pending
     * file chooser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFileCallback != null) {
            Uri[] result = null;
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
            mFileCallback.onReceiveValue(result);
            mFileCallback = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.removeJavascriptInterface("JsHook");
            mWebView.destroy();
        }
        super.onDestroyView();
    }
}

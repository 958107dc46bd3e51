/*
 * Bridges calls from H5 pages running in the WebView to native navigation and app data. Each
 * @JavascriptInterface method first shows a debug toast. It then either posts its work to the UI
 * thread with runOnUiThread or, for the two getters, builds JSON on the calling thread and returns
 * it to the script. Navigation goes through LinkUtils. When the host is DMMainActivity, tab
 * changes happen in place; otherwise the host sets a ResultCode and finishes so its starter
 * receives it. Login state and symbols are read from the DMLoginManager and DMManager singletons,
 * and some events go out through RxBus.
 */
package com.fentaza.dmdemo.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.fentaza.dm.http.JsonErrorException;
import com.fentaza.dm.http.JsonUtils;
import com.fentaza.dm.http.bean.AccountProperties;
import com.fentaza.dm.http.bean.UiPageList;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.GroupSymbolSimple;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMWebPageActivity;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.view.CustomDialog2;
import com.fentaza.dmdemo.ui.view.base.OpenAccountItem;
import com.fentaza.dmdemo.ui.view.base.RegisterItem;
import com.fentaza.dmdemo.ui.view.base.SessionStorageItem;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @describe JS方法 ，主要是接受H5的请求，跳转APP到特定页面
 */

public class JsTojava {
    /**
     * Host activity that every navigation starts from; instanceof checks on it decide between
     * switching tabs in place and finishing with a result code.
     */
    DMBaseActivity activity;
    /**
     * WebView the page runs in; only appGoBack uses it, to step back through its history.
     */
    WebView mWebview;
    public JsTojava(DMBaseActivity activity, WebView mWebview){
        this.activity =activity;
        this.mWebview = mWebview;
    }

    /**
     * 前端h5 进入外部浏览器方法
     */
    @JavascriptInterface
    public void appOpenBrower(final String url){
        ToastUtils.showDebug("JsToJava->appOpenBrower url="+url);
        // Bridge methods are called off the UI thread, so starting an activity is posted to the UI
        // thread; the same pattern repeats in each navigation method below.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // ACTION_VIEW with the parsed URI lets the system choose the handling app, and
                // NEW_TASK opens it in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                activity.startActivity(intent);
            }
        });

    }

    /**
     * app 加载 html 页面
     */
    @JavascriptInterface
    public void appOpenNewpage(final String url){
        ToastUtils.showDebug("JsToJava->appOpenNewpage url="+url);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens with an empty title; a page loaded there can set one later through
                // appSetTitle.
                LinkUtils.linkToWebPageActivity(activity,url,"");
            }
        });
    }

    /**
     * app 加载 html 页面
     */
    @JavascriptInterface
    public void appOpenNewpage(final String url, final String title){
        ToastUtils.showDebug("JsToJava->appOpenNewpage url="+url+" title="+title);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The literal string "undefined" in any case counts as no title: title "Undefined"
                // opens with "", while "News" opens with "News".
                if ("undefined".equalsIgnoreCase(title)){
                   LinkUtils.linkToWebPageActivity(activity,url,"");
                }else {
                    LinkUtils.linkToWebPageActivity(activity,url,title);
                }
            }
        });
    }

    /**
     * 设置 标题
     */
    @JavascriptInterface
    public void appSetTitle(final String title){
        ToastUtils.showDebug("JsToJava->appSetTitle title="+title);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only DMWebPageActivity has a settable title; in any other host the call does
                // nothing.
                if (activity instanceof DMWebPageActivity){
                    ((DMWebPageActivity)activity).setAppTitle(title);
                }
            }
        });
    }

    /**
     * 去 首页
     */
    @JavascriptInterface
    public void appGoHome(){
        ToastUtils.showDebug("JsToJava->appGoHome");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result is set before finish so the starting activity receives GO_HOME when
                // this one closes.
                activity.setResult(ResultCode.GO_HOME);
                activity.finish();
            }
        });
    }


    /**
     * 去 行情
     */
    @JavascriptInterface
    public void appGoQuote(){
        ToastUtils.showDebug("JsToJava->appGoQuote");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On the main screen, tab 1 is selected in place; elsewhere the host closes with
                // GO_QUOTE for its starter to act on.
                if (activity instanceof DMMainActivity){
                    ((DMMainActivity) activity).setTab(1);
                }else {
                    activity.setResult(ResultCode.GO_QUOTE);
                    activity.finish();
                }
            }
        });
    }


    /**
     * 去 品种详情
     */
    @JavascriptInterface
    public void appGoChart(final String symbolId){
        ToastUtils.showDebug("JsToJava->appGoChart symbolId="+symbolId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A non-numeric or null id throws NumberFormatException, which is caught
                    // below: "42" opens symbol 42, while "abc" only shows the symbol_error toast.
                    long code = Long.valueOf(symbolId);
                    LinkUtils.linkToSymbolDetailActivity(activity,code);
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.showShort(activity.getString(R.string.symbol_error));
                }
            }
        });
    }

    /**
     * 去下单页面
     */
    @JavascriptInterface
    public void appGoNewOrder(final String symbolId){
        ToastUtils.showDebug("JsToJava->appGoNewOrder symbolId="+symbolId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    long code = Long.valueOf(symbolId);
                    // The one-argument form always passes direction 1.
                    LinkUtils.linkToOrderActivity(activity,code, 1);
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.showShort(activity.getString(R.string.symbol_error));
                }
            }
        });
    }

    /**
     * 去下单页面
     */
    @JavascriptInterface
    public void appGoNewOrder(final String symbolId,final String direction){
        ToastUtils.showDebug("JsToJava->appGoNewOrder symbolId="+symbolId+" direction="+direction);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    long code = Long.valueOf(symbolId);
                    // Both values are parsed in one try block, so a bad direction such as "x" also
                    // shows symbol_error even when the symbol id is valid.
                    int dir = Integer.valueOf(direction);
                    LinkUtils.linkToOrderActivity(activity,code, dir);
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.showShort(activity.getString(R.string.symbol_error));
                }
            }
        });
    }


    /**
     * 去登录页
     */
    @JavascriptInterface
    public void appGoLogin(){
        ToastUtils.showDebug("JsToJava->appGoLogin");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinkUtils.linkToLoginActivity(activity);
            }
        });
    }


    /**
     * 去注册页
     */
    @JavascriptInterface
    public void appGoRegister(){
        ToastUtils.showDebug("JsToJava->appGoRegister");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the account-opening page with no extra data.
                LinkUtils.linkToOpenAccountActivity(activity);
            }
        });
    }

    /**
     * 去注册页 带有手机号
     */
    @JavascriptInterface
    public void appGoRegister(final String mobile){
        ToastUtils.showDebug("JsToJava->appGoRegister");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same destination as appGoRegister(), with the mobile string passed on to
                // LinkUtils.
                LinkUtils.linkToOpenAccountActivity(activity,mobile);
            }
        });
    }


    /**
     *  去客服页
     */
    @JavascriptInterface
    public void appGoCS(){
        ToastUtils.showDebug("JsToJava->appGoCS");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinkUtils.linkToCsActivity(activity);
            }
        });
    }

    /**
     * 去提现页
     */
    @JavascriptInterface
    public void appGoWithdrawal(){
        ToastUtils.showDebug("JsToJava->appGoWithdrawal");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinkUtils.linkToWithdraw(activity);
            }
        });
    }


    /**
     *  去 存款页
     */
    @JavascriptInterface
    public void appGoDeposit(){
        ToastUtils.showDebug("JsToJava->appGoDeposit");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinkUtils.linkToDeposit(activity);
            }
        });
    }

    /**
     * 去 资产，游客先去登录页
     */
    @JavascriptInterface
    public void appGoAssets(){
        ToastUtils.showDebug("JsToJava->appGoAssets");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Guests are sent to login instead, so from here the assets page opens only for a
                // non-guest account.
                if (DMLoginManager.getInstance().hasGuest()){
                    LinkUtils.linkToLoginActivity(activity);
                }else {
                    LinkUtils.linkToAssetsActivity(activity);
                }
            }
        });
    }


    /**
     * 去 持仓列表
     */
    @JavascriptInterface
    public void appGoPositionList(){
        ToastUtils.showDebug("JsToJava->appGoPositionList");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Tab 2 is selected before positionFragment.updateTab picks a sub-tab; the
                // position, order and deal methods use sub-tabs 0, 1 and 2.
                if (activity instanceof DMMainActivity){
                    ((DMMainActivity) activity).setTab(2);
                    ((DMMainActivity) activity).positionFragment.updateTab(0);
                }else {
                    activity.setResult(ResultCode.GO_POSITION_LIST);
                    activity.finish();
                }
            }
        });
    }


    /**
     * 去 挂单列表
     */
    @JavascriptInterface
    public void appGoOrderList(){
        ToastUtils.showDebug("JsToJava->appGoOrderList");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof DMMainActivity){
                    ((DMMainActivity) activity).setTab(2);
                    ((DMMainActivity) activity).positionFragment.updateTab(1);
                }else {
                    // Outside the main screen, the host closes with GO_ORDER_LIST so its starter
                    // can open the same sub-tab.
                    activity.setResult(ResultCode.GO_ORDER_LIST);
                    activity.finish();
                }
            }
        });
    }


    /**
     * 去 成交记录
     */
    @JavascriptInterface
    public void appGoDealList(){
        ToastUtils.showDebug("JsToJava->appGoDealList");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof DMMainActivity){
                    ((DMMainActivity) activity).setTab(2);
                    ((DMMainActivity) activity).positionFragment.updateTab(2);
                }else {
                    // Outside the main screen, the host closes with GO_DEAL_LIST for its starter.
                    activity.setResult(ResultCode.GO_DEAL_LIST);
                    activity.finish();
                }
            }
        });
    }

    /**
     * 去 我的页面
     */
    @JavascriptInterface
    public void appGoMine(){
        ToastUtils.showDebug("JsToJava->appGoMine");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Tab 3 in place on the main screen, otherwise the host closes with GO_MINE.
                if (activity instanceof DMMainActivity){
                    ((DMMainActivity) activity).setTab(3);
                }else {
                    activity.setResult(ResultCode.GO_MINE);
                    activity.finish();
                }
            }
        });
    }

    /**
     * 返回上一页
     */
    @JavascriptInterface
    public void appGoBack(){
        ToastUtils.showDebug("JsToJava->appGoBack");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no history the call is ignored instead of closing the page; appClose does
                // that.
                if (mWebview.canGoBack()){
                    mWebview.goBack();
                }
            }
        });
    }

    /**
     * 关闭 页面
     */
    @JavascriptInterface
    public void appClose(){
        ToastUtils.showDebug("JsToJava->appClose");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a DMWebPageActivity host is closed, so a page embedded in any other
                // activity cannot finish it this way.
                if (activity instanceof DMWebPageActivity){
                    activity.finish();
                }
            }
        });
    }



    /**
     * 登录
     */
    @JavascriptInterface
    public void appAccountLogin(final String prefix,final String phone,final String passwd,final String go){
        ToastUtils.showDebug("JsToJava->appAccountLogin prefix="+prefix+" phone"+phone+" go"+go);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The login event is posted before the request starts, and the prefix is stored
                // first so that login reads it back from SpUtils.
                RxBus.getInstance().post("login","login");
                SpUtils.getInstance().setPrefix(prefix);
                // A null go keeps any actionAfterLogin already set; a non-null value replaces it.
                if (go!=null) {
                    DMLoginManager.getInstance().actionAfterLogin=go;
                }
                // The account type passed is always "real".
                DMLoginManager.getInstance().login(activity, SpUtils.getInstance().getPrefix(),phone,passwd,"real");
            }
        });
    }


    /**
     * 获取账号信息
     */
    @JavascriptInterface
    public String appAccountInfo(){
        ToastUtils.showDebug("JsToJava->appAccountInfo");
        // Runs on the bridge thread and returns synchronously; with no account properties loaded,
        // the script gets an empty AccountProperties as JSON.
        AccountProperties accountPropertiesToJs = new AccountProperties();

        AccountProperties accountProperties = DMLoginManager.getInstance().accountProperties;
        if (accountProperties!=null){
            accountPropertiesToJs.setToKenCompanyInfoVo(accountProperties.getToKenCompanyInfoVo());
            // The token comes from SpUtils rather than from the stored account properties.
            accountPropertiesToJs.setAuthorization(SpUtils.getInstance().getToken());
            accountPropertiesToJs.setTransBaseConfigVo(accountProperties.getTransBaseConfigVo());
            if (DMLoginManager.getInstance().getCountryList()!=null){
                // The single country list is wrapped in a one-element list to fill the uiPageList
                // field.
                List<UiPageList> uiPageList = new ArrayList<>();
                uiPageList.add(DMLoginManager.getInstance().getCountryList());
                accountPropertiesToJs.setUiPageList(uiPageList);
            }
        }
        return JsonUtils.toJson(accountPropertiesToJs);
    }


    /**
     * 获取 品种 信息
     */
    @JavascriptInterface
    public String appGroupSymbolList(){
        ToastUtils.showDebug("JsToJava->appGroupSymbolList");
        // Entries follow the map's own value iteration order; an empty map yields an empty list in
        // the JSON.
        Collection<GroupSymbol> groupSymbolList = DMManager.getInstance().groupSymbolList.values();
        List<GroupSymbolSimple> groupSymbolSimpleList = new ArrayList<>();
        for (GroupSymbol groupSymbol : groupSymbolList){
            // Each symbol is reduced to four short fields: simplified name, short name, digits and
            // id.
            GroupSymbolSimple groupSymbolSimple = new GroupSymbolSimple();
            groupSymbolSimple.setCn(groupSymbol.getSimplified());
            groupSymbolSimple.setSn(groupSymbol.getShort_name());
            groupSymbolSimple.setDt(groupSymbol.getDigits());
            groupSymbolSimple.setId(groupSymbol.getId());
            groupSymbolSimpleList.add(groupSymbolSimple);
        }
        return JsonUtils.toJson(groupSymbolSimpleList);
    }



    /**
     * 通知屏幕方向切换
     */
    @JavascriptInterface
    public void appSetDeviceRotate(){
        ToastUtils.showDebug("JsToJava->appSetDeviceRotate");
        // Posted straight from the bridge thread with payload true, with no runOnUiThread, unlike
        // the navigation methods.
        RxBus.getInstance().post("event_screen_orientaion_changed",true);
    }


    /**
     * H5推送注册的步骤，将H5的SessionStorage内容传过来
     */
    @JavascriptInterface
    public void appGetSessionStorage(final String data){
        ToastUtils.showDebug("JsToJava->appOnOpenAccountSucess"+data);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The payload is a wrapper whose key names the stored step and whose data
                    // holds that step's JSON as a string, which is parsed a second time according
                    // to the key.
                    SessionStorageItem sessionStorageItem = JsonUtils.fromJson(data,SessionStorageItem.class);
                    if (sessionStorageItem.getKey().equals("registerStep1")){
                        RegisterItem registerItem = JsonUtils.fromJson(sessionStorageItem.getData().replace('"','"'),RegisterItem.class);
                    }

                    // For openAccount, the customer number is read only when the parsed item has
                    // an account.
                    if (sessionStorageItem.getKey().equals("openAccount")){
                        OpenAccountItem openAccountItem = JsonUtils.fromJson(sessionStorageItem.getData().replace('"','"'),OpenAccountItem.class);
                        if (openAccountItem.getAccount()!=null){
                            String customerNumber = openAccountItem.getAccount().getCustomerNumber();
                        }
                    }

                }catch (JsonErrorException e){
                    // Only JSON parse errors are caught here; the method returns nothing to the
                    // page either way.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 跳转到 推送
     */
    @JavascriptInterface
    public void appGoPushList(){
        ToastUtils.showDebug("JsToJava->appGoPushList");
        // The guest check runs on the bridge thread; only building and showing the dialog is
        // posted to the UI thread.
        if (DMLoginManager.getInstance().hasGuest()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
            new CustomDialog2.Builder(activity)
                    .setTitles(activity.getString(R.string.register_first))
                    .setContent(activity.getString(R.string.register_for_push_tips))
                    .setPositiveButton(activity.getString(R.string.register_now), new CustomDialog2.OnPositiveListener() {
                        @Override
                        public void onPositve() {
                            // Confirming sends the guest to the account-opening page.
                            LinkUtils.linkToOpenAccountActivity(activity);
                        }
                    })
                    .setNegativeButton(activity.getString(R.string.cancel))
                    .show();
                }
            });
        } else {
            // Non-guests only get a debug toast here.
            ToastUtils.showDebug("跳转到推送行情");
        }
    }

}

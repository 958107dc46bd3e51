/*
 * Builds event names from the current account status, an optional module and an action, then
 * writes them to the debug log with spaces removed. The MODULE_ constants supply the module
 * strings that callers pass in.
 */
package com.fentaza.dmdemo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fentaza.dm.common.Logger;
import com.fentaza.dm.manager.DMLoginManager;

public class UmengUtils {

    public static final String MODULE_LOGIN = "Login";//登录模块
    public static final String MODULE_HOME = "Home";//首页模块
    public static final String MODULE_SPLASH = "SplashScreen";//启动页模块
    public static final String MODULE_MARKET = "Market";//行情
    public static final String MODULE_SELECTED = "Market_Selected";//自选
    public static final String MODULE_DEAL = "Deal";//成交
    public static final String MODULE_TRADE = "Trade";//交易模块

    public static final String MODULE_POSITIONDETAIL = "PositionDetail";//持仓详情
    public static final String MODULE_MENUTAB = "MenuTab";//底部导航栏

    public static final String MODULE_SEARCH = "Search";//搜索

    public static final String MODULE_MESSAGE = "MessageSelected";//消息

    public static final String MODULE_MINE = "Mine";//我的

    public static final String MODULE_SETTING = "Mine_Setting";//设置点击

    public static final String MODULE_NEWS = "News";//News-快讯点击

    public static final String MODULE_ORDER = "Order";//下单界面

    public static final String MODULE_ORDERSUCCESS = "OrderSuccess";//市价成功

    public static final String MODULE_PENDINGSUCCESS = "PendingSuccess";//挂单成功

    public static final String MODULE_PENDINGDETAIL = "PendingDetail";//挂单详情

    public static final String MODULE_PENDINGCANCEL = "PendingCancel";//挂单取消

    public static final String MODULE_CLOSE = "Close";//平仓按钮

    public static final String MODULE_CLOSESUCCESS = "CloseSuccess";//平仓成功

    public static final String MODULE_TAKESTOP = "TakeStop";//止盈止损按钮

    public static void event(Context context, String module, String action) {
        // Any exception while building or logging the name is printed and swallowed, so callers of
        // event never see it.
        try {
            String name;
            if(TextUtils.isEmpty(module)){
                // With a null or empty module the name is status_action; otherwise it is
                // status_module_action, so status S, module Order and action Buy give S_Order_Buy.
                name=DMLoginManager.getInstance().getAccountStatus() + "_" + action;
            }else {
                name=DMLoginManager.getInstance().getAccountStatus() + "_" + module + "_" + action;
            }

            // Spaces are removed only in the logged text, so an action of "Take Stop" with no
            // module logs as S_TakeStop.
            Logger.d(name.replace(" ",""));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void eventNoAccount(Context context,String module, String action) {

        try {
            String  name=module + "_" + action;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

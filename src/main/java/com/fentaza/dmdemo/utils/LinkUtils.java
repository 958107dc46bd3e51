/*
 * Static navigation helpers that build explicit intents for the app's screens and start them,
 * mostly through startActivityForResult with request code 0. Several helpers decide the target
 * from login and market manager state, sending guests or unknown symbols to account opening or
 * login instead. Web destinations come from one of three places: the CMS config with a built-in
 * fallback, a path under DMConfig.WEB_URL and HTTP_APPKEY, or an HTTP call that keeps a loading
 * dialog up until its callback. Most web helpers end in the linkToWebPageActivity overloads, which
 * share the webUrl and mTitle extras.
 */
package com.fentaza.dmdemo.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fentaza.dm.base.AppActivities;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.UrlInfo;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.DealAdd;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.OrderAdd;
import com.fentaza.dm.websocket.bean.QuoteItem;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMCmsManager;
import com.fentaza.dmdemo.mj.MJMainActivity;
import com.fentaza.dmdemo.mj.MJProtocolActivity;
import com.fentaza.dmdemo.mj.MJWebPageActivity;
import com.fentaza.dmdemo.mj.MjGuideActivity;
import com.fentaza.dmdemo.ui.activity.DMAssetsActivity;
import com.fentaza.dmdemo.ui.activity.DMChangeColorActivity;
import com.fentaza.dmdemo.ui.activity.DMCloseSettingsActivity;
import com.fentaza.dmdemo.ui.activity.DMDealDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMDepositRecordActivity;
import com.fentaza.dmdemo.ui.activity.DMForgetPasswordActivity;
import com.fentaza.dmdemo.ui.activity.DMLoginActivity;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMMessageCenterActivity;
import com.fentaza.dmdemo.ui.activity.DMOrderActivity;
import com.fentaza.dmdemo.ui.activity.DMPendingDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMPositionDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMPushListActivity;
import com.fentaza.dmdemo.ui.activity.DMQuoteMoreActivity;
import com.fentaza.dmdemo.ui.activity.DMResultCloseActivity;
import com.fentaza.dmdemo.ui.activity.DMResultOpenActivity;
import com.fentaza.dmdemo.ui.activity.DMResultOrderActivity;
import com.fentaza.dmdemo.ui.activity.DMSearchActivity;
import com.fentaza.dmdemo.ui.activity.DMSettingsActivity;
import com.fentaza.dmdemo.ui.activity.DMSymbolDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMSymbolPropertyActivity;
import com.fentaza.dmdemo.ui.activity.DMUpdatePasswordActivity;
import com.fentaza.dmdemo.ui.activity.DMUpdatePendingActivity;
import com.fentaza.dmdemo.ui.activity.DMWebPageActivity;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class LinkUtils {

    /**
     * Opens only when the given activity is on top, so a result arriving while another screen is
     * in front is not shown, and returns early whenever OtherUtils.isFastClick reports true.
     */
    public static void linkToCloseResultActivity(Activity activity,DealAdd dealAdd) {
        if (AppActivities.isTopActivity(activity)) {
            if (OtherUtils.isFastClick()) {
                return;
            }
            Intent intent = new Intent(activity, DMResultCloseActivity.class);
            intent.putExtra("dealAdd", dealAdd);
            activity.startActivityForResult(intent,0);
        }
    }

    /**
     * A symbol id with no GroupSymbol in DMManager is not opened; the user goes to account opening
     * when the account status equals "G" and to login otherwise, the same branch that
     * linkToOrderActivity uses for guests.
     */
    public static void linkToSymbolDetailActivity(Activity activity, long symbolId) {
        GroupSymbol groupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(symbolId);
        if (groupSymbol == null) {// 没有对应的行情品种
            if ("G".equals(DMLoginManager.getInstance().getAccountStatus())) {// 快速进入游客开户
                linkToOpenAccountActivity(activity);
            } else {//快速进入游客登录
                linkToLoginActivity(activity);
            }
        } else {// 有品种则查看详情
            Intent intent = new Intent(activity, DMSymbolDetailActivity.class);
            intent.putExtra("symbolId", symbolId);
            activity.startActivityForResult(intent,0);
        }
    }

    public static void linkToSymbolPropertyActivity(Activity activity, long symbolId) {
        Intent intent = new Intent(activity, DMSymbolPropertyActivity.class);
        intent.putExtra("symbolId", symbolId);
        activity.startActivityForResult(intent,0);
    }


    public static void linkToPositionDetailActivity(Activity activity, long posId) {
        Intent intent = new Intent(activity, DMPositionDetailActivity.class);
        intent.putExtra("positionId", posId);
        activity.startActivityForResult(intent,0);
    }

    /**
     * Guests never reach the order screen: hasGuest routes them through the same "G" status test
     * to account opening or login, and only other accounts get the order intent with symbolId and
     * direction.
     */
    public static void linkToOrderActivity(Activity activity, long symbolId, int direction) {
        // 已开户(模拟、实盘) 游客
        if (DMLoginManager.getInstance().hasGuest()) {
            if ("G".equals(DMLoginManager.getInstance().getAccountStatus())) {// 快速进入游客开户
                linkToOpenAccountActivity(activity);
            } else {//快速进入游客登录
                linkToLoginActivity(activity);
            }
        } else {
            Intent intent = new Intent(activity, DMOrderActivity.class);
            intent.putExtra("symbolId", symbolId);
            intent.putExtra("direction", direction);
            activity.startActivityForResult(intent,0);
        }
    }

    /**
     * Uses the key symbol_id, unlike the symbolId key of the detail and order helpers, so the
     * result screens must read that exact name; commission travels as a double extra.
     */
    public static void linkToOpenResultActivity(Activity activity, long symbolId, OrderAdd orderAdd,double commission) {
        Intent intent = new Intent(activity, DMResultOpenActivity.class);
        intent.putExtra("symbol_id", symbolId);
        intent.putExtra("orderAdd", orderAdd);
        intent.putExtra("commission", commission);
        activity.startActivityForResult(intent,0);
    }

    public static void linkToOrderResultActivity(Activity activity, long symbolId, OrderAdd orderAdd) {
        Intent intent = new Intent(activity, DMResultOrderActivity.class);
        intent.putExtra("symbol_id", symbolId);
        intent.putExtra("orderAdd", orderAdd);
        activity.startActivityForResult(intent,0);
    }

    public static void linkToSettingsActivity(Activity activity) {
        Intent intent = new Intent(activity, DMSettingsActivity.class);
        activity.startActivityForResult(intent,0);
    }

    /**
     * The check is on the app-wide current activity from AppActivities, not on the caller, so a
     * second request while the login screen is already in front starts nothing.
     */
    public static void linkToLoginActivity(Activity activity) {

        Activity top= AppActivities.getSingleton().currentActivity();
        if(!(top instanceof DMLoginActivity)){
            Intent intent = new Intent(activity, DMLoginActivity.class);
            activity.startActivityForResult(intent,0);
        }
    }

    public static void linkToPushListActivity(Activity activity, String mTitle) {
        //获取不到时可给个默认值
        String  url="";
        // Any exception while reading the CMS config chain leaves url empty, and the fallback
        // below then applies.
        try {
            url= DMCmsManager.getInstance().cmsConfigBean.getFront_page().getMsgbox_url();
        }catch (Exception e){
            e.printStackTrace();
        }
        // TextUtils.isEmpty treats null and an empty string alike, so a missing CMS value and a
        // blank one both get the fixed message box address.
        if(TextUtils.isEmpty(url)){
            url="https://m.trading-portal.example/androidApp/en02/news_msg.html";
        }
        Intent intent = new Intent(activity, DMPushListActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("mTitle",mTitle);
        activity.startActivityForResult(intent,0);
    }

    /**
     * Base web page launch; the overloads below add back_action or needTitle alongside the same
     * webUrl and mTitle extras.
     */
    public static void linkToWebPageActivity(Activity activity, String url, String title) {

        Intent intent = new Intent(activity, DMWebPageActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("mTitle", title);
        activity.startActivityForResult(intent,0);
    }
    /**
     * Same extras as the DMWebPageActivity launch, but targets MJWebPageActivity and always sets
     * isMJ to true.
     */
    public static void linkToMjWebPageActivity(Activity activity, String url, String title) {

        Intent intent = new Intent(activity, MJWebPageActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("mTitle", title);
        intent.putExtra("isMJ",true);
        activity.startActivityForResult(intent,0);
    }


    public static void linkToSearchActivity(Activity activity) {
        Intent intent = new Intent(activity, DMSearchActivity.class);
        activity.startActivityForResult(intent,0);
    }

    /**
     * Passes back_action through as an int extra; linkToCsActivity calls this with 1.
     */
    public static void linkToWebPageActivity(Activity activity, String url, String title, int back_action) {

        Intent intent = new Intent(activity, DMWebPageActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("mTitle", title);
        intent.putExtra("back_action",back_action);
        activity.startActivityForResult(intent,0);
    }

    /**
     * Carries isNeedTitle as the needTitle extra and always sends an empty mTitle.
     */
    public static void linkToWebPageActivity(Activity activity, String url, boolean isNeedTitle) {

        Intent intent = new Intent(activity, DMWebPageActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("mTitle", "");
        intent.putExtra("needTitle",isNeedTitle);
        activity.startActivityForResult(intent,0);
    }

    public static void linkToCsActivity(Activity activity) {
        // The account-properties value is read before the try, so it is looked up on every call
        // and is what the catch below opens when the CMS route fails.
        String onlineService = (String) DMLoginManager.getInstance().accountProperties.getTransBaseConfigVo().get("onlineService");

        String url;
        // Any exception from the CMS config chain, the account number lookup or the launch inside
        // the try lands in the catch, which launches again with onlineService as the URL.
        try {
            url = DMCmsManager.getInstance().cmsConfigBean.getIm_config().getHref();

            if (!DMLoginManager.getInstance().hasGuest()) {
                // Only non-guest users get their account number appended; the leading & means the
                // CMS href is expected to already carry a query string.
                url = url + "&account_no=" +DMManager.getInstance().userLoginInfo.getAccount_no();
            }
            linkToWebPageActivity(activity, url, activity.getString(R.string.cs_on_line), 1);
        } catch (Exception e) {

            url =onlineService;
            linkToWebPageActivity(activity, url, activity.getString(R.string.cs_on_line),1);
        }



    }

    /**
     * Prefers the CMS register URL; when the chain throws or yields an empty value it builds the
     * address from DMConfig, so with WEB_URL w and appkey k the page is
     * w/k/register/openRealAccount/1.
     */
    public static void linkToOpenAccountActivity(Activity activity) {
        String  url="";
        try {
            //开户：注册(app注册)地址
            url= DMCmsManager.getInstance().cmsConfigBean.getRegister().getRegisterUrl();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(url)){
            //注册(移动客户端): 域名/appkey/register/openRealAccount/1
            url=DMConfig.WEB_URL + "/" + DMConfig.HTTP_APPKEY + "/register/openRealAccount/1";
        }

        linkToWebPageActivity(activity,url, activity.getString(R.string.open_real));
    }


    /**
     * Resolves the base URL exactly like the one-argument version, then adds the phone as a mobile
     * query parameter, so base plus phone 123 becomes base?mobile=123.
     */
    public static void linkToOpenAccountActivity(Activity activity,String phone) {
        String  url="";
        try {
            //开户：注册(app注册)地址
            url= DMCmsManager.getInstance().cmsConfigBean.getRegister().getRegisterUrl();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(url)){
            //注册(移动客户端): 域名/appkey/register/openRealAccount/1
            url=DMConfig.WEB_URL + "/" + DMConfig.HTTP_APPKEY + "/register/openRealAccount/1";
        }

        linkToWebPageActivity(activity,url+"?mobile="+phone, activity.getString(R.string.open_real));
    }

    /**
     * Fixed path under WEB_URL and HTTP_APPKEY; no CMS lookup or fallback is involved.
     */
    public static void linkToAssetsDetailList(Activity activity) {
        //资金流水(移动客户端): 域名/appkey/mine/fundingDetails
        String url = DMConfig.WEB_URL + "/" + DMConfig.HTTP_APPKEY + "/mine/fundingDetails";
        linkToWebPageActivity(activity,url, activity.getString(R.string.assets_detail));
    }

    /**
     * Finishes every activity tracked by AppActivities before starting the main screen, so it
     * opens without the earlier screens beneath it; startActivity is used because no result is
     * expected.
     */
    public static void linkToMainActivity(Activity activity) {
        AppActivities.getSingleton().finishAllActivities();
        Intent intent = new Intent(activity, DMMainActivity.class);
        activity.startActivity(intent);

    }



    public static void linkToCloseSettingActivity(Activity activity) {
        Intent intent = new Intent(activity, DMCloseSettingsActivity.class);
        activity.startActivityForResult(intent,0);
    }




    /**
     * The loading dialog stays up until DMHttpService calls back; each path dismisses it first,
     * then either opens the returned URL under the deposit title or shows errorMsg as a short
     * toast. The parameter is final so the anonymous callback can use it.
     */
    public static void linkToDeposit(final DMBaseActivity activity) {
        activity.showLoadingDialog();
        DMHttpService.getDepositInfo(new HttpCallBack<UrlInfo>() {
            @Override
            public void onSuccess(UrlInfo urlInfo) {
                activity.dismissLoadingDialog();
                linkToWebPageActivity(activity,urlInfo.getUrl(),activity.getString(R.string.deposit));
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                activity.dismissLoadingDialog();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * Same flow as linkToDeposit against getWithdrawInfo, titled with R.string.draw.
     */
    public static void linkToWithdraw(final DMBaseActivity activity) {
        activity.showLoadingDialog();
        DMHttpService.getWithdrawInfo(new HttpCallBack<UrlInfo>() {
            @Override
            public void onSuccess(UrlInfo urlInfo) {
                activity.dismissLoadingDialog();
                linkToWebPageActivity(activity,urlInfo.getUrl(),activity.getString(R.string.draw));
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                activity.dismissLoadingDialog();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * Same flow as linkToDeposit against getAccountSelfInfo, titled with R.string.personal_info.
     */
    public static void linkToAccountInfo(final DMBaseActivity activity) {
        activity.showLoadingDialog();
        DMHttpService.getAccountSelfInfo(new HttpCallBack<UrlInfo>() {
            @Override
            public void onSuccess(UrlInfo urlInfo) {
                activity.dismissLoadingDialog();
                linkToWebPageActivity(activity,urlInfo.getUrl(),activity.getString(R.string.personal_info));
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                activity.dismissLoadingDialog();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * order_id is sent as a long here, while linkToDealDetailActivity sends deal_id as a String
     * deal number.
     */
    public static void linkToPengdingDetailActivity(Activity activity, long orderId) {
        Intent intent = new Intent(activity, DMPendingDetailActivity.class);
        intent.putExtra("order_id", orderId);
        activity.startActivityForResult(intent,0);
    }

    public static void linkToDealDetailActivity(Activity activity, String dealNo) {
        Intent intent = new Intent(activity, DMDealDetailActivity.class);
        intent.putExtra("deal_id", dealNo);
        activity.startActivityForResult(intent,0);
    }

    public static void linkToUpdatePengdingActivity(Activity activity, long orderId) {
        Intent intent = new Intent(activity, DMUpdatePendingActivity.class);
        intent.putExtra("order_id", orderId);
        activity.startActivityForResult(intent,0);
    }

    /**
     * Calling overridePendingTransition right after the start applies window_in to the new screen
     * and window_stay to the caller for this transition only.
     */
    public static void linkToAssetsActivity(Activity activity) {
        Intent intent = new Intent(activity, DMAssetsActivity.class);
        activity.startActivityForResult(intent,0);
        activity.overridePendingTransition(R.anim.window_in, R.anim.window_stay);
    }

    public static void linkToUpdatePassword(Activity activity) {
        Intent intent = new Intent(activity, DMUpdatePasswordActivity.class);
        activity.startActivityForResult(intent,0);
    }

    public static void linkToForgetPassword(Activity activity, String title) {
        Intent intent = new Intent(activity, DMForgetPasswordActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent,0);
    }

    public static void linkToMsgCenterActivity(Activity activity) {
        Intent intent = new Intent(activity, DMMessageCenterActivity.class);
        activity.startActivityForResult(intent,0);
    }

    public static void linkToChangeColor(Activity activity) {
        Intent intent = new Intent(activity, DMChangeColorActivity.class);
        activity.startActivityForResult(intent,0);
    }

    /**
     * Both values go into one Bundle as Serializable; since the title is a String, the receiver
     * can read it under title with getString or getSerializable, and the list under MoreQuoteData.
     */
    public static void linkToQuoteMoreActivity(Activity activity, String title, ArrayList<QuoteItem> quoteMoreInfo){
        Intent intent = new Intent(activity, DMQuoteMoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MoreQuoteData", quoteMoreInfo);
        bundle.putSerializable("title",title);
        intent.putExtras(bundle);

        activity.startActivityForResult(intent,0);
    }

    /**
     * Looks up ChannelLinkUtils by name and calls its public linkToMainActivity(Activity) on a
     * fresh no-argument instance; any Throwable, whether the class cannot be loaded, the method is
     * absent or the call itself throws, falls back to linkToMainActivity here.
     */
    public static void linkToMainActivityByChannel(Activity activity) {
        try {
            Class clazz = Class.forName("com.fentaza.dmdemo.utils.ChannelLinkUtils");
            Method method = clazz.getMethod("linkToMainActivity", Activity.class);
            method.invoke(clazz.newInstance(), activity);
        } catch (Throwable e) {
            linkToMainActivity(activity);
        }
    }

    /**
     * 入金记录
     */
    public static void linkToDepositRecordActivity(Activity activity) {
        Intent intent = new Intent(activity, DMDepositRecordActivity.class);
        activity.startActivityForResult(intent,0);
    }

    //协议
    public static void linkToProtocolActivity(Activity activity, String protocolType, String title) {
        // The protocol kind travels as the type extra and the title under the same mTitle key the
        // web page helpers use.
        Intent intent = new Intent(activity, MJProtocolActivity.class);
        intent.putExtra("type", protocolType);
        intent.putExtra("mTitle", title);
        activity.startActivityForResult(intent,0);
    }


    //MJ 引导
    public static void linkToMJMainActivity(Activity activity) {
        // The guide opens only while the stored first-open flag is anything other than hasOpened;
        // the flag is written right after that launch, so later calls go straight to
        // MJMainActivity.
        if (!SpUtils.getInstance().getFirstOpen().equals("hasOpened")) {
            Intent intent = new Intent(activity, MjGuideActivity.class);
            activity.startActivity(intent);
            SpUtils.getInstance().setFirstOpen("hasOpened");
        } else {
            Intent intent = new Intent(activity, MJMainActivity.class);
            activity.startActivity(intent);
        }
    }

}

/*
 * Builds request objects for the app's account, login, messaging, deposit, watch-list and content
 * features and sends each through HttpUtils, HttpUtils2 or, for agents, HttpUtils.postAgent,
 * handing results to the caller's HttpCallBack. Most methods follow one pattern: create a head
 * stamped with DMConfig.HTTP_APPKEY, fill a Data object created from the request instance, attach
 * both, then post to a fixed path. Several calls also read or write shared state:
 * DMConfig.COLOR_STATUS, DMConfig.sPopRecord, values cached in SpUtils, and the logged-in account
 * held by DMLoginManager. The pop-record pair uses that shared state, so getUserActivity should
 * run before saveUserActivity.
 */
package com.fentaza.dm.http;

import android.text.TextUtils;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.http.bean.AccountActivityResp;
import com.fentaza.dm.http.bean.AccountDealsReq;
import com.fentaza.dm.http.bean.AccountProperties;
import com.fentaza.dm.http.bean.AccountPropertiesReq;
import com.fentaza.dm.http.bean.AddSelfSymbolReq;
import com.fentaza.dm.http.bean.AgentFindReq;
import com.fentaza.dm.http.bean.AgentInfo;
import com.fentaza.dm.http.bean.ApprovalStatus;
import com.fentaza.dm.http.bean.AuthReq;
import com.fentaza.dm.http.bean.CheckMobildExsitReq;
import com.fentaza.dm.http.bean.CheckResetPwd;
import com.fentaza.dm.http.bean.CheckResetPwd2;
import com.fentaza.dm.http.bean.CheckVerfiyCodeLoginMobile;
import com.fentaza.dm.http.bean.CheckVerifyCodeLoginEmail;
import com.fentaza.dm.http.bean.CurrencyConvertReq;
import com.fentaza.dm.http.bean.CurrencyConvertResp;
import com.fentaza.dm.http.bean.Deal;
import com.fentaza.dm.http.bean.DelSelfSymbolReq;
import com.fentaza.dm.http.bean.DepositRecordReq;
import com.fentaza.dm.http.bean.DepositRecordResp;
import com.fentaza.dm.http.bean.GetNewsReq;
import com.fentaza.dm.http.bean.HttpHead;
import com.fentaza.dm.http.bean.ImeiReq;
import com.fentaza.dm.http.bean.MJHeathyReq;
import com.fentaza.dm.http.bean.MessageInfo;
import com.fentaza.dm.http.bean.MessageInfoReq;
import com.fentaza.dm.http.bean.MessageTotal;
import com.fentaza.dm.http.bean.MessageType;
import com.fentaza.dm.http.bean.PayMethodReq;
import com.fentaza.dm.http.bean.PayMethodResp;
import com.fentaza.dm.http.bean.PopRecord;
import com.fentaza.dm.http.bean.SearchItem;
import com.fentaza.dm.http.bean.SearchReq;
import com.fentaza.dm.http.bean.SelfSymbol;
import com.fentaza.dm.http.bean.SendVerifyCode;
import com.fentaza.dm.http.bean.UpdateInfoReq;
import com.fentaza.dm.http.bean.UpdateInfoResp;
import com.fentaza.dm.http.bean.UpdatePasswordReq;
import com.fentaza.dm.http.bean.UrlInfo;
import com.fentaza.dm.http.bean.VerifyCodeLoginResp;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.PasswordEncoder;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.TimeUtils;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stateless holder of static request builders; every call creates fresh request objects, so
 * concurrent calls share nothing except the DMConfig, SpUtils and DMLoginManager state that some
 * methods read or write.
 */
public class DMHttpService {
    /**
     * Fetches account properties for a login attempt; when account is empty the request still goes
     * out, but its Data carries none of the account fields.
     */
    public static void getAccountProperties(String account, String psw, String accountType, String prefix, HttpCallBack<AccountProperties> callBack) {
        AccountPropertiesReq req = new AccountPropertiesReq();
        AccountPropertiesReq.Head head = req.new Head();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        AccountPropertiesReq.Data data = req.new Data();
        // psw is dereferenced only inside this branch, so a non-empty account must come with a
        // non-null password.
        if (!TextUtils.isEmpty(account)) {
            data.setAccountNo(account);
            data.setPassWord(psw);
            data.setAccountType(accountType);
            data.setImei("android");
            data.setUtmSource(DMConfig.UTM_SOURCE);
            data.setMobilePhonePrefix(prefix);
            // Marks the password as raw or not by its length alone: a 32-character value is sent
            // with rawPassword false, and any other length, for example 8 characters, is sent with
            // rawPassword true.
            if (psw.length() == 32) {
                data.setRawPassword(false);
            } else {
                data.setRawPassword(true);
            }
        }
        req.setData(data);
        req.setHead(head);
        HttpUtils.post("/account/appProperties/getAccountProperties", req, callBack);
    }

    /**
     * Requests deals between last_time and now; both ends are formatted by
     * TimeUtils.getFormatTimeYY, so the window's precision is whatever that formatter keeps.
     */
    public static void getAccountDeals(long last_time, HttpCallBack<ArrayList<Deal>> callBack) {
        AccountDealsReq dealReq = new AccountDealsReq();
        AccountDealsReq.Head head = dealReq.new Head();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        AccountDealsReq.Data data = dealReq.new Data();
        // Sends the fixed value 8 through setGmt along with the time window.
        data.setGmt(8);
        data.setBeginTime(TimeUtils.getFormatTimeYY(last_time));
        data.setEndTime(TimeUtils.getFormatTimeYY(System.currentTimeMillis()));
        dealReq.setData(data);
        dealReq.setHead(head);
        HttpUtils.post("/account/api/tradeInfo", dealReq, callBack);
    }

    /**
     * Shares the tradeInfo endpoint with getAccountDeals but sets only the deal id and no time
     * window, so the server selects by id; the result still arrives as a list.
     */
    public static void getDealById(long dealId, HttpCallBack<ArrayList<Deal>> callBack) {
        AccountDealsReq dealReq = new AccountDealsReq();
        AccountDealsReq.Head head = dealReq.new Head();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        AccountDealsReq.Data data = dealReq.new Data();
        data.setDealId(dealId);
        dealReq.setData(data);
        dealReq.setHead(head);
        HttpUtils.post("/account/api/tradeInfo", dealReq, callBack);
    }

    /**
     * Posts with a null body rather than a head-only object, unlike the other list calls here.
     */
    public static void getAccountSelfSymbol(HttpCallBack<ArrayList<SelfSymbol>> callBack) {
        HttpUtils.post("/account/selfSymbol/list", null, callBack);
    }

    /**
     * String.valueOf on a String argument returns it unchanged, and a null id becomes the text
     * "null".
     */
    public static void addSelfSymbol(String symbolId, HttpCallBack<SelfSymbol> callBack) {
        AddSelfSymbolReq req = new AddSelfSymbolReq();
        AddSelfSymbolReq.Head head = req.new Head();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        AddSelfSymbolReq.Data data = req.new Data();
        data.setSymbolId(String.valueOf(symbolId));
        req.setData(data);
        req.setHead(head);
        HttpUtils.post("/account/selfSymbol/addSelfSymbol", req, callBack);
    }

    /**
     * The endpoint takes a list of ids, so the single id is wrapped in a one-element list.
     */
    public static void delSelfSymbol(String symbolId, HttpCallBack<Object> callBack) {
        DelSelfSymbolReq req = new DelSelfSymbolReq();
        DelSelfSymbolReq.Head head = req.new Head();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        ArrayList<String> ids = new ArrayList<>();
        ids.add(symbolId);
        req.setData(ids);
        req.setHead(head);
        HttpUtils.post("/account/selfSymbol/deleteSelfSymbol", req, callBack);
    }

    /**
     * This method and the two after it send only the app-key head and receive a UrlInfo; they
     * differ only in the path.
     */
    public static void getAccountSelfInfo(HttpCallBack<UrlInfo> callBack) {
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        HttpUtils.post("/pay/user/userSelfInfo/v2", head, callBack);
    }

    public static void getDepositInfo(HttpCallBack<UrlInfo> callBack) {
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        HttpUtils.post("/pay/fundDepositOnline/v2", head, callBack);
    }

    public static void getWithdrawInfo(HttpCallBack<UrlInfo> callBack) {
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        HttpUtils.post("/pay/fundDrawings/v2", head, callBack);
    }

    /**
     * Checks whether a phone number, qualified by its prefix, is already registered; the Boolean
     * result comes back through the callback.
     */
    public static void checkMobileExsit(String phone, String prefix, HttpCallBack<Boolean> callBack) {
        CheckMobildExsitReq req = new CheckMobildExsitReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        req.setHead(head);
        CheckMobildExsitReq.Data data = req.new Data();
        data.setMobilePhone(phone);
        data.setMobilePhonePrefix(prefix);
        req.setData(data);
        HttpUtils.post("/account/open/checkRealMobileIsExit", req, callBack);
    }

    /**
     * Reuses the phone-check request type but fills only the email field and posts to a separate
     * path.
     */
    public static void checkEmailExsit(String email, HttpCallBack<Boolean> callBack) {
        CheckMobildExsitReq req = new CheckMobildExsitReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        req.setHead(head);
        CheckMobildExsitReq.Data data = req.new Data();
        data.setEmail(email);
        req.setData(data);
        HttpUtils.post("/account/open/checkEmail", req, callBack);
    }

    /**
     * Sends an SMS-side code for the given purpose type; channel and sendType are left unset,
     * which is how this call differs from sendVerifyCodeEmail on the same endpoint.
     */
    public static void sendVerifyCode(String type, String phone, String prefix, HttpCallBack<String> callBack) {
        SendVerifyCode req = new SendVerifyCode();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        req.setHead(head);
        SendVerifyCode.Data data = req.new Data();
        data.setMobilePhone(phone);
        data.setMobilePhonePrefix(prefix);
        data.setType(type);
        req.setData(data);
        HttpUtils.post("/account/open/sendVerifyRealCode", req, callBack);
    }

    /**
     * Same endpoint as sendVerifyCode, but channel and sendType are both set to EMAIL, and no
     * phone or prefix is sent.
     */
    public static void sendVerifyCodeEmail(String type, String email, HttpCallBack<String> callBack) {
        SendVerifyCode req = new SendVerifyCode();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        req.setHead(head);
        SendVerifyCode.Data data = req.new Data();
        data.setChannel("EMAIL");
        data.setSendType("EMAIL");
        data.setEmail(email);
        data.setType(type);
        req.setData(data);
        HttpUtils.post("/account/open/sendVerifyRealCode", req, callBack);
    }

    /**
     * Validates a reset code for a phone account before the new password is submitted through
     * resetPwd.
     */
    public static void checkResetPwd(String mobilePhone, String type, String code, HttpCallBack<Object> callBack) {
        CheckResetPwd req = new CheckResetPwd();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        // Only the two checkResetPwd variants set the language header; the reset calls below leave
        // it unset.
        head.setLanguage("zh-CN");
        req.setHead(head);
        CheckResetPwd.Data data = req.new Data();
        // The phone number is sent both as customerNumber and as mobilePhone.
        data.setCustomerNumber(mobilePhone);
        data.setMobilePhone(mobilePhone);
        data.setType(type);
        data.setCheckCode(code);
        // The prefix comes from the value stored in SpUtils, not from an argument, so it must have
        // been saved before this call.
        data.setMobilePhonePrefix(SpUtils.getInstance().getPrefix());
        req.setData(data);
        HttpUtils.post("/account/open/checkResetPwd", req, callBack);
    }

    /**
     * Email variant of checkResetPwd that posts to the same path, carrying the email instead of
     * phone, customer number and prefix.
     */
    public static void checkResetPwd2(String email, String type, String code, HttpCallBack<Object> callBack) {
        CheckResetPwd2 req = new CheckResetPwd2();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        head.setLanguage("zh-CN");
        req.setHead(head);
        CheckResetPwd2.Data data = req.new Data();
        data.setEmail(email);
        data.setType(type);
        data.setCheckCode(code);
        req.setData(data);
        HttpUtils.post("/account/open/checkResetPwd", req, callBack);
    }

    /**
     * Submits the new password along with the same code data that checkResetPwd validated; the
     * prefix is again read from SpUtils.
     */
    public static void resetPwd(String mobilePhone, String type, String code, String psw, HttpCallBack<Object> callBack) {
        CheckResetPwd req = new CheckResetPwd();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        req.setHead(head);
        CheckResetPwd.Data data = req.new Data();
        data.setCustomerNumber(mobilePhone);
        data.setMobilePhone(mobilePhone);
        data.setType(type);
        data.setCheckCode(code);
        data.setNewPassword(psw);
        data.setMobilePhonePrefix(SpUtils.getInstance().getPrefix());
        req.setData(data);
        HttpUtils.post("/account/open/resetPwd", req, callBack);
    }

    /**
     * Identical to resetPwd except that no prefix is attached, so the server receives only the
     * bare number.
     */
    public static void resetPwd2(String mobilePhone, String type, String code, String psw, HttpCallBack<Object> callBack) {
        CheckResetPwd req = new CheckResetPwd();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        req.setHead(head);
        CheckResetPwd.Data data = req.new Data();
        data.setCustomerNumber(mobilePhone);
        data.setMobilePhone(mobilePhone);
        data.setType(type);
        data.setCheckCode(code);
        data.setNewPassword(psw);
        req.setData(data);
        HttpUtils.post("/account/open/resetPwd", req, callBack);
    }

    /**
     * Exchanges a phone login code for a VerifyCodeLoginResp; sendType SMS and type "real" are
     * fixed.
     */
    public static void checkLoginVerifyCodeMobile(String phone, String code, String prefix, HttpCallBack<VerifyCodeLoginResp> callBack) {
        CheckVerfiyCodeLoginMobile req = new CheckVerfiyCodeLoginMobile();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        req.setHead(head);
        CheckVerfiyCodeLoginMobile.Data data = req.new Data();
        data.setMobilePhonePrefix(prefix);
        data.setMobilePhone(phone);
        data.setSendType("SMS");
        data.setType("real");
        data.setCheckCode(code);
        req.setData(data);
        HttpUtils.post("/account/open/checkLoginVerifyCode", req, callBack);
    }

    /**
     * Email counterpart of the phone login check on the same endpoint, with sendType EMAIL and the
     * same fixed type "real".
     */
    public static void checkLoginVerifyCodeEmail(String email, String code, HttpCallBack<VerifyCodeLoginResp> callBack) {
        CheckVerifyCodeLoginEmail req = new CheckVerifyCodeLoginEmail();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        req.setHead(head);
        CheckVerifyCodeLoginEmail.Data data = req.new Data();
        data.setEmail(email);
        data.setSendType("EMAIL");
        data.setType("real");
        data.setCheckCode(code);
        req.setData(data);
        HttpUtils.post("/account/open/checkLoginVerifyCode", req, callBack);
    }

    /**
     * Changes the password for the logged-in account.
     */
    public static void updatePasswd(String oldPws, String pws, HttpCallBack<Object> callBack) {
        UpdatePasswordReq req = new UpdatePasswordReq();
        UpdatePasswordReq.Head head = req.new Head();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        UpdatePasswordReq.Data data = req.new Data();
        data.setPassword(oldPws);
        // The new password fills both password1 and password2, so any confirmation match must be
        // checked by the caller before this point.
        data.setPassword1(pws);
        data.setPassword2(pws);
        req.setHead(head);
        req.setData(data);
        HttpUtils.post("/account/api/updatePassword", req, callBack);
    }

    /**
     * Saves the user's config type on the server; it does not change DMConfig.COLOR_STATUS, and
     * only getConfigInfo writes that value back.
     */
    public static void updateConfigInfo(int type, HttpCallBack<UpdateInfoResp> callBack) {
        UpdateInfoReq req = new UpdateInfoReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        UpdateInfoReq.Data data = req.new Data();
        data.setType(type);
        req.setHead(head);
        req.setData(data);
        HttpUtils.post("/account/appProperties/saveOrUpdateUserConfiInfo", req, callBack);
    }

    /**
     * Loads the saved config type and applies it to the app rather than returning it to a caller.
     */
    public static void getConfigInfo() {
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        HttpUtils.post("/account/appProperties/getUserConfiInfo", head, new HttpCallBack<UpdateInfoResp>() {
            @Override
            public void onSuccess(UpdateInfoResp data) {
                // A null response leaves COLOR_STATUS at its previous value and sends no event.
                if (data != null) {
                    DMConfig.COLOR_STATUS = data.getType();
                    // The event must come after the assignment so that subscribers to
                    // color_changed read the new COLOR_STATUS.
                    RxBus.getInstance().post("color_changed", "color changed");
                }
            }

            // Failures are ignored, so the previous colour setting stays in effect.
            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }

    public static void getMessageTypeList(HttpCallBack<ArrayList<MessageType>> callBack) {
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        HttpUtils.post("/account/message/type", head, callBack);
    }

    /**
     * Asks for message totals filtered by types, trace and status; the message calls below all
     * reuse MessageInfoReq and set only the fields their endpoint needs.
     */
    public static void searchMessageTotal(String types, String trace, String status, HttpCallBack<MessageTotal> callBack) {
        MessageInfoReq messageReq = new MessageInfoReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        MessageInfoReq.Data data = messageReq.new Data();
        data.setTypes(types);
        data.setTrace(trace);
        data.setStatus(status);
        messageReq.setHead(head);
        messageReq.setData(data);
        HttpUtils.post("/account/message/total", messageReq, callBack);
    }

    /**
     * Marks the comma-free or comma-separated ids string, exactly as passed, for the given trace;
     * the string is not split or checked here.
     */
    public static void updateMessageSign(String ids, String trace, HttpCallBack<Boolean> callBack) {
        MessageInfoReq messageReq = new MessageInfoReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        MessageInfoReq.Data data = messageReq.new Data();
        data.setTrace(trace);
        data.setIds(ids);
        messageReq.setHead(head);
        messageReq.setData(data);
        HttpUtils.post("/account/message/sign", messageReq, callBack);
    }

    /**
     * Pages through messages with page and size passed unchanged, so numbering follows the
     * server's page_no convention.
     */
    public static void getMessageDetailByPage(int page, int size, String types, String trace, String status, HttpCallBack<MessageInfo> callBack) {
        MessageInfoReq messageReq = new MessageInfoReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        MessageInfoReq.Data data = messageReq.new Data();
        data.setTrace(trace);
        data.setTypes(types);
        data.setStatus(status);
        data.setPage_no(page);
        data.setPage_size(size);
        messageReq.setHead(head);
        messageReq.setData(data);
        HttpUtils.post("/account/message/page", messageReq, callBack);
    }

    /**
     * Fetches message detail by trace and an offset string.
     */
    public static void getMessageDetail(String trace, String offset, HttpCallBack<ArrayList<MessageType>> callBack) {
        MessageInfoReq messageReq = new MessageInfoReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        MessageInfoReq.Data data = messageReq.new Data();
        data.setTrace(trace);
        data.setOffset(offset);
        messageReq.setHead(head);
        messageReq.setData(data);
        HttpUtils.post("/account/message/get", messageReq, callBack);
    }

    /**
     * Deletes the given ids under a trace; the response is typed as a MessageType list.
     */
    public static void delMessage(String ids, String trace, HttpCallBack<ArrayList<MessageType>> callBack) {
        MessageInfoReq messageReq = new MessageInfoReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        MessageInfoReq.Data data = messageReq.new Data();
        data.setTrace(trace);
        data.setIds(ids);
        messageReq.setHead(head);
        messageReq.setData(data);
        HttpUtils.post("/account/message/del", messageReq, callBack);
    }

    /**
     * Searches products by keyword with a fixed page size of 40, so only that first page is
     * requested.
     */
    public static void search(String keyword, HttpCallBack<ArrayList<SearchItem>> callBack) {
        SearchReq searchReq = new SearchReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        SearchReq.Data data = searchReq.new Data();
        data.setCode(keyword);
        data.setPageSize(40);
        searchReq.setHead(head);
        searchReq.setData(data);
        HttpUtils.post("/account/front/productSearch", searchReq, callBack);
    }

    /**
     * Sends a SearchReq carrying only the head; no search data is attached for this status lookup.
     */
    public static void getAccountStatus(HttpCallBack<ApprovalStatus> callBack) {
        SearchReq searchReq = new SearchReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        searchReq.setHead(head);
        HttpUtils.post("/account/front/userStatus", searchReq, callBack);
    }

    /**
     * An empty or null imei skips the request entirely.
     */
    public static void postImei(String imei) {
        if (!TextUtils.isEmpty(imei)) {
            ImeiReq imeiReq = new ImeiReq();
            HttpHead head = new HttpHead();
            head.setAppKey(DMConfig.HTTP_APPKEY);
            imeiReq.setHead(head);
            ImeiReq.Data data = imeiReq.new Data();
            data.setImei(imei);
            imeiReq.setData(data);
            // A null callback is passed, so no caller is told whether the upload succeeded.
            HttpUtils.post("/account/open/mobile/imei", imeiReq, null);
        }
    }


    /**
     * Converts an amount from USD to CNY on platform "ix"; the amount is passed as a string, so
     * formatting is up to the caller.
     */
    public static void currencyConvert(String amount, HttpCallBack<CurrencyConvertResp> callBack) {
        CurrencyConvertReq req = new CurrencyConvertReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);

        CurrencyConvertReq.Data data = req.new Data();
        data.setAmount(amount);
        data.setDest("CNY");
        data.setPlatform("ix");
        data.setSrc("USD");
        req.setHead(head);
        req.setData(data);

        HttpUtils.post("/account/front/deposit_currency_convert", req, callBack);
    }

    /**
     * Lists pay channels for platform "ix" in USD only.
     */
    public static void getPayMethod(HttpCallBack<ArrayList<PayMethodResp>> callBack) {
        PayMethodReq req = new PayMethodReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);

        PayMethodReq.Data data = req.new Data();
        data.setPlatform("ix");
        data.setCurrency("USD");
        req.setHead(head);
        req.setData(data);

        HttpUtils.post("/account/front/channel/list", req, callBack);
    }

    /**
     * Requests one page of deposit records at a fixed 20 per page; pageNo is passed unchanged.
     */
    public static void getDepositRecord(int pageNo, HttpCallBack<DepositRecordResp> callBack) {
        DepositRecordReq req = new DepositRecordReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);

        DepositRecordReq.Data data = req.new Data();
        data.setPlatform("ix");
        data.setPage_no(pageNo);
        data.setPage_size(20);
        req.setHead(head);
        req.setData(data);

        HttpUtils.post("/account/front/deposit/list", req, callBack);
    }

    /**
     * Posts a caller-built AuthReq unchanged, so the caller must fill in its head and data.
     */
    public static void commitAuthInfo(AuthReq req, HttpCallBack<Object> callBack) {
        HttpUtils.post("/account/front/modifyUserInfo", req, callBack);
    }

    /**
     * Hands the local file path to HttpUtils2.upload, which does the upload and reports a String
     * result.
     */
    public static void uploadImg(String path, HttpCallBack<String> callBack) {
        HttpUtils2.upload("/api/base/upload", path, callBack);
    }

    /**
     * Looks up the agent for the logged-in account, so DMLoginManager.accountNo must be set by
     * login first; it goes through postAgent rather than post.
     */
    public static void findAgent(HttpCallBack<AgentInfo> callBack) {
        AgentFindReq req = new AgentFindReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        req.setHead(head);
        AgentFindReq.Data data = req.new Data();
        data.setB_thirdId(DMLoginManager.getInstance().accountNo);
        req.setData(data);
        HttpUtils.postAgent("/account/third/agent/user/find", req, callBack);
    }

    /**
     * Requests a news page for a category from an external service with a fixed orgid 12 and 20
     * items per page; the raw String response is left for the caller to parse.
     */
    public static void getNews(int cataId, int page, HttpCallBack<String> callBack) {
        GetNewsReq req = new GetNewsReq();
        req.setOrgid(12);
        req.setPageSize(20);
        req.setType(cataId);
        req.setPage(page);
        HttpUtils2.post("https://news.displore.com.cn/api/article/newsListByTypeByPage", req, callBack);
    }

    /**
     * Reuses GetNewsReq for calendar entries, setting only orgid and the timestamp; no paging is
     * sent.
     */
    public static void getCalendarData(long timestamp, HttpCallBack<String> callBack) {
        GetNewsReq req = new GetNewsReq();
        req.setOrgid(12);
        req.setTimestamp(timestamp);
        HttpUtils2.post("https://news.displore.com.cn/api/canlendar/listByDate", req, callBack);
    }

    /**
     * Loads the cached pop record into DMConfig.sPopRecord, then asks the activity service for a
     * fresher one and replaces and caches it when one arrives.
     */
    public static void getUserActivity() {
        try {
            String popRecord = SpUtils.getInstance().getPopRecord();
            // With no cached value a new empty PopRecord is used, so sPopRecord is non-null after
            // this step unless parsing fails.
            if (TextUtils.isEmpty(popRecord)) {
                DMConfig.sPopRecord = new PopRecord();
            } else {
                DMConfig.sPopRecord = JsonUtils.fromJson(popRecord, PopRecord.class);
            }
        } catch (JsonErrorException e) {
            // On a parse failure sPopRecord keeps whatever value it had before, which may be null.
            e.printStackTrace();
        }

        try {
            // The body is the JSON of a plain new Object, so the request carries no fields and the
            // server identifies the user by the token header.
            String json = JsonUtils.toJson(new Object());
            Logger.d("http json = " + json);
            RequestBody postBody = FormBody.create(HttpUtils2.JSON, json);
            // The token header is PasswordEncoder.Encrypt applied to the login name, so a user
            // must be logged in before this call.
            Request request = new Request.Builder()
                    .url("https://api.activity.example/third/getUserActivity")
                    .addHeader("token", PasswordEncoder.Encrypt(DMLoginManager.getInstance().loginName))
                    .addHeader("company", DMConfig.HTTP_APPKEY)
                    .addHeader("httpMethod", "post")
                    .post(postBody)
                    .build();

            HttpCallBack<String> callBack = new HttpCallBack<String>() {

                // A failed request leaves the cached record in place.
                @Override
                public void onFailure(String errorCode, String errorMsg) {

                }

                @Override
                public void onSuccess(String data) {
                    try {
                        AccountActivityResp accountActivityResp = JsonUtils.fromJson(data, AccountActivityResp.class);
                        String extendData = accountActivityResp.getExtendData();
                        // An empty extendData keeps the current record; otherwise the same string
                        // becomes both the in-memory record and the SpUtils cache.
                        if (!TextUtils.isEmpty(extendData)) {
                            DMConfig.sPopRecord = JsonUtils.fromJson(accountActivityResp.getExtendData(), PopRecord.class);
                            SpUtils.getInstance().setPopRecord(accountActivityResp.getExtendData());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            HttpUtils2.postRequest(request, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores DMConfig.sPopRecord locally and sends it to the activity service.
     */
    public static void saveUserActivity() {
        // Within this file sPopRecord is only assigned by getUserActivity, so calling save before
        // it usually returns here.
        if (DMConfig.sPopRecord == null) return;
        // Runs only when the account status equals "N" in either case; any other status skips both
        // the local save and the upload.
        if (!DMLoginManager.getInstance().getAccountStatus().equalsIgnoreCase("N")) return;

        try {
            String json = JsonUtils.toJson(DMConfig.sPopRecord);
            // The record is cached before the request is built, so the local copy is updated even
            // when sending fails.
            SpUtils.getInstance().setPopRecord(json);
            Logger.d("http json = " + json);
            RequestBody postBody = FormBody.create(HttpUtils2.JSON, json);
            Request request = new Request.Builder()
                    .url("https://api.activity.example/third/updateActivity")
                    .addHeader("token", PasswordEncoder.Encrypt(DMLoginManager.getInstance().loginName))
                    .addHeader("company", DMConfig.HTTP_APPKEY)
                    .addHeader("httpMethod", "post")
                    .post(postBody)
                    .build();
            // Both outcomes are ignored, so a failed upload is not retried.
            HttpCallBack<String> callBack = new HttpCallBack<String>() {

                @Override
                public void onFailure(String errorCode, String errorMsg) {

                }

                @Override
                public void onSuccess(String data) {

                }
            };
            HttpUtils2.postRequest(request, callBack);

        } catch (Exception e) {
            // Exceptions from serialising, encrypting the token or building the request are
            // printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * Posts a fixed page-list query (channel 23, column 1, 20 per page, empty session id) to an
     * external health-content API; only page_index varies.
     */
    public static void getHeathy(int page, HttpCallBack<String> callBack) {
        MJHeathyReq req = new MJHeathyReq();
        req.setChannel_id(23);
        req.setColumn_id(1);
        req.setExecution("get_page_list");
        req.setPage_count(20);
        req.setPage_index(page);
        req.setSession_id("");
        req.setVersion("v1.1.1");
        HttpUtils2.post("https://rmjk.people-health.cn/api", req, callBack);
    }

    /**
     * Builds a GET URL by filling a placeholder: for page 3 and cataId 5 it yields pageNum=3 and
     * appends categoryId=5, while a cataId of 0 or less omits the category.
     */
    public static void getInternational(int page, int cataId, HttpCallBack<String> callBack) {
        String url = "http://cms.iyuba.cn/cmsApi/getMyNewsList.jsp?" +
                "pageCounts=20" +
                "&pageNum=#numb#" +
                "&maxId=0" +
                "&level=0" +
                "&source=0" +
                "&myid=0";
        String url_cata = "&categoryId=#catid#";
        url = url.replace("#numb#", String.valueOf(page));
        if (cataId > 0) {
            url += url_cata.replace("#catid#", String.valueOf(cataId));
        }
        HttpUtils2.get(url, callBack);
    }

    /**
     * Substitutes newsId into the URL template; String.replace throws on a null replacement, so
     * newsId must be non-null.
     */
    public static void getInterDetails(String newsId, HttpCallBack<String> callBack) {
        String url = "http://cms.iyuba.cn/cmsApi/getText.jsp?format=json&NewsId=#newsId#&uid=0&appid=YOUR_APP_ID";
        url = url.replace("#newsId#", newsId);
        HttpUtils2.get(url, callBack);
    }
}

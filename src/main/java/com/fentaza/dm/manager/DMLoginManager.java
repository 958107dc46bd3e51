package com.fentaza.dm.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.AccountProperties;
import com.fentaza.dm.http.bean.ToKenCompanyInfoVo;
import com.fentaza.dm.http.bean.UiPageList;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.PasswordEncoder;
import com.fentaza.dm.utils.SpUtils;

/**
 * Logs in: getAccountProperties over HTTP gives a token, the socket logs in with it
 * (DMManager), then "Login_suc" (payload: the account type) or "Login_Fail" (payload: the
 * message) is posted. A socket that logs in again by itself after a reconnect posts "Login_suc",
 * or "LoginStatusError" when refused.
 */
public class DMLoginManager {
    private static DMLoginManager mInstance = null;

    /** "real", "demo" or "visitor". */
    public String accountType = "visitor";
    /** The number the session trades on; empty for a visitor. */
    public String accountNo = "";
    public String loginName = "";
    /** The customer's real account number; empty when there is none. */
    public String realAccountNo = "";
    public AccountProperties accountProperties;
    /** Set by H5 before a login: "appGoDeposit", "appGoQuote" or "appGoCS"; DMMainActivity runs it. */
    public String actionAfterLogin = "";

    private Login pending;

    /** A login in progress. */
    private static class Login {
        String prefix;
        String name;
        String password;
        String type;
        AccountProperties properties;
        String token;
    }

    public synchronized static DMLoginManager getInstance() {
        if (mInstance == null) {
            mInstance = new DMLoginManager();
        }
        return mInstance;
    }

    /**
     * type is "real", "demo" or "visitor"; without a name the login is a visitor's whatever the
     * type, and a name without a type logs in "real". password is the raw password or its MD5 (32 characters), as stored. The activity is
     * the caller's; it is not kept.
     */
    public void login(Activity activity, String prefix, String name, String password, String type) {
        final Login login = new Login();
        login.prefix = prefix == null ? "" : prefix;
        login.name = TextUtils.isEmpty(name) ? "" : name;
        login.type = login.name.isEmpty() ? "visitor" : TextUtils.isEmpty(type) ? "real" : type;
        login.password = TextUtils.isEmpty(password) ? "" : PasswordEncoder.Encrypt(password);
        pending = login;
        DMHttpService.getAccountProperties(login.name, login.password, login.type, login.prefix,
                new HttpCallBack<AccountProperties>() {
                    @Override
                    public void onSuccess(AccountProperties data) {
                        if (pending != login) {
                            return;
                        }
                        login.properties = data;
                        login.token = data.getAuthorization();
                        DMManager.getInstance().login(login.token);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        if (pending != login) {
                            return;
                        }
                        pending = null;
                        RxBus.getInstance().post("Login_Fail", errorMsg == null ? "" : errorMsg);
                    }
                });
    }

    /** The socket's answer to a login (DMManager). */
    void onSocketLogin(boolean ok, String msg) {
        Login login = pending;
        pending = null;
        if (login == null) {
            // the socket logged in again after a reconnect
            if (ok) {
                RxBus.getInstance().post("Login_suc", accountType);
            } else {
                RxBus.getInstance().post("LoginStatusError", msg);
            }
            return;
        }
        if (!ok) {
            RxBus.getInstance().post("Login_Fail", msg);
            return;
        }
        accountType = login.type;
        accountProperties = login.properties;
        loginName = login.name;
        ToKenCompanyInfoVo vo = login.properties.getToKenCompanyInfoVo();
        realAccountNo = vo == null || vo.getAccountNo() == null ? "" : vo.getAccountNo();
        String no = DMManager.getInstance().userLoginInfo.getAccount_no();
        accountNo = no == null ? "" : no;

        SpUtils sp = SpUtils.getInstance();
        sp.setToken(login.token);
        if (!hasGuest()) {
            if (!login.prefix.isEmpty()) {
                sp.setPrefix(login.prefix);
            }
            sp.setLoginName(login.name);
            sp.setLoginPassword(login.name, login.password);
            sp.setLoginType(login.name, login.type);
            sp.setLoginList(login.name, login.password, sp.getLoginList());
        }
        DMHttpService.getUserActivity();
        if (!hasGuest()) {
            // the rise/fall colours the user saved on the server (DMChangeColorActivity)
            DMHttpService.getConfigInfo();
        }
        DMManager.getInstance().updateSelfSymbols(hasGuest());
        RxBus.getInstance().post("Login_suc", accountType);
    }

    /** The socket went away; a login waiting for it fails. True if one did. */
    boolean onSocketLost() {
        if (pending != null && pending.token != null) {
            pending = null;
            RxBus.getInstance().post("Login_Fail", "network error");
            return true;
        }
        return false;
    }

    public boolean hasGuest() {
        return "visitor".equalsIgnoreCase(accountType);
    }

    /** The customer's status letter: "N" real, "D" demo only, "G" guest (also before any login). */
    public String getAccountStatus() {
        if (accountProperties == null || accountProperties.getToKenCompanyInfoVo() == null
                || TextUtils.isEmpty(accountProperties.getToKenCompanyInfoVo().getCustomerStatus())) {
            return "G";
        }
        return accountProperties.getToKenCompanyInfoVo().getCustomerStatus();
    }

    /** The account's currency code, "USD" when unknown. */
    public String getAccountCurrency() {
        if (DMManager.getInstance().userLoginInfo == null
                || TextUtils.isEmpty(DMManager.getInstance().userLoginInfo.getCurrency())) {
            return "USD";
        }
        return DMManager.getInstance().userLoginInfo.getCurrency();
    }

    public String getAccountSign() {
        switch (getAccountCurrency()) {
            case "USD":
                return "$";
            case "HKD":
                return "HK$";
            case "CNY":
                return "¥";
            case "EUR":
                return "€";
            default:
                return getAccountCurrency();
        }
    }

    /** The currency's short Chinese name (美元 for USD). */
    public String getAccountSimplify() {
        switch (getAccountCurrency()) {
            case "USD":
                return "美元";
            case "HKD":
                return "港元";
            case "CNY":
                return "人民币";
            case "EUR":
                return "欧元";
            default:
                return getAccountCurrency();
        }
    }

    /** The "countryList" page of the account properties, or null. */
    public UiPageList getCountryList() {
        if (accountProperties == null || accountProperties.getUiPageList() == null) {
            return null;
        }
        for (UiPageList page : accountProperties.getUiPageList()) {
            if ("countryList".equals(page.getPageName())) {
                return page;
            }
        }
        return null;
    }

    /** Account-opening pages: key "openRealAccount" or "openDemoAccount". */
    public String getWebUrl(String key) {
        return DMConfig.WEB_URL + "/" + DMConfig.HTTP_APPKEY + "/register/" + key + "/1";
    }

    /** Password reset by phone; on unless transBaseConfigVo says allowPhone false. */
    public boolean allowPhone() {
        return !"false".equals(config("allowPhone"));
    }

    /** Password reset by email; only when transBaseConfigVo says allowEmail true. */
    public boolean allowEmail() {
        return "true".equals(config("allowEmail"));
    }

    private String config(String key) {
        if (accountProperties == null || accountProperties.getTransBaseConfigVo() == null) {
            return null;
        }
        Object value = accountProperties.getTransBaseConfigVo().get(key);
        return value == null ? null : String.valueOf(value);
    }
}

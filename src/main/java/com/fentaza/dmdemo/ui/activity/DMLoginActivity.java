/*
 * Runs the login form. It restores the last login name, account type and country code, lets the
 * user switch between the real and demo tabs and pick a country, then hands prefix, name, password
 * and type to DMLoginManager. The outcome arrives later as RxBus events, which are acted on only
 * while loggingIn is set, so results of logins this screen did not start are ignored. On success
 * the screen either closes back to the page below it or opens the main page, depending on what
 * onCreate saw beneath it.
 */
package com.fentaza.dmdemo.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.base.AppActivities;
import com.fentaza.dm.http.bean.CountryInfo;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.view.CountrySelectDialog;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 登录：真实/模拟账户两个 tab，手机区号 + 账号 + 密码，DMLoginManager.login 后等 "Login_suc" /
 * "Login_Fail"。成功后回到下面的页面；下面没有页面（启动页或 finishAllActivities 之后打开）时进主页。
 */
public class DMLoginActivity extends DMBaseActivity {

    @BindView(R.id.tv_real_login)
    TextView tvRealLogin;
    @BindView(R.id.tv_demo_login)
    TextView tvDemoLogin;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.et_login_name)
    EditText etLoginName;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;

    /**
     * "real" 或 "demo"，传给 DMLoginManager.login
     */
    String loginType = "real";
    private CountrySelectDialog countryDialog;
    private CountryInfo countryInfo;
    /**
     * 只处理本页发起的登录结果（重连后的自动登录、游客登录也会发 "Login_suc"）
     */
    private boolean loggingIn = false;
    /**
     * 打开时下面还有没关闭的页面：登录成功后直接关闭即可
     */
    private boolean hasScreenBelow = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 在 super.onCreate 把本页登记到 AppActivities 之前看当前最上面的页面
        Activity below = AppActivities.getSingleton().currentActivity();
        // A page that is already finishing does not count, because it would not be there to return
        // to.
        hasScreenBelow = below != null && !below.isFinishing();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_login;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.login_title));
        countryDialog = new CountrySelectDialog();
        countryDialog.setCancelable(false);
        countryInfo = SpUtils.getInstance().getCountryInfo();
        // With no selectable countries the code view is hidden, and onLogin then sends no country
        // code.
        if (countryDialog.getCountryList().size() == 0) {
            tvCountryCode.setVisibility(View.GONE);
        } else {
            tvCountryCode.setVisibility(View.VISIBLE);
            // 没存国家时用上次登录的区号，再没有就用列表第一个
            if (countryInfo == null) {
                String prefix = SpUtils.getInstance().getPrefix();
                // The loop has no break, so if several entries share the saved prefix, the last
                // one wins.
                for (CountryInfo info : countryDialog.getCountryList()) {
                    if (info.getCountry_code() != null && info.getCountry_code().equals(prefix)) {
                        countryInfo = info;
                    }
                }
            }
            if (countryInfo == null) {
                // This is reached only when the list is non-empty, so get(0) cannot go out of
                // range.
                countryInfo = countryDialog.getCountryList().get(0);
            }
        }
        // If countryInfo is still null here, updateCountryCode leaves the label's text unchanged.
        updateCountryCode();

        // 上次登录的账号和账户类型
        String loginName = SpUtils.getInstance().getLoginName();
        if (!TextUtils.isEmpty(loginName)) {
            etLoginName.setText(loginName);
            // Only a stored type equal to demo, ignoring case, switches the tab; anything else
            // keeps the real default.
            if ("demo".equalsIgnoreCase(SpUtils.getInstance().getLoginType(loginName))) {
                loginType = "demo";
            }
        }
        updateTab();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // observeOn moves each event to the main thread before it touches the dialog or starts
        // another page.
        Disposable loginSucRxBus = RxBus.getInstance().register("Login_suc", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String str) throws Exception {
                        if (!loggingIn) {
                            return;
                        }
                        loggingIn = false;
                        dismissLoadingDialog();
                        // For example, when the screen is opened from another page, hasScreenBelow
                        // is true and it simply finishes. When it is opened first with nothing
                        // beneath, it goes to the main page instead.
                        if (hasScreenBelow) {
                            finish();
                        } else {
                            LinkUtils.linkToMainActivityByChannel(DMLoginActivity.this);
                        }
                    }
                });
        bindSubscription(loginSucRxBus);

        Disposable loginFailRxBus = RxBus.getInstance().register("Login_Fail", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String errorMsg) throws Exception {
                        if (!loggingIn) {
                            return;
                        }
                        loggingIn = false;
                        dismissLoadingDialog();
                        // An empty failure message falls back to the generic login-failed text.
                        ToastUtils.showShort(TextUtils.isEmpty(errorMsg) ? getString(R.string.login_fail) : errorMsg);
                    }
                });
        bindSubscription(loginFailRxBus);

        Disposable countryRxBus = RxBus.getInstance().register("event_country_selected_change", CountryInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CountryInfo>() {
                    @Override
                    public void accept(CountryInfo info) throws Exception {
                        // 忘记密码页的区号选择也会发这个事件：只处理本页弹出的选择框
                        if (countryDialog == null || !countryDialog.isAdded()) {
                            return;
                        }
                        countryInfo = info;
                        updateCountryCode();
                        // dismissAllowingStateLoss lets the dialog close even if the activity has
                        // already saved its state.
                        countryDialog.dismissAllowingStateLoss();
                    }
                });
        bindSubscription(countryRxBus);
    }

    @OnClick({R.id.tv_real_login, R.id.tv_demo_login})
    void onTabClick(View view) {
        // Any view other than the demo tab counts as real.
        loginType = view.getId() == R.id.tv_demo_login ? "demo" : "real";
        updateTab();
    }

    private void updateTab() {
        // Exactly one tab is selected and blue while the other uses the hint color, driven only by
        // loginType.
        boolean real = "real".equals(loginType);
        tvRealLogin.setSelected(real);
        tvDemoLogin.setSelected(!real);
        tvRealLogin.setTextColor(getResources().getColor(real ? R.color.font_blue : R.color.font_hint));
        tvDemoLogin.setTextColor(getResources().getColor(real ? R.color.font_hint : R.color.font_blue));
    }

    private void updateCountryCode() {
        if (countryInfo != null) {
            tvCountryCode.setText("+" + countryInfo.getCountry_code());
        }
    }

    @OnClick(R.id.tv_country_code)
    void onCountryCodeClick() {
        // The isAdded check stops a second tap from showing the same dialog fragment while it is
        // already open.
        if (!countryDialog.isAdded()) {
            countryDialog.show(getSupportFragmentManager(), "country_list_sheet");
        }
    }

    @OnClick(R.id.btn_login)
    void onLogin(View view) {
        UmengUtils.event(this, UmengUtils.MODULE_LOGIN, "Login");
        // The name is trimmed, but the password is sent exactly as typed, spaces included.
        String name = etLoginName.getText().toString().trim();
        String password = etLoginPassword.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(getString(R.string.input_login_name));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(getString(R.string.input_login_password));
            return;
        }
        // 区号不显示（没有可选国家）时不带区号
        String prefix = "";
        // The prefix is taken only when the code view is visible, so a hidden code never puts a
        // stored country into the request.
        if (tvCountryCode.getVisibility() == View.VISIBLE && countryInfo != null
                && countryInfo.getCountry_code() != null) {
            prefix = countryInfo.getCountry_code();
        }
        showLoadingDialog();
        // loggingIn is raised before the call so the RxBus handlers accept the reply to this
        // request.
        loggingIn = true;
        DMLoginManager.getInstance().login(this, prefix, name, password, loginType);
    }

    @OnClick(R.id.tv_forget_password)
    void onForgetPassword(View view) {
        UmengUtils.event(this, UmengUtils.MODULE_LOGIN, "ForgotPW");
        LinkUtils.linkToForgetPassword(this, getString(R.string.rest_password));
    }

    @OnClick(R.id.tv_open_account)
    void onOpenAccount(View view) {
        UmengUtils.event(this, UmengUtils.MODULE_LOGIN, "Register");
        LinkUtils.linkToOpenAccountActivity(this);
    }
}

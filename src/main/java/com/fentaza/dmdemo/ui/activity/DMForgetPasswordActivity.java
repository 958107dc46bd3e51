/*
 * Runs a two-step password reset for an account identified by phone number or email. getVerifyCode
 * checks that the account exists and then sends a code. nextStep has the server check that code
 * and swaps the step-one panel for step two. confirm validates the new password, submits it with
 * the same address and code, and shows a success or fail panel, both of which lead to goLogin.
 * currentChoce, set in initViews and by the chooser, decides every hint, validation rule and
 * endpoint, and the country label supplies the phone prefix.
 */
package com.fentaza.dmdemo.ui.activity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.Logger;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.CountryInfo;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.view.CountrySelectDialog;
import com.fentaza.dmdemo.utils.CountDownTimerUtils;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.OtherUtils;
import com.fentaza.dmdemo.utils.PasswdStength;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * DMForgetPasswordActivity$$ViewBinder assigns the views. The panels llStep1, llStep2, llSuccess
 * and llFail are switched by visibility only, so inputs from an earlier step can still be read
 * after that step is hidden.
 */
public class DMForgetPasswordActivity extends DMBaseActivity {

    /**
     * Holds either a phone number or an email address, depending on currentChoce. Its hint changes
     * with the choice.
     */
    @BindView(R.id.et_real_phone)
    EditText etRealPhone;

    @BindView(R.id.et_real_verify_code)
    EditText etRealVerifyCode;

    @BindView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;

    @BindView(R.id.ll_step1)
    LinearLayout llStep1;

    @BindView(R.id.et_new_password)
    EditText etNewPassword;

    @BindView(R.id.et_repeat_password)
    EditText etRepeatPassword;

    @BindView(R.id.ll_step2)
    LinearLayout llStep2;

    /**
     * Only one of these ends the flow after confirm: llSuccess when the reset call succeeds and
     * llFail otherwise.
     */
    @BindView(R.id.ll_success)
    LinearLayout llSuccess;

    @BindView(R.id.ll_fail)
    LinearLayout llFail;

    @BindView(R.id.ll_choice_zone)
    LinearLayout llChoiceZone;

    @BindView(R.id.tv_choice_phone)
    TextView tvChoicePhone;

    @BindView(R.id.tv_choice_email)
    TextView tvChoiceEmail;

    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;

    /**
     * Visible only while phone is chosen; choiceEmail toggles it.
     */
    @BindView(R.id.ll_forget_zone)
    LinearLayout llForgetZone;

    /**
     * Passed as the send type to both verification-code requests.
     */
    String sendType = "forgot";
    private CountDownTimerUtils mCountDownTimerUtils;

    /**
     * Non-cancelable, so it closes only when a country selection arrives through registerRxBus.
     */
    private CountrySelectDialog country_dialog;

    /**
     * May stay null when nothing is stored and the dialog has no countries. In that case the label
     * keeps its layout text.
     */
    private CountryInfo default_country_code;

    /**
     * Either "phone" or "email", compared case-insensitively. It decides the hints, the validation
     * and which server calls are made.
     */
    String currentChoce = "phone";

    /**
     * Three strength bars and a label, recoloured by the watcher set up in initViews.
     */
    @BindView(R.id.tv_level_weak)
    TextView tvWeak;

    @BindView(R.id.tv_level_miduim)
    TextView tvMiduim;

    @BindView(R.id.tv_level_strong)
    TextView tvStrong;

    @BindView(R.id.tv_level)
    TextView tvLevel;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_forget_passwd;
    }

    @Override
    public void initViews() {
        super.initViews();
        country_dialog = new CountrySelectDialog();
        country_dialog.setCancelable(false);
        default_country_code = SpUtils.getInstance().getCountryInfo();
        // The country label is hidden when the dialog has no countries, since no prefix can then
        // be picked.
        if (country_dialog.getCountryList().size() == 0) {
            tvCountryCode.setVisibility(View.GONE);
        } else {
            tvCountryCode.setVisibility(View.VISIBLE);
        }
        // Must run after default_country_code is read, so a stored country wins over the dialog's
        // first entry.
        updateCountryCode();
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        // Runs 60000 ms in total in steps of 1000 ms. It is started only after a code has been
        // sent, never here.
        mCountDownTimerUtils = new CountDownTimerUtils(this, tvGetVerifyCode, 60000, 1000);

        // With both methods allowed, phone is preselected and the chooser row is shown. With only
        // email allowed, email is forced. Otherwise phone is used. The row is hidden in the layout.
        if (DMLoginManager.getInstance().allowEmail()
                && DMLoginManager.getInstance().allowPhone()) {
            currentChoce = "phone";
            llChoiceZone.setVisibility(View.VISIBLE);
        } else if (DMLoginManager.getInstance().allowEmail()) {
            currentChoce = "email";
        } else {
            currentChoce = "phone";
        }

        // Applies the radio icons and the input hint for the initial choice, since the chooser row
        // may stay hidden and never be clicked.
        updateChoice();

        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including programmatic clears such as onBtnReset. Empty text
                // greys all three bars and hides the label with INVISIBLE, so its space stays
                // reserved.
                String passwd = s.toString();
                if (TextUtils.isEmpty(passwd)) {
                    tvWeak.setBackgroundResource(R.drawable.bg_corners_deep_8dp);
                    tvMiduim.setBackgroundResource(R.drawable.bg_corners_deep_8dp);
                    tvStrong.setBackgroundResource(R.drawable.bg_corners_deep_8dp);

                    tvWeak.setTextColor(getResources().getColor(R.color.font_hint));
                    tvMiduim.setTextColor(getResources().getColor(R.color.font_hint));
                    tvStrong.setTextColor(getResources().getColor(R.color.font_hint));

                    tvLevel.setVisibility(View.INVISIBLE);
                    return;
                }
                tvLevel.setVisibility(View.VISIBLE);
                // Each level colours one bar and resets the other two. For example, level 2 gives
                // a yellow middle bar, deep outer bars and a yellow label. A value outside 1 to 3
                // keeps the previous colours and text but still shows the label.
                switch (PasswdStength.getPasswordLevel(s.toString())) {
                    case 1:
                        tvWeak.setBackgroundResource(R.drawable.bg_corners_red_8dp);
                        tvMiduim.setBackgroundResource(R.drawable.bg_corners_deep_8dp);
                        tvStrong.setBackgroundResource(R.drawable.bg_corners_deep_8dp);
                        tvLevel.setTextColor(getResources().getColor(R.color.font_red));
                        tvLevel.setText(getString(R.string.weak));
                        break;
                    case 2:
                        tvWeak.setBackgroundResource(R.drawable.bg_corners_deep_8dp);
                        tvMiduim.setBackgroundResource(R.drawable.bg_corners_yellow_8dp);
                        tvStrong.setBackgroundResource(R.drawable.bg_corners_deep_8dp);
                        tvLevel.setTextColor(getResources().getColor(R.color.font_yellow));
                        tvLevel.setText(getString(R.string.miduim));
                        break;
                    case 3:
                        tvWeak.setBackgroundResource(R.drawable.bg_corners_deep_8dp);
                        tvMiduim.setBackgroundResource(R.drawable.bg_corners_deep_8dp);
                        tvStrong.setBackgroundResource(R.drawable.bg_corners_green_8dp);
                        tvLevel.setTextColor(getResources().getColor(R.color.font_green));
                        tvLevel.setText(getString(R.string.strong));
                        break;
                }

            }
        });


    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Validates step one and asks the server whether the code matches before showing step two. No
     * country prefix is sent here.
     */
    @OnClick(R.id.btn_next_step)
    void nextStep(View v) {
        // Logged before validation, so rejected attempts are counted too.
        UmengUtils.event(this, "Login", "ForgotPW_Next");
        // The same field is read as a phone number or an email. The checks stop at the first
        // failure with a toast, and nothing is sent.
        String phone = etRealPhone.getText().toString();
        if (currentChoce.equalsIgnoreCase("phone")) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(getString(R.string.input_phone));
                return;
            }
            if (!OtherUtils.isDigit(phone)) {
                ToastUtils.showShort(getString(R.string.input_correct_phone));
                return;
            }
        } else {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(getString(R.string.input_email));
                return;
            }
            if (!OtherUtils.isEmail(phone)) {
                ToastUtils.showShort(getString(R.string.input_correct_email));
                return;
            }
        }


        String checkCode = etRealVerifyCode.getText().toString();
        if (TextUtils.isEmpty(checkCode)) {
            ToastUtils.showShort(getString(R.string.verify_code_cannot_empty));
            return;
        }

        // Both callbacks dismiss the loading dialog. On failure the user stays on step one and
        // sees the server's message.
        showLoadingDialog();

        if (currentChoce.equalsIgnoreCase("phone")) {
            DMHttpService.checkResetPwd(phone, "real", checkCode, new HttpCallBack<Object>() {
                @Override
                public void onSuccess(Object data) {
                    dismissLoadingDialog();
                    llStep1.setVisibility(View.GONE);
                    llStep2.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    ToastUtils.showShort(errorMsg);
                    dismissLoadingDialog();
                }
            });
        } else if (currentChoce.equalsIgnoreCase("email")) {
            // Email uses the second endpoint with the type "EMAIL", where phone passes "real".
            DMHttpService.checkResetPwd2(phone, "EMAIL", checkCode, new HttpCallBack<Object>() {
                @Override
                public void onSuccess(Object data) {
                    dismissLoadingDialog();
                    llStep1.setVisibility(View.GONE);
                    llStep2.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    ToastUtils.showShort(errorMsg);
                    Logger.d("jdoe test fail");
                    dismissLoadingDialog();
                }
            });
        }

    }

    /**
     * Sets the choice from the clicked view's id. The input text is kept; only its hint and the
     * prefix row change.
     */
    @OnClick({R.id.tv_choice_phone, R.id.tv_choice_email})
    void choiceEmail(View v) {
        if (v.getId() == R.id.tv_choice_phone) {
            currentChoce = "phone";
            llForgetZone.setVisibility(View.VISIBLE);
        } else {
            currentChoce = "email";
            llForgetZone.setVisibility(View.GONE);
        }
        updateChoice();

    }

    /**
     * Rebuilds both radio icons on each call. setBounds is required because setCompoundDrawables
     * draws each drawable with its own bounds, which are empty until set.
     */
    private void updateChoice() {
        Drawable select = getResources().getDrawable(R.mipmap.ic_radio_check);
        select.setBounds(0, 0, select.getMinimumWidth(), select.getMinimumHeight());
        Drawable unSelect = getResources().getDrawable(R.mipmap.ic_radio_uncheck);
        unSelect.setBounds(0, 0, unSelect.getMinimumWidth(), unSelect.getMinimumHeight());

        if (currentChoce.equalsIgnoreCase("phone")) {
            tvChoicePhone.setCompoundDrawables(select, null, null, null);
            tvChoiceEmail.setCompoundDrawables(unSelect, null, null, null);
            etRealPhone.setHint(R.string.input_phone);
        } else {
            tvChoiceEmail.setCompoundDrawables(select, null, null, null);
            tvChoicePhone.setCompoundDrawables(unSelect, null, null , null);
            etRealPhone.setHint(R.string.input_email);
        }
    }

    /**
     * Falls back to the dialog's first country when nothing is stored, then shows the code with a
     * plus sign; for example, a code of 44 becomes "+44". With no country at all, the label is
     * left unchanged.
     */
    private void updateCountryCode() {

        if (default_country_code == null && country_dialog.getCountryList().size() > 0) {
            default_country_code = country_dialog.getCountryList().get(0);
        }
        if (default_country_code != null) {
            tvCountryCode.setText("+" + default_country_code.getCountry_code());
        }
    }

    /**
     * Reuses the address and code still held in the hidden step-one fields. The checks run in the
     * order empty, mismatch, then format, and stop at the first failure.
     */
    @OnClick(R.id.btn_confirm)
    void confirm(View v) {
        String phone = etRealPhone.getText().toString();
        String checkCode = etRealVerifyCode.getText().toString();
        String newPasswd = etNewPassword.getText().toString();
        String repeatPasswd = etRepeatPassword.getText().toString();
        if (TextUtils.isEmpty(newPasswd)) {
            ToastUtils.showShort(getString(R.string.new_password_cannot_empty));
            return;
        }

        if (!repeatPasswd.equals(newPasswd)) {
            ToastUtils.showShort(getString(R.string.password_not_same));
            return;
        }

        if (!PasswdStength.isPassword(newPasswd)) {
            ToastUtils.showShort(getString(R.string.password_format_error));
            return;
        }

        // Unlike nextStep, a failed reset shows the fail panel rather than a toast.
        showLoadingDialog();
        if (currentChoce.equalsIgnoreCase("phone")) {
            DMHttpService.resetPwd(phone, "real", checkCode, newPasswd, new HttpCallBack<Object>() {
                @Override
                public void onSuccess(Object data) {
                    dismissLoadingDialog();
                    llStep2.setVisibility(View.GONE);
                    llSuccess.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    dismissLoadingDialog();
                    llStep2.setVisibility(View.GONE);
                    llFail.setVisibility(View.VISIBLE);
                }
            });
        } else if (currentChoce.equalsIgnoreCase("email")) {
            // Both branches send the type "real"; only the endpoint differs.
            DMHttpService.resetPwd2(phone, "real", checkCode, newPasswd, new HttpCallBack<Object>() {
                @Override
                public void onSuccess(Object data) {
                    dismissLoadingDialog();
                    llStep2.setVisibility(View.GONE);
                    llSuccess.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    dismissLoadingDialog();
                    llStep2.setVisibility(View.GONE);
                    llFail.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    /**
     * Clearing the new password also resets the strength bars through the watcher added in
     * initViews.
     */
    @OnClick(R.id.btn_reset)
    void onBtnReset(View view) {
        etNewPassword.setText("");
        etRepeatPassword.setText("");
    }

    /**
     * Without a saved login name the screen just closes. Otherwise the stored password is blanked
     * in three places, two static flags on DMMainActivity are set and a "UserLogoutRet" event is
     * posted. This method neither finishes the activity nor dismisses the loading dialog itself.
     */
    @OnClick({R.id.btn_try_again, R.id.btn_go_login})
    void goLogin() {
        String loginName = SpUtils.getInstance().getLoginName();
        if (TextUtils.isEmpty(loginName)) {
            finish();
        } else {
            showLoadingDialog();
            // Clear the stored password and log out so the user signs in again
            SpUtils.getInstance().setLoginPassword(loginName, "");
            SpUtils.getInstance().setLoginList(loginName, "", SpUtils.getInstance().getLoginList());
            SpUtils.getInstance().setListPassword(loginName, "");
            DMMainActivity.isGuestLogin = true;
            DMMainActivity.isUpdatePassword = true;
            RxBus.getInstance().post("UserLogoutRet", "");
        }
    }

    @OnClick(R.id.tv_country_code)
    void onCountryCodeClick() {
        // The tag names the sheet in the fragment manager. The dialog closes from the RxBus
        // handler once a country is picked.
        country_dialog.show(getSupportFragmentManager(), "country_list_sheet");
    }

    /**
     * Validates the address the same way nextStep does, then checks that the account exists before
     * asking for a code.
     */
    @OnClick(R.id.tv_get_verify_code)
    void getVerifyCode() {
        UmengUtils.event(this, "Login", "ForgotPW_VerifyCode");
        String phone = etRealPhone.getText().toString();
        // The prefix is the label text without the plus sign; for example, "+44" gives "44".
        String prefix = tvCountryCode.getText().toString().replace("+", "");
        if (currentChoce.equalsIgnoreCase("phone")) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(getString(R.string.input_phone));
                return;
            }
            if (!OtherUtils.isDigit(phone)) {
                ToastUtils.showShort(getString(R.string.input_correct_phone));
                return;
            }

            // Disabled before the request so a repeat tap cannot start a second check. Every
            // rejection or failure path re-enables it, while after a successful send it stays
            // disabled here.
            tvGetVerifyCode.setClickable(false);
            DMHttpService.checkMobileExsit(phone, prefix, new HttpCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    // A true result chains into sendVerfyCodePhone with the same number.
                    if (data) {
                        sendVerfyCodePhone(phone);
                    } else {
                        ToastUtils.showShort(getString(R.string.no_account_info));
                        tvGetVerifyCode.setClickable(true);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    ToastUtils.showShort(errorMsg);
                    tvGetVerifyCode.setClickable(true);
                }
            });
        } else {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(getString(R.string.input_email));
                return;
            }
            if (!OtherUtils.isEmail(phone)) {
                ToastUtils.showShort(getString(R.string.input_correct_email));
                return;
            }

            tvGetVerifyCode.setClickable(false);
            // Email sends no prefix; otherwise this branch mirrors the phone branch.
            DMHttpService.checkEmailExsit(phone, new HttpCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {

                    if (data) {
                        sendVerfyCodeEmail(phone);
                    } else {
                        ToastUtils.showShort(getString(R.string.no_account_info));
                        tvGetVerifyCode.setClickable(true);
                    }

                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    ToastUtils.showShort(errorMsg);
                    tvGetVerifyCode.setClickable(true);
                }
            });
        }
    }

    @OnClick({R.id.tv_cs})
    void onCs(View view) {
        UmengUtils.event(this, "Login", "CS");
        LinkUtils.linkToCsActivity(this);
    }

    @Override
    public void registerRxBus() {
        // observeOn moves handling to the main thread because the handler updates the label and
        // dismisses the dialog.
        Disposable countrySelectedChangeRxBus = RxBus.getInstance().register("event_country_selected_change", CountryInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CountryInfo>() {
                               @Override
                               public void accept(CountryInfo countryInfo) throws Exception {
                                   // A null selection is ignored and the dialog stays open.
                                   if (countryInfo != null) {
                                       default_country_code = countryInfo;
                                       updateCountryCode();
                                       country_dialog.dismiss();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
        // Hands the subscription to the base activity.
        bindSubscription(countrySelectedChangeRxBus);
    }

    /**
     * The prefix comes from the country label shown on screen, as in the existence check.
     */
    public void sendVerfyCodePhone(String phone) {
        // Success starts the countdown; failure re-enables the button that getVerifyCode disabled.
        DMHttpService.sendVerifyCode(sendType, phone, tvCountryCode.getText().toString().replace("+", ""), new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                mCountDownTimerUtils.start();
                ToastUtils.showShort(getString(R.string.verify_code_send_success));
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
                tvGetVerifyCode.setClickable(true);
            }
        });
    }

    public void sendVerfyCodeEmail(String email) {
        // Handled the same way as the phone send, but without a prefix.
        DMHttpService.sendVerifyCodeEmail(sendType, email, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                mCountDownTimerUtils.start();
                ToastUtils.showShort(getString(R.string.verify_code_send_success));
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
                tvGetVerifyCode.setClickable(true);
            }
        });

    }


}

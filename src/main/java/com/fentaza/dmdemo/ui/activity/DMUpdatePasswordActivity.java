/*
 * Screen for changing the signed-in user's password. A text watcher on the new-password field
 * rates each edit with PasswdStength.getPasswordLevel and recolours three level indicators plus a
 * label. Submit checks that the two new entries match, that no field is empty and that the format
 * is valid, then sends the change through DMHttpService. On success it blanks the stored password
 * and calls DMLoginManager's login. A "Login_suc" RxBus event, registered in registerRxBus, shows
 * a success toast and then leaves the screen. Other buttons clear the inputs or open the
 * forgot-password page.
 */
package com.fentaza.dmdemo.ui.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.base.AppActivities;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.OtherUtils;
import com.fentaza.dmdemo.utils.PasswdStength;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DMUpdatePasswordActivity extends DMBaseActivity {

    @BindView(R.id.et_old_password)
    EditText etOldPasswd;

    @BindView(R.id.et_new_password)
    EditText etNewPasswd;

    @BindView(R.id.et_repeat_password)
    EditText etRepeatPasswd;

    @BindView(R.id.tv_level_weak)
    TextView tvWeak;

    @BindView(R.id.tv_level_miduim)
    TextView tvMiduim;

    @BindView(R.id.tv_level_strong)
    TextView tvStrong;

    /**
     * Text label naming the current level; hidden while the new password is empty.
     */
    @BindView(R.id.tv_level)
    TextView tvLevel;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_update_password;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.update_password));
        etNewPasswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String passwd = editable.toString();
                // An empty field resets all three indicators to the neutral background and hint
                // colour.
                if (TextUtils.isEmpty(passwd)) {
                    tvWeak.setBackgroundResource(R.drawable.bg_corners_deep_8dp);
                    tvMiduim.setBackgroundResource(R.drawable.bg_corners_deep_8dp);
                    tvStrong.setBackgroundResource(R.drawable.bg_corners_deep_8dp);
                    tvWeak.setTextColor(getResources().getColor(R.color.font_hint));
                    tvMiduim.setTextColor(getResources().getColor(R.color.font_hint));
                    tvStrong.setTextColor(getResources().getColor(R.color.font_hint));
                    tvLevel.setVisibility(View.INVISIBLE);
                } else {
                    tvLevel.setVisibility(View.VISIBLE);
                    // Levels 1, 2 and 3 light only the weak, medium or strong indicator in red,
                    // yellow or green and set the label to match. Any other value hits the default
                    // branch and keeps the previous colouring, while the label stays visible.
                    // After clearing the field, the indicator text colours stay at the hint
                    // colour, because the level cases change only backgrounds and the label.
                    int state = PasswdStength.getPasswordLevel(editable.toString());
                    switch (state) {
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
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The String payload of "Login_suc" is ignored, and the observer runs on the main thread
        // so it can touch dialogs and views.
        Disposable disposable = RxBus.getInstance().register("Login_suc", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String rs) throws Exception {
                        dismissLoadingDialog();
                        ToastUtils.showShort(getString(R.string.update_passwd_success));
                        // After 800 ms, if this screen is still on top, every tracked activity is
                        // finished and the login screen opens. finish() runs in both cases.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (AppActivities.isTopActivity(DMUpdatePasswordActivity.this)) {
                                    AppActivities.getSingleton().finishAllActivities();
                                    LinkUtils.linkToLoginActivity(DMUpdatePasswordActivity.this);
                                }
                                finish();
                            }
                        }, 800);
                    }
                });
        bindSubscription(disposable);
    }

    @OnClick(R.id.btn_reset)
    void restPasswd(View view) {
        etOldPasswd.setText("");
        etNewPasswd.setText("");
        etRepeatPasswd.setText("");
    }

    @OnClick(R.id.btn_commit)
    void updatePasswd(View view) {
        UmengUtils.event(this, "Mine_Setting", "ResetPW_Submit");
        String oldPassword = etOldPasswd.getText().toString();
        String newPassword = etNewPasswd.getText().toString();
        String newPasswordRepeat = etRepeatPasswd.getText().toString();

        // The match check runs first. With an old password "a" and both new fields empty, the
        // entries match, so the user sees the old-password message from the next check instead.
        if (!newPassword.equals(newPasswordRepeat)) {
            ToastUtils.showShort(getString(R.string.repeat_password_demand));
            return;
        }
        // The repeat field is not checked on its own; it can only be empty here if the new field
        // is also empty, which this check catches.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            ToastUtils.showShort(getString(R.string.old_password_demand));
            return;
        }

        // Format rules live in PasswdStength.isPassword; the level shown while typing does not
        // decide acceptance.
        if (!PasswdStength.isPassword(newPassword)) {
            ToastUtils.showShort(getString(R.string.password_format_error));
            return;
        }

        // When isFastClick reports a rapid repeat, the submit is dropped without any message.
        if (!OtherUtils.isFastClick()) {
            DMHttpService.updatePasswd(oldPassword, newPassword, new HttpCallBack<Object>() {
                @Override
                public void onSuccess(Object data) {
                    // The saved password for the current login name is blanked before the login
                    // call, which passes null credentials and "visitor".
                    String username = SpUtils.getInstance().getLoginName();
                    SpUtils.getInstance().setLoginPassword(username, "");
                    DMLoginManager.getInstance().login(DMUpdatePasswordActivity.this, null, null, null, "visitor");
                }

                @Override
                public void onFailure(String code, String msg) {
                    // Failures show only the server's message text; the code is not used.
                    ToastUtils.showShort(msg);
                }
            });
        }
    }

    @OnClick(R.id.tv_forget_password)
    void goForgetPassword(View view) {
        UmengUtils.event(this, "Mine_Setting", "ForgotPW");
        // Opens the forgot-password page, passing the rest_password string as its argument.
        LinkUtils.linkToForgetPassword(this, getString(R.string.rest_password));
    }
}

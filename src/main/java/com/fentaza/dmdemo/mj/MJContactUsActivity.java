/*
 * A contact screen where the user enters a message and contact details. getResourceID supplies the
 * layout, and initViews styles the status bar and title before it delegates to the base class. The
 * commit button, wired through the binder, checks both fields and then sends an HTTP GET while a
 * loading dialog shows. On success the screen thanks the user and closes. On failure it shows the
 * error text and stays open.
 */
package com.fentaza.dmdemo.mj;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.http.HttpUtils2;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.statusbar.StatusBarUtil;

public class MJContactUsActivity extends DMBaseActivity {

    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.et_contact_info)
    EditText etContactInfo;

    @Override
    public int getResourceID() {
        return R.layout.activity_mj_contract_us;
    }

    @Override
    public void initViews() {
        StatusBarUtil.updateStatusBar(this, getResources().getColor(R.color.mj_rejcet), false);
        setTitle(getString(R.string.leave_msg));
        // The status bar and title are set before the base initViews runs.
        super.initViews();
    }

    @Override
    public void initData() {

    }

    /**
     * The checks run in order with the message first, so if both fields are empty only the message
     * prompt appears. Either empty field returns before any dialog or request starts.
     */
    @OnClick(R.id.btn_commit)
    void onCommit(View view) {
        String msg = etMsg.getText().toString();
        String contactInfo = etContactInfo.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(getString(R.string.input_msg_info));
            return;
        }
        if (TextUtils.isEmpty(contactInfo)) {
            ToastUtils.showShort(getString(R.string.input_yout_contact_info));
            return;
        }
        // Both callbacks below dismiss this dialog, so the success path and the failure path each
        // close it.
        showLoadingDialog();
        HttpUtils2.get("https://pv.sohu.com/cityjson?ie=utf-8", new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                ToastUtils.showShort(getString(R.string.thanks_for_your_leave));
                finish();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                // The activity stays open here, so the user can edit the text and submit again.
                ToastUtils.showShort(errorMsg);
            }
        });

    }
}

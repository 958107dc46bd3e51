/*
 * Shows one of two registration layouts, demo or real, and lets a single text view switch between
 * them. openType holds the current choice, onSwitch flips it, and displayOpenType applies it to
 * the layout visibility and the three labels. initViews draws the starting demo state.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

public class DMRegisterActivity extends DMBaseActivity {
    @BindView(R.id.ll_register_real) LinearLayout llRegisterReal;
    @BindView(R.id.ll_register_demo) LinearLayout llRegisterDemo;
    @BindView(R.id.tv_switch) TextView tvSwitch;
    @BindView(R.id.tv_acc_type) TextView tvAccType;
    @BindView(R.id.tv_acc_subtitle) TextView tvAccSubtitle;
    /**
     * Only "demo" is tested for; any other value is treated and shown as the real layout.
     */
    private String openType = "demo";

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_register;
    }

    @Override
    public void initViews() {
        super.initViews();
        // displayOpenType reads the bound views, so it must not run before binding has filled
        // them.
        displayOpenType();
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Each tap flips the mode, e.g. demo to real, then redraws; the switch label always names the
     * mode the next tap will open.
     */
    @OnClick (R.id.tv_switch) void onSwitch(View v) {
        if (openType.equals("demo")) {
            openType = "real";
        } else {
            openType = "demo";
        }
        displayOpenType();
    }

    private void displayOpenType() {
        if (openType.equals("demo")) {
            llRegisterDemo.setVisibility(View.VISIBLE);
            llRegisterReal.setVisibility(View.GONE);
            tvSwitch.setText(R.string.open_real_account);
            tvAccType.setText(R.string.open_demo);
            tvAccSubtitle.setText(R.string.open_demo_only);
        } else {
            llRegisterDemo.setVisibility(View.GONE);
            llRegisterReal.setVisibility(View.VISIBLE);
            tvSwitch.setText(R.string.open_demo_account);
            tvAccType.setText(R.string.open_real);
            tvAccSubtitle.setText(R.string.open_real_demo_account);
        }
    }
}

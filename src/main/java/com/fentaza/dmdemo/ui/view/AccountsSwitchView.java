/*
 * Shows the current account type as a small tappable badge and lets a logged-in user switch
 * between real and demo accounts, or sends a guest to login. Callers must run setViewType once
 * login data is available: it sets the label, caches the real and demo account numbers in fields
 * and decides whether the view is enabled, since initView leaves it disabled. A click reads those
 * cached numbers, opens AccountListPopupWindow, and on a selection sends a logout through
 * DMManager while a loading dialog and a TimeoutTask run. The next setViewType call stops that
 * task.
 */
package com.fentaza.dmdemo.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.TimeoutTask;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import java.util.TimerTask;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class AccountsSwitchView extends LinearLayout {
    private Context mContext;
    /**
     * Analytics tag passed to every UmengUtils.event call made by this view; it stays empty until
     * setUmengTag is called.
     */
    private String mTag = "";

    public AccountsSwitchView(Context context) {
        super(context);
        initView(context);
    }

    public AccountsSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AccountsSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private LayoutInflater layoutInflater;
    private void initView(Context context){
        mContext = context;
        layoutInflater = LayoutInflater.from(context);

        // The layout is inflated without a parent, so it has no layout params until addView below
        // gives it the LinearLayout defaults; calling getLayoutParams before addView would return
        // null.
        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.layout_account_switch_view, null);
        tvAccountType = view.findViewById(R.id.tv_account_type);
        ivArrow = view.findViewById(R.id.iv_arrow);
        addView(view);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Fixes the badge at 78 by 24 dp, converted to pixels through AutoSizeUtils.
        layoutParams.width = AutoSizeUtils.dp2px(context, 78f);
        layoutParams.height = AutoSizeUtils.dp2px(context, 24f);
        view.setLayoutParams(layoutParams);

        addListener();

        // A disabled view does not run its click listener, so taps do nothing until setViewType
        // has decided whether switching is possible.
        setEnabled(false);
    }

    public void setUmengTag(String tag){
        mTag = tag;
    }

    TextView tvAccountType;
    ImageView ivArrow;

    String realAccountNo;
    String demoAccountNo;

    public void setViewType(){
        // The account type is compared ignoring case; any value other than real, demo or visitor
        // leaves the label text as it was.
        if(DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")){
            tvAccountType.setText(mContext.getString(R.string.real_account));
        }else if(DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")){
            tvAccountType.setText(mContext.getString(R.string.demo_account));
        }else if(DMLoginManager.getInstance().accountType.equalsIgnoreCase("visitor")){
            tvAccountType.setText(mContext.getString(R.string.guest_account));
        }

        // Cached for the click handler, which refuses to open the switch popup if either number is
        // empty.
        realAccountNo = DMLoginManager.getInstance().accountProperties.getToKenCompanyInfoVo().getAccountNo();
        demoAccountNo = DMLoginManager.getInstance().accountProperties.getToKenCompanyInfoVo().getAccountDemoNo();

        // A guest gets an enabled view with no arrow, because a click sends them to login. A user
        // with both a real and a demo number gets the arrow. If either number is empty, the view
        // is disabled and shows no arrow.
        if(DMLoginManager.getInstance().hasGuest()){
            ivArrow.setVisibility(View.GONE);
            setEnabled(true);
        }else if (!TextUtils.isEmpty(realAccountNo) && !TextUtils.isEmpty(demoAccountNo)){
            ivArrow.setVisibility(View.VISIBLE);
            setEnabled(true);
        }else{
            ivArrow.setVisibility(View.GONE);
            setEnabled(false);
        }

        // Stops the TimeoutTask left by the last switch, if one was started; its body would
        // otherwise show the network-error toast and dismiss the loading dialog.
        if(timeTask != null){
            timeTask.stop();
        }
    }

    /**
     * Assigned only when a switch sends a logout; setViewType reads it to stop it.
     */
    TimeoutTask timeTask;
    private void addListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests go straight to the login screen; this cast requires the view's context to
                // be a DMBaseActivity.
                if(DMLoginManager.getInstance().hasGuest()){
                    LinkUtils.linkToLoginActivity((DMBaseActivity) mContext);
                }else {
                    // Returns early when setViewType found only one account number.
                    if (TextUtils.isEmpty(realAccountNo)||TextUtils.isEmpty(demoAccountNo)){
                        return;
                    }

                    UmengUtils.event(mContext, mTag, "AccountSelected");

                    new AccountListPopupWindow(mContext, AccountsSwitchView.this,
                            new AccountListPopupWindow.OnAccountSelectListener() {
                                @Override
                                public void onClick() {
                                    // The event names the target account: switching from real logs
                                    // SwitchToDemoAccount and switching from demo logs
                                    // SwitchToRealAccount. Any other type logs nothing here.
                                    if(DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")){
                                        UmengUtils.event(mContext, mTag, "SwitchToDemoAccount");
                                    }else if(DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")){
                                        UmengUtils.event(mContext, mTag, "SwitchToRealAccount");
                                    }
                                    // The logout is only sent while the quote websocket status is
                                    // CONNECT_SUCCESS; otherwise the user only sees a
                                    // network-error toast and nothing else happens.
                                    if (QuoteClient.getInstance().status != QuoteClient.WsStatus.CONNECT_SUCCESS) {
                                        ToastUtils.showShort(mContext.getString(R.string.net_error));
                                    }else {
                                        if(mContext instanceof DMBaseActivity){
                                            ((DMBaseActivity) mContext).showLoadingDialog();
                                        }

                                        // Clears the guest flag before sending the logout, then
                                        // builds a TimeoutTask with 60000. If its TimerTask runs,
                                        // it shows dm_net_error and dismisses the loading dialog
                                        // shown above.
                                        DMMainActivity.isGuestLogin = false;
                                        DMManager.getInstance().sendLogout();

                                        timeTask = new TimeoutTask(60000, new TimerTask() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showShort(R.string.dm_net_error);
                                                if(mContext instanceof DMBaseActivity){
                                                    ((DMBaseActivity) mContext).dismissLoadingDialog();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                }
            }
        });
    }
}

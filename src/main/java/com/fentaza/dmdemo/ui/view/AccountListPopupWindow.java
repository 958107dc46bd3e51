/*
 * Builds and shows the account switcher popup in one step. The constructor inflates the layout,
 * reads the account numbers and the current account type from the DMLoginManager singleton,
 * colours and wires both rows, then drops the popup below anchor. Each row gets an ItemClick that
 * knows whether its account is the current one, so the listener hears only about a switch.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fentaza.dm.http.bean.ToKenCompanyInfoVo;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dmdemo.R;

/**
 * 真实 / 模拟账户的下拉列表，当前账户标为蓝色。构造后立即显示在 anchor 下方；
 * 点另一个账户关闭并回调 onClick（由调用方切换账户），点当前账户只关闭。
 */
public class AccountListPopupWindow extends PopupWindow {

    private final OnAccountSelectListener mListener;

    public AccountListPopupWindow(Context context, View anchor, OnAccountSelectListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_account_list, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mListener = listener;
        // With a background set and outside touch allowed, a tap outside the focusable popup
        // closes it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);

        DMLoginManager login = DMLoginManager.getInstance();
        // If accountProperties or the company info is missing, both numbers are empty, so the rows
        // show only their labels.
        ToKenCompanyInfoVo info = login.accountProperties == null ? null : login.accountProperties.getToKenCompanyInfoVo();
        String realNo = info == null ? "" : info.getAccountNo();
        String demoNo = info == null ? "" : info.getAccountDemoNo();
        // The type is compared without case. A type that is neither real nor demo marks no row as
        // current, and then either row fires the listener.
        boolean isReal = "real".equalsIgnoreCase(login.accountType);
        boolean isDemo = "demo".equalsIgnoreCase(login.accountType);

        View content = getContentView();
        int selectedColor = ContextCompat.getColor(context, R.color.font_blue);
        int normalColor = ContextCompat.getColor(context, R.color.font_drak);
        TextView tvReal = content.findViewById(R.id.tv_popup_real_account);
        TextView tvDemo = content.findViewById(R.id.tv_popup_demo_account);
        tvReal.setText(context.getString(R.string.real_account) + "  " + (realNo == null ? "" : realNo));
        tvDemo.setText(context.getString(R.string.demo_account) + "  " + (demoNo == null ? "" : demoNo));
        tvReal.setTextColor(isReal ? selectedColor : normalColor);
        tvDemo.setTextColor(isDemo ? selectedColor : normalColor);
        tvReal.setOnClickListener(new ItemClick(isReal));
        tvDemo.setOnClickListener(new ItemClick(isDemo));

        // A non-Activity context always shows the popup, and a finishing Activity skips showing
        // it.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            showAsDropDown(anchor);
        }
    }

    private class ItemClick implements View.OnClickListener {
        private final boolean current;

        ItemClick(boolean current) {
            this.current = current;
        }

        @Override
        public void onClick(View v) {
            // The popup is dismissed first and the callback runs afterwards, so the listener runs
            // with the popup already closed.
            dismiss();
            if (!current && mListener != null) {
                mListener.onClick();
            }
        }
    }

    public interface OnAccountSelectListener {
        void onClick();
    }
}

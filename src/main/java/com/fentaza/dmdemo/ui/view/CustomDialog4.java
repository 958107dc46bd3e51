/*
 * Shows a centred account-message dialog, 82% of the screen width, with an HTML message on a
 * chosen background, one action button and a close icon. Builder setters fill the dialog's fields,
 * and the overridden show binds them and wires the action button. That button hands its action to
 * DMCmsManager.handleAction, logs an analytics event and dismisses the dialog. Builder.show only
 * displays the dialog when AppActivities.isTopActivity accepts the activity, and the tag from
 * setTag is used by both the close click and the action click.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Dialog;
import android.os.Build;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dm.base.AppActivities;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMCmsManager;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.utils.UmengUtils;

/**
 * 自定义dialog
 */
public class CustomDialog4 extends Dialog {

    private DMBaseActivity mActivity;
    private String mContent;
    private boolean dialogStay = false;
    private boolean buttonShow = true;
    private TextView tv_account_msg;
    private LinearLayout ll_account_msg_bg;
    private Button btn_account_msg_action;
    private ImageView btn_cancel;

    public CustomDialog4(@NonNull DMBaseActivity activity) {
        super(activity, R.style.NoTitleDialog);
        this.mActivity = activity;
        Window dialogWindow = getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setContentView(R.layout.dialog_account_msg_popup);
            dialogWindow.setGravity(Gravity.CENTER);
            lp.width = (int) (display.getWidth() * 0.82);
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);//设置窗口背景透明
        }
        setCanceledOnTouchOutside(true);
        tv_account_msg = findViewById(R.id.tv_account_msg);
        ll_account_msg_bg = findViewById(R.id.ll_account_msg_bg);
        btn_account_msg_action = findViewById(R.id.btn_account_msg_action);
        btn_cancel = findViewById(R.id.btn_cancel);
        // The close icon dismisses the dialog and logs a Close event under the tag set by
        // Builder.setTag, which is null if setTag was never called.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                UmengUtils.event(mActivity, tag, "Close");
            }
        });
    }

    public static class Builder {

        private CustomDialog4 mDialog;

        public void dimiss() {
            mDialog.dismiss();
        }

        public Builder(@NonNull DMBaseActivity activity) {
            mDialog = new CustomDialog4(activity);
        }

        @NonNull
        public Builder setContent(String content) {
            mDialog.mContent = content;
            return this;
        }

        @NonNull
        public Builder setTag(String tag, String action) {
            mDialog.tag = tag;
            mDialog.umAction = action;
            return this;
        }

        @NonNull
        public Builder setBackgroundResId(int resId) {
            // Background drawable resource; show applies it as given, and the default of 0 clears
            // the background.
            mDialog.bgResId = resId;
            return this;
        }

        @NonNull
        public Builder setBtnStr(String str, String action) {
            mDialog.btnText = str;
            mDialog.action = action;
            return this;
        }

        public void show() {
            if (AppActivities.isTopActivity(mDialog.mActivity)) {
                mDialog.show();
            }
        }
    }
    String btnText, action;
    int bgResId;
    /**
     * Analytics tag and event name, filled in by Builder.setTag.
     */
    private String tag, umAction;
    @Override
    public void show() {
        if (mActivity == null) {
            return;
        }

        ll_account_msg_bg.setBackgroundResource(bgResId);
        // API 24 and later use the fromHtml overload that takes flags; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_account_msg.setText(Html.fromHtml(mContent, Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv_account_msg.setText(Html.fromHtml(mContent));
        }
        btn_account_msg_action.setText(btnText);
        btn_account_msg_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action is handled and logged before the dialog is dismissed.
                DMCmsManager.getInstance().handleAction(mActivity, action);
                UmengUtils.event(mActivity, tag, umAction);
                dismiss();
            }
        });

        super.show();
    }
}

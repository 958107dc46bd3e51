package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dmdemo.R;

/**
 * 提示框：一个或两个按钮（被踢下线、修改成功、请先开户等），布局与 CustomDialog3 相同。
 * 点按钮先关闭对话框，再调用监听；返回键或点外部取消时走 setOnCancelListener。
 */
public class CustomDialog2 extends Dialog {

    private Activity mActivity;
    private String mTitles, mContent, mPositiveText, mNegativeText;
    private OnPositiveListener mOnPositiveListener;
    private TextView mTvTitleTv, mTvContentTv, mTvPositiveTv, mTvNegativeTv;

    public CustomDialog2(@NonNull Activity activity) {
        super(activity, R.style.NoTitleDialog);
        this.mActivity = activity;
        Window dialogWindow = getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setContentView(R.layout.dialog_custom3);
            dialogWindow.setGravity(Gravity.CENTER);
            lp.width = (int) (display.getWidth() * 0.82);
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }
        setCanceledOnTouchOutside(true);
        mTvTitleTv = findViewById(R.id.tv_title);
        mTvContentTv = findViewById(R.id.tv_content);
        mTvPositiveTv = findViewById(R.id.tv_positive);
        mTvNegativeTv = findViewById(R.id.tv_negative);
    }

    public static class Builder {

        private CustomDialog2 mDialog;

        public Builder(@NonNull Activity activity) {
            mDialog = new CustomDialog2(activity);
        }

        public Builder setTitles(String title) {
            mDialog.mTitles = title;
            return this;
        }

        public Builder setContent(String content) {
            mDialog.mContent = content;
            return this;
        }

        public Builder setPositiveButton(String btnText) {
            mDialog.mPositiveText = btnText;
            return this;
        }

        public Builder setPositiveButton(OnPositiveListener onClickListener) {
            mDialog.mOnPositiveListener = onClickListener;
            return this;
        }

        public Builder setPositiveButton(String btnText, OnPositiveListener onClickListener) {
            mDialog.mPositiveText = btnText;
            mDialog.mOnPositiveListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(String btnText) {
            mDialog.mNegativeText = btnText;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            mDialog.setOnCancelListener(onCancelListener);
            return this;
        }

        public void show() {
            mDialog.show();
        }
    }

    @Override
    public void show() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(mTitles)) {
            mTvTitleTv.setVisibility(View.VISIBLE);
            mTvTitleTv.setText(mTitles);
        }
        if (!TextUtils.isEmpty(mContent)) {
            mTvContentTv.setVisibility(View.VISIBLE);
            mTvContentTv.setText(mContent);
        }
        if (!TextUtils.isEmpty(mPositiveText)) {
            mTvPositiveTv.setVisibility(View.VISIBLE);
            mTvPositiveTv.setText(mPositiveText);
            mTvPositiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (mOnPositiveListener != null) {
                        mOnPositiveListener.onPositve();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(mNegativeText)) {
            mTvNegativeTv.setVisibility(View.VISIBLE);
            mTvNegativeTv.setText(mNegativeText);
            mTvNegativeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        super.show();
    }

    public interface OnPositiveListener {
        void onPositve();
    }
}

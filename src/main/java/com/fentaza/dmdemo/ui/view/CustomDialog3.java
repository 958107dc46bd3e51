/*
 * Builds a centred dialog, 82% of the screen width, with an optional title, message, logo and up
 * to two text buttons. Builder setters write straight into the dialog's fields, and the overridden
 * show applies those fields to the views found in the constructor just before displaying it, so
 * every setter has to run before show. Builder.show only displays the dialog when
 * AppActivities.isTopActivity accepts the owning activity, while create returns the dialog for the
 * caller to show directly.
 */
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dm.base.AppActivities;
import com.fentaza.dmdemo.R;

/**
 * 自定义dialog
 */
public class CustomDialog3 extends Dialog {

    /**
     * Owner activity: show does nothing when it is null, and Builder.show passes it to
     * AppActivities.isTopActivity.
     */
    private Activity mActivity;

    private String mTitles, mContent, mPositiveText, mNegativeText;
    private int mPositiveColor, mNegativeColor;
    private View mView;
    /**
     * When true, button taps run their listener but leave the dialog open.
     */
    private boolean dialogStay = false;
    private OnPositiveListener mOnPositiveListener;
    private OnNegativeListener mOnNegativeListener;
    /**
     * Logo drawable resource; 0 means no logo is shown.
     */
    private int mResId = 0;
    /**
     * When false, show hides the whole button row.
     */
    private boolean buttonShow = true;
    private boolean closeShow = false;
    TextView mTvTitleTv, mTvContentTv, mTvPositiveTv, mTvNegativeTv;
    ImageView mCompanyLogoIV;
    private LinearLayout llButton;

    public CustomDialog3(@NonNull Activity activity) {
        super(activity, R.style.NoTitleDialog);
        this.mActivity = activity;
        Window dialogWindow = getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The content view is set on the window before the findViewById calls below, which
            // search it.
            dialogWindow.setContentView(R.layout.dialog_custom3);
            dialogWindow.setGravity(Gravity.CENTER);
            // The width is 82% of the display width, truncated to an int; for example, 1080 px
            // gives 885.
            lp.width = (int) (display.getWidth() * 0.82);
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);//设置窗口背景透明
        }
        // Tapping outside cancels the dialog, which also fires any listener set through
        // setOnCancelListener.
        setCanceledOnTouchOutside(true);
        mTvTitleTv = findViewById(R.id.tv_title);
        mTvContentTv = findViewById(R.id.tv_content);
        mTvPositiveTv = findViewById(R.id.tv_positive);
        mTvNegativeTv = findViewById(R.id.tv_negative);
        mCompanyLogoIV = findViewById(R.id.company_logo_iv);
        llButton = findViewById(R.id.ll_button);
    }

    @NonNull
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CustomDialog3.this.cancel();
        }
    };


    /**
     * Every setter mutates the single dialog created in the Builder's constructor and returns the
     * same Builder, so one Builder yields one dialog.
     */
    public static class Builder {

        private CustomDialog3 mDialog;

        /**
         * Dismisses the dialog this Builder built.
         */
        public void dimiss() {
            mDialog.dismiss();
        }

        public Builder(@NonNull Activity activity) {
            mDialog = new CustomDialog3(activity);
        }

        public Builder setDialogIcon(int mResId) {
            mDialog.mResId = mResId;
            return this;
        }

        @NonNull
        public Builder setTitles(String title) {
            mDialog.mTitles = title;
            return this;
        }

        @NonNull
        public Builder setContent(String content) {
            mDialog.mContent = content;
            return this;
        }


        @NonNull
        public Builder setPositiveButton(String btnText) {
            mDialog.mPositiveText = btnText;
            return this;
        }

        @NonNull
        public Builder setPositiveButton(OnPositiveListener onClickListener) {
            mDialog.mOnPositiveListener = onClickListener;
            return this;
        }

        @NonNull
        public Builder setPositiveButton(String btnText, OnPositiveListener onClickListener) {
            mDialog.mPositiveText = btnText;
            mDialog.mOnPositiveListener = onClickListener;
            return this;
        }

        @NonNull
        public Builder setNegativeButton(String btnText) {
            mDialog.mNegativeText = btnText;
            return this;
        }

        @NonNull
        public Builder setPositiveButtonColor(int colorId) {
            mDialog.mPositiveColor = colorId;
            return this;
        }

        @NonNull
        public Builder setNegativeButtonColor(int colorId) {
            mDialog.mNegativeColor = colorId;
            return this;
        }

        @NonNull
        public Builder setNegativeButton(OnNegativeListener onClickListener) {
            mDialog.mOnNegativeListener = onClickListener;
            return this;
        }

        @NonNull
        public Builder setNegativeButton(String btnText, OnNegativeListener onClickListener) {
            mDialog.mNegativeText = btnText;
            mDialog.mOnNegativeListener = onClickListener;
            return this;
        }

        @NonNull
        public Builder setView(View view) {
            mDialog.mView = view;
            return this;
        }

        @NonNull
        public Builder setStay(boolean stay) {
            mDialog.dialogStay = stay;
            return this;
        }

        @NonNull
        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        @NonNull
        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            mDialog.setOnCancelListener(onCancelListener);
            return this;
        }

        @NonNull
        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            mDialog.setOnDismissListener(onDismissListener);
            return this;
        }
        /**
         * Hides the button row even when button texts were set.
         */
        public Builder hideAllButton() {
            mDialog.buttonShow = false;
            return this;
        }

        public void show() {
            // If the activity is not reported as the top one, the dialog is not shown at all.
            if (AppActivities.isTopActivity(mDialog.mActivity)) {
                mDialog.show();
            }
        }

        /**
         * Returns the dialog without the top-activity check; calling show on it still applies the
         * fields.
         */
        public CustomDialog3 create() {
            return mDialog;
        }

        @NonNull
        public Builder setCloseShow() {
            mDialog.closeShow = true;
            return this;
        }
    }

    @Override
    public void show() {
        // Without an owner activity, nothing is bound or shown.
        if (mActivity == null) {
            return;
        }

        // Each part is only made visible when it has non-empty text; nothing here hides a part
        // that is left empty.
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
                    // Unless setStay(true) was used, the dialog is dismissed first and the
                    // listener runs afterwards. A button with text but no listener simply closes
                    // the dialog.
                    if (!dialogStay)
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
                    if (!dialogStay)
                        dismiss();
                    if (mOnNegativeListener != null) {
                        mOnNegativeListener.onNegative();
                    }
                }
            });
        }
        // A logo appears only when setDialogIcon gave a non-zero resource.
        if (mResId != 0) {
            mCompanyLogoIV.setVisibility(View.VISIBLE);
            mCompanyLogoIV.setImageResource(mResId);
        }
        // Colors are applied after the texts; a value of 0 leaves the layout's colors in place.
        if (mPositiveColor != 0) {
            mTvPositiveTv.setTextColor(mPositiveColor);
        }
        if (mNegativeColor != 0) {
            mTvNegativeTv.setTextColor(mNegativeColor);
        }

        if (!buttonShow) {
            llButton.setVisibility(View.GONE);
        }

        // The base show is called only after all fields have been bound.
        super.show();
    }

    /**
     * Called when the positive button is tapped, after any dismiss.
     */
    public interface OnPositiveListener {
        void onPositve();
    }

    public interface OnNegativeListener {
        void onNegative();
    }
}

/*
 * Shows a confirmation dialog at 82% of the screen width with optional HTML content and two
 * buttons. The positive button only dismisses the dialog, while the negative button finishes the
 * host Activity. The content is set through the Builder and read in show(), which also wires both
 * buttons and makes the dialog non-cancelable so only the buttons can close it. The context must
 * be an Activity, because it is cast to one.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dmdemo.R;

public class OpenRedeemDialog extends Dialog {

    private Activity mActivity;
    TextView mTvContentTv, mTvPositiveTv, mTvNegativeTv;
    public static final int INSTALL_PACKAGES_REQUESTCODE = 500;

    private String mContent;

    public OpenRedeemDialog(@NonNull Context context) {
        super(context, R.style.NoTitleDialog);
        mActivity = (Activity) context;
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setContentView(R.layout.dialog_open_redeem);
            dialogWindow.setGravity(Gravity.CENTER);
            DisplayMetrics metric = new DisplayMetrics();
            // If the WINDOW_SERVICE lookup returns null, lp.width keeps its existing value.
            WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(metric);
                // For example, a width of 1080 pixels gives (int) (1080 * 0.82) = 885.
                lp.width = (int) (metric.widthPixels * 0.82); // 设置宽度
            }
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }

        mTvContentTv = findViewById(R.id.tv_content);
        mTvPositiveTv = findViewById(R.id.tv_positive);
        mTvNegativeTv = findViewById(R.id.tv_negative);
    }

    public static class Builder {

        private OpenRedeemDialog mDialog;

        public void dimiss() {
            mDialog.dismiss();
        }

        public Builder(@NonNull Context context) {
            mDialog = new OpenRedeemDialog(context);
        }

        @NonNull
        public Builder setContent(String content) {
            mDialog.mContent = content;
            return this;
        }

        /**
         * build() and create() return the same instance.
         */
        public OpenRedeemDialog build() {
            return mDialog;
        }

        public void show() {
            mDialog.show();
        }

        public OpenRedeemDialog create() {
            return mDialog;
        }

    }

    @Override
    public void show() {
        if (mActivity == null) {
            return;
        }
        // Empty or null content leaves tv_content at the visibility set by its layout.
        if (!TextUtils.isEmpty(mContent)) {
            mTvContentTv.setVisibility(View.VISIBLE);
            // Paragraph tags are removed before parsing, so Html.fromHtml adds no paragraph
            // spacing; "<p>Hi <b>you</b></p>" is rendered from "Hi <b>you</b>".
            mTvContentTv.setText(Html.fromHtml(mContent.replace("<p>","").replace("</p>","")));
        }

        mTvPositiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvNegativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This closes the host Activity itself, not only the dialog.
                mActivity.finish();
            }
        });
        // With the back key and outside taps disabled, the two buttons are the only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.show();

    }
}

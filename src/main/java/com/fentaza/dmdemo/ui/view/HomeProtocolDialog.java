/*
 * Shows a privacy-agreement dialog at 90% of the screen width with accept and refuse buttons. Each
 * button dismisses the dialog and then calls the OnProtoclSelectListener set through the Builder,
 * so a listener must be set before either button is tapped. show() builds styled text from the
 * content: the privacy title is coloured pink and opens the protocol page through LinkUtils, and
 * the app name is coloured pink and made clickable. The content must be set through
 * Builder.setContent before show(), because the text is built there.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.utils.LinkUtils;

public class HomeProtocolDialog extends Dialog {

    private Activity mContext;
    TextView tvContent;
    String mContent;

    @NonNull
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }

    };

    public HomeProtocolDialog(@NonNull Context context) {
        super(context, R.style.NoTitleDialog);
        // The context must be an Activity, because the cast throws for any other type.
        mContext = (Activity) context;
        Window dialogWindow = this.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setContentView(R.layout.dialog_home_protocol);
            dialogWindow.setGravity(Gravity.CENTER);
            // For example, a 1080-pixel-wide display gives (int) (1080 * 0.9) = 972; the height
            // keeps its existing layout value.
            lp.width = (int) (d.getWidth() * 0.9);
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so the listener acts with the dialog
                // already gone.
                dismiss();
                mListener.onAccept();
            }
        });
        findViewById(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onRefuse();
            }
        });
        tvContent = findViewById(R.id.tv_content);
    }

    public static class Builder {

        private HomeProtocolDialog mDialog;

        public void dimiss() {
            mDialog.dismiss();
        }

        public Builder(@NonNull Context context) {
            mDialog = new HomeProtocolDialog(context);
        }

        public Builder setContent(String content) {
            mDialog.mContent = content;
            return this;
        }

        public Builder setListener(OnProtoclSelectListener l) {
            mDialog.mListener = l;
            return this;
        }

        public void show() {
            mDialog.show();
        }

        public HomeProtocolDialog create() {
            return mDialog;
        }
    }

    /**
     * Assigned only through Builder.setListener.
     */
    OnProtoclSelectListener mListener;

    public interface OnProtoclSelectListener {

        void onAccept();

        void onRefuse();
    }

    @Override
    public void show() {
        if (mContext == null) {
            return;
        }
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans
        // below.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spanString = new SpannableString(mContent);
        String userTitle = mContext.getString(R.string.user_privacy);
        // indexOf marks only the first occurrence, and start goes straight into setSpan, so
        // mContent must be non-null and contain the title. For example, a 6-character title found
        // at index 10 gives a span from 10 to 16.
        int start = mContent.indexOf(userTitle);
        int end = start + userTitle.length();
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.mj_pink));
        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge of
        // the span.
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override public void onClick(@NonNull View view) {
                LinkUtils.linkToProtocolActivity(mContext,"private",mContext.getString(R.string.user_privacy1));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Turning off the underline makes the link show only as the pink colour.
                ds.setUnderlineText(false);
            }
        };
        spanString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String appName = mContext.getString(R.string.app_name);
        // The app-name span follows the same rule: only its first occurrence is styled, and
        // mContent must contain the name.
        int appNameStart = mContent.indexOf(appName);
        int appNameEnd = appNameStart + appName.length();
        ForegroundColorSpan span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.mj_pink));
        spanString.setSpan(span2, appNameStart, appNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            // A tap on the app name runs no action, and the text looks the same as the privacy
            // link.
            @Override public void onClick(@NonNull View view) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spanString.setSpan(clickableSpan2, appNameStart, appNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight stops a pressed link from flashing a background colour.
        tvContent.setHighlightColor(mContext.getResources().getColor(R.color.transparent));
        tvContent.setText(spanString);
        super.show();

    }
}

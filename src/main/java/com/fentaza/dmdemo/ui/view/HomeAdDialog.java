/*
 * Shows a full-screen popup ad image with a close button. The image source and tap target are set
 * through the Builder and read only in show(): Glide loads the image there, and a tap on the image
 * logs an analytics event, hands the target to DMCmsManager and dismisses. The close button logs
 * its own event, hides itself and plays a dismiss animation, and the animation listener dismisses
 * the dialog when the animation ends. The constructing context must be a DMBaseActivity, because
 * it is cast to one.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMCmsManager;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.utils.UmengUtils;

public class HomeAdDialog extends Dialog {

    private DMBaseActivity mContext;
    Animation favAdd;
    RadiuImageView ivAd;
    String url;
    String img;

    @NonNull
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }

    };

    public HomeAdDialog(@NonNull Context context) {
        super(context, R.style.NoTitleDialog);
        // The cast throws ClassCastException for any other context; mContext is later used for
        // Glide, analytics and the CMS action.
        mContext = (DMBaseActivity) context;
        Window dialogWindow = this.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setContentView(R.layout.dialog_home_ad);
            dialogWindow.setGravity(Gravity.CENTER);
            // The window takes the full display width and height so the transparent background
            // covers the whole screen.
            lp.width = d.getWidth();
            lp.height = d.getHeight();
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        // This listener reads ivAd and favAdd only when clicked, and by then the constructor has
        // assigned both.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(mContext,"Home", "POPUPClose");
                // Hiding the button stops a second tap from restarting the animation while it
                // runs.
                v.setVisibility(View.GONE);
                ivAd.startAnimation(favAdd);
            }
        });
        ivAd = findViewById(R.id.iv_home_ad);
        favAdd = AnimationUtils.loadAnimation(mContext, R.anim.ad_dismiss);
        favAdd.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal waits for the animation to end, so the image stays visible while it
                // animates out.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public static class Builder {

        private HomeAdDialog mDialog;

        public void dimiss() {
            mDialog.dismiss();
        }

        public Builder(@NonNull Context context) {
            mDialog = new HomeAdDialog(context);
        }

        /**
         * src goes to Glide as the image and tar goes to DMCmsManager on tap; both are read in
         * show(), so set them before showing.
         */
        public Builder setImageConfi(String src, String tar) {
            mDialog.img = src;
            mDialog.url = tar;
            return this;
        }

        @NonNull
        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            mDialog.setOnDismissListener(onDismissListener);
            return this;
        }

        public void show() {
            mDialog.show();
        }

        public HomeAdDialog create() {
            return mDialog;
        }
    }


    @Override
    public void show() {
        if (mContext == null) {
            return;
        }
        // With an empty img, ivAd keeps whatever its layout supplies.
        if (!TextUtils.isEmpty(img)) {
            Glide.with(mContext).load(img).into(ivAd);
        }
        // The listener is replaced on each show(), and url is read at tap time.
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(mContext,"Home", "POPUPClick");
                // With an empty url the tap is only logged and the dialog stays open.
                if (!TextUtils.isEmpty(url)) {
                    DMCmsManager.getInstance().handleAction(mContext, url);
                    dismiss();
                }
            }
        });
        super.show();

    }
}

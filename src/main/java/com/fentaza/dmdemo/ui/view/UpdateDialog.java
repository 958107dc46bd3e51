/*
 * Offers an app update in a centred dialog, downloads the APK with okhttplib and hands the file to
 * the system installer. The Builder fills in the title, the HTML content, the download URL, the
 * listeners and the force flag. show() wires the buttons; if a file named after the URL's last
 * segment already exists under okHttp_download on external storage, it switches straight to the
 * install state. The positive button only calls the caller's OnPositiveListener, so the caller
 * decides when to call download(). On success the download callback calls installApk; on failure
 * it restores the original layout. Any dismissal fires OnNegativeListener.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.fentaza.dm.base.DMApplication;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.utils.OtherUtils;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.ProgressCallback;

import java.io.File;

public class UpdateDialog extends Dialog {

    private String mTitles;
    private String mContent;

    private String mPositiveText;

    /**
     * When true, the close icon is hidden and back-press cancelling is turned off, both in show
     * and after a failed download.
     */
    private boolean isForce = false;


    private OnPositiveListener mOnPositiveListener;
    private OnNegativeListener mOnNegativeListener;

    /**
     * Used for FileProvider, the package manager and starting the installer and settings
     * activities; the constructor requires an Activity because it casts the context.
     */
    private Activity mActivity;

    /**
     * apkName is recomputed in show and download from the text after the last "/" of this URL; for
     * example, ".../files/app.apk" gives "app.apk".
     */
    String downloadUrl = "";
    private String apkName = DMConfig.HTTP_APPKEY + ".apk";
    /**
     * Holds the download request together with its progress callback.
     */
    private DownloadFileInfo fileInfo;


    TextView mTvTitleTv;
    TextView mTvContentTv;
    TextView mTvPositiveTv;
    ImageView mTvNegativeTv;
    LinearLayout llDownload;
    ProgressBar pbUpdate;
    TextView tvMeng;
    LinearLayout llButton;
    TextView tvInstall;
    TextView tvAlreadySize;
    TextView tvTotalSize;


    /**
     * The width is 94% of the screen width, truncated: 1080 px gives 1015. The background is
     * transparent, so only the layout's own drawing shows.
     */
    public UpdateDialog(@NonNull final Context context) {
        super(context, R.style.NoTitleDialog);
        mActivity = (Activity) context;
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setContentView(R.layout.dialog_update);
            dialogWindow.setGravity(Gravity.CENTER);
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(metric);
                lp.width = (int) (metric.widthPixels * 0.94);//宽度按屏幕大小的94%算
            }
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }

        mTvTitleTv = findViewById(R.id.tv_title);
        mTvContentTv = findViewById(R.id.tv_content);
        mTvPositiveTv = findViewById(R.id.tv_positive);
        mTvNegativeTv = findViewById(R.id.iv_close);
        llDownload = findViewById(R.id.ll_download);
        pbUpdate = findViewById(R.id.pb_update);
        tvMeng = findViewById(R.id.tv_meng);
        llButton = findViewById(R.id.ll_button);
        tvInstall = findViewById(R.id.tv_install);
        tvAlreadySize = findViewById(R.id.tv_already_size);
        tvTotalSize = findViewById(R.id.tv_total_size);

    }

    @Override
    public void show() {
        if (mActivity == null) return;
        // Title and content are made visible only when non-empty; otherwise they keep the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(mTitles)) {
            mTvTitleTv.setVisibility(View.VISIBLE);
            mTvTitleTv.setText(mTitles);
        }
        if (!TextUtils.isEmpty(mContent)) {
            mTvContentTv.setVisibility(View.VISIBLE);
            // 处理换行符
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mTvContentTv.setText(Html.fromHtml((mContent), Html.FROM_HTML_MODE_COMPACT));
            } else {
                mTvContentTv.setText(Html.fromHtml(mContent));
            }

        }
        // The button does not start the download itself; it only calls the listener, if one is
        // set.
        mTvPositiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPositiveListener != null) {

                    mOnPositiveListener.onPositve();
                }
            }
        });
        mTvNegativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installApk();
            }
        });
        // onDismiss runs for the close icon, back press and any call to dismiss, so
        // OnNegativeListener fires on each.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnNegativeListener != null) {
                    mOnNegativeListener.onNegative();
                }
            }
        });
        // Touching outside never closes the dialog, even when it is not forced.
        setCancelable(!isForce);
        setCanceledOnTouchOutside(false);
        mTvNegativeTv.setVisibility(isForce ? View.GONE : View.VISIBLE);
        // Uses the same okHttp_download path that installApk checks, so a file left from an
        // earlier download goes straight to the install button.
        int index = downloadUrl.lastIndexOf("/");
        apkName = downloadUrl.substring(index + 1);
        File apkfile = new File(Environment.getExternalStorageDirectory(), "okHttp_download/" + apkName);
        if (apkfile.exists()) {
            llDownload.setVisibility(View.GONE);
            mTvContentTv.setVisibility(View.GONE);
            tvInstall.setVisibility(View.VISIBLE);
            mTvTitleTv.setText(R.string.download_ok);
            mTvPositiveTv.setVisibility(View.GONE);
        }

        super.show();
    }

    public interface OnPositiveListener {
        void onPositve();
    }

    public interface OnNegativeListener {
        void onNegative();
    }


    /**
     * 下载apk
     */
    public void download() {

        // Buttons, content and the close icon are hidden while downloading, so the progress view
        // is the only thing left to see.
        llButton.setVisibility(View.GONE);
        llDownload.setVisibility(View.VISIBLE);
        mTvContentTv.setVisibility(View.GONE);
        mTvNegativeTv.setVisibility(View.GONE);
        mTvTitleTv.setText(R.string.new_version_downloading);
        int index = downloadUrl.lastIndexOf("/");
        apkName = downloadUrl.substring(index + 1);
        fileInfo = new DownloadFileInfo(downloadUrl, apkName, new ProgressCallback() {

            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                // installApk runs before the views switch, and the install button stays visible so
                // the user can start it again. If the file is not at the path installApk checks,
                // it returns without action.
                if (info.isSuccessful()) {
                    installApk();
                    llDownload.setVisibility(View.GONE);
                    tvInstall.setVisibility(View.VISIBLE);
                    mTvTitleTv.setText(R.string.download_ok);
                } else {
                    // Failure restores the pre-download layout; the close icon returns only when
                    // the update is not forced, and the title goes back to mTitles.
                    ToastUtils.showShort(R.string.net_error);
                    llDownload.setVisibility(View.GONE);
                    llButton.setVisibility(View.VISIBLE);
                    mTvContentTv.setVisibility(View.VISIBLE);
                    mTvNegativeTv.setVisibility(isForce ? View.GONE : View.VISIBLE);
                    mTvTitleTv.setText(mTitles);
                }
            }

            @Override
            public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                // The animated setProgress overload exists only from API 24.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    pbUpdate.setProgress(percent, true);
                } else {
                    pbUpdate.setProgress(percent);
                }
                tvAlreadySize.setText(OtherUtils.formatFileSize(bytesWritten));
                tvTotalSize.setText(" / " + OtherUtils.formatFileSize(contentLength));

                tvMeng.setText(percent + "%");
            }
        });

        // The request holds this one file; results arrive only through the callback above.
        HttpInfo info = HttpInfo.Builder().addDownloadFile(fileInfo).build();
        OkHttpUtil.init(DMApplication.getInstance())
                .setReadTimeout(120)
                .build(this)
                .doDownloadFileAsync(info);

    }


    /**
     * 安装apk
     */
    public void installApk() {
        File apkfile = new File(Environment.getExternalStorageDirectory(), "okHttp_download/" + apkName);
        if (!apkfile.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);

        // android7.0+的兼容处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(mActivity, "com.cg168.international.fileprovider", apkfile);//在AndroidManifest中的android:authorities值
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

            // android8.0的兼容处理
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                boolean hasInstallPermission = mActivity.getPackageManager().canRequestPackageInstalls();
                if (!hasInstallPermission) {
                    startInstallPermissionSettingActivity();
                    return;
                }
            }
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(apkfile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }

        mActivity.startActivity(intent);

    }


    /**
     * Request code passed to startActivityForResult; the host activity's onActivityResult receives
     * it.
     */
    public final static int INSTALL_PACKAGES_REQUESTCODE = 500;

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());// 注意就是"package",不用改成自己的包名
        // The "package:" URI opens the unknown-sources setting for this app only.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivityForResult(intent, INSTALL_PACKAGES_REQUESTCODE);
    }

    /**
     * Each setter writes straight into the single dialog; build and create return that same
     * instance, and show delegates to it.
     */
    public static class Builder {

        private UpdateDialog mDialog;


        public void dimiss() {
            mDialog.dismiss();
        }

        public Builder(@NonNull Context context) {
            mDialog = new UpdateDialog(context);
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
        public Builder setDownloadUrl(String url) {
            mDialog.downloadUrl = url;
            return this;
        }


        @NonNull
        public Builder setPositiveButton(String btnText) {
            mDialog.mPositiveText = btnText;
            return this;
        }

        /**
         * Overload of setPositiveButton that stores the click listener; the String overload stores
         * the button text.
         */
        @NonNull
        public Builder setPositiveButton(OnPositiveListener onClickListener) {
            mDialog.mOnPositiveListener = onClickListener;
            return this;
        }


        @NonNull
        public Builder setOnNegativeButton(OnNegativeListener onNegativeListener) {
            mDialog.mOnNegativeListener = onNegativeListener;
            return this;
        }

        @NonNull
        public Builder setIsForce(boolean isForce) {
            mDialog.isForce = isForce;
            return this;
        }


        public UpdateDialog build() {
            return mDialog;
        }

        public void show() {
            mDialog.show();
        }

        public UpdateDialog create() {
            return mDialog;
        }
    }
}

/*
 * Backs the "mine" settings screen. initViews shows a version label, and initData computes and
 * displays the app's storage use. getAppCache sums four directories through the recursive
 * getDirSize and formats the total in 1024-based units. It also stores the external download and
 * cache directories in fields that clearAppCache later clears on a worker thread, reporting back
 * through a main-thread Handler that refreshes the size. Other row clicks open the contact screen
 * or the agreement, privacy and about pages, or show an up-to-date toast.
 */
package com.fentaza.dmdemo.mj;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.utils.LinkUtils;

import java.io.File;
import java.text.DecimalFormat;

public class MJMineFragment extends DMBaseFragment {
    private static final String TAG = "MJMineFragment";

    /*缓存大小*/
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;

    /*当前版本*/
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public int getResourceID() {
        return R.layout.fragment_mj_mine;
    }

    @Override
    public void initViews() {
        // The version shown is fixed text, joined to the label by a full-width colon.
        tvVersion.setText(getString(R.string.current_version) + "：" + "V1.0.0");
    }

    @Override
    public void initData() {
        setAppCache();
    }

    /*0.计算缓存*/
    private String getAppCache() {
        long fileSize = 0;
        // These are the only assignments of filesDir and cacheDir, so clearAppCache relies on
        // initData having run first. Either can be null when external storage is unavailable,
        // which getDirSize counts as 0.
        filesDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        Log.d(TAG, "getAppCache: filesDir大小: " + getDirSize(filesDir));
        cacheDir = getActivity().getExternalCacheDir();
        Log.d(TAG, "getAppCache: cacheDir大小: " + getDirSize(cacheDir));
        // The total counts internal files and cache as well as the two external directories.
        // Clearing covers only the external two, so the figure need not drop to zero after a
        // clear.
        fileSize += getDirSize(getActivity().getFilesDir());
        fileSize += getDirSize(getActivity().getCacheDir());
        fileSize += getDirSize(filesDir);
        fileSize += getDirSize(cacheDir);
        String fileSizeStr = formatFileSize(fileSize);
        Log.d(TAG, "getAppCache: 总缓存大小: " + fileSizeStr);
        return fileSizeStr;
    }

    /**
     * 取得文件夹大小
     *
     * @param f 目录
     */
    private long getDirSize(File f) {
        // Null or non-directory input, including a plain file, counts as 0.
        if (null == f) {
            return 0;
        }
        if (!f.isDirectory()) {
            return 0;
        }
        long size = 0;
        File flist[] = f.listFiles();// 保存目录文件
        for (File file : flist) {
            if (file.isFile()) {
                // 算目录的所有文件大小时，包括文件,文件夹,子文件
                size = size + file.length();
            } else if (file.isDirectory()) {
                // A subdirectory adds the length of its own entry plus its contents. Example: a
                // folder holding a 100-byte file and a subfolder with a 50-byte file gives 100
                // plus the subfolder entry's length plus 50.
                size = size + file.length();
                size = size + getDirSize(file);
            }
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size byte
     */
    private String formatFileSize(long size) {
        // The pattern #0.00 always prints two decimals and at least one integer digit.
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString;
        // The thresholds are 1024, 1024 squared and 1024 cubed bytes. Example: 500 gives 500.00B,
        // 1536 gives 1.50KB and 3145728 gives 3.00MB.
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }
        return fileSizeString;
    }

    File cacheDir;
    File filesDir;

    /*1.设置缓存大小*/
    private void setAppCache() {
        String fileSize = getAppCache();

        tvCacheSize.setText(fileSize);
    }

    /**
     * 递归清理缓存文件夹
     *
     * @param filePath 路径
     * @param nowtime  当前时间
     * @return 删除的文件数量
     */
    private int clearCacheFolder(File filePath, long nowtime) {
        int deletedFiles = 0;// 删除的文件数量
        // Null or a non-directory deletes nothing and returns 0.
        if (filePath != null && filePath.isDirectory()) {
            try {
                for (File file : filePath.listFiles()) {
                    if (file.isDirectory()) {
                        // Recursing first empties a subdirectory so that its own delete below can
                        // succeed, since a directory must be empty to be deleted.
                        deletedFiles += clearCacheFolder(file, nowtime);
                    }
                    // Anything last modified before nowtime is deleted, and each successful
                    // delete, file or directory, adds one to the count.
                    if (file.lastModified() < nowtime) {
                        // 删除在当前时间之前修改过的文件
                        if (file.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception stops the loop for this directory but keeps the count so far, which
                // is then returned.
                e.printStackTrace();
            }
        }
        Log.d(TAG, "clearCacheFolder: 清除目录: " + (filePath != null ? filePath.getAbsolutePath() : null));
        return deletedFiles;
    }

    /*联系我们*/
    @OnClick(R.id.ll_mj_mine_5)
    public void onContactUs() {
        Intent intent = new Intent(activity, MJContactUsActivity.class);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.ll_mj_mine_4)
    public void onAboutUs() {}

    /*2.清除缓存*/
    @OnClick(R.id.ll_mj_mine_1)
    public void clearAppCache() {
        activity.showLoadingDialog();
        // The Handler is created on the main thread during the click, so handleMessage runs there
        // and can update views and dismiss the dialog.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                Log.d(TAG, "handlerMessage: ");
                activity.dismissLoadingDialog();
                // what is 1 after both folders were cleared and -1 if the worker caught an
                // exception. On success the new size is recomputed and shown.
                if (msg.what == 1) {
                    setAppCache();
                    Log.d(TAG, "handlerMessage: 缓存清除完毕");
                    ToastUtils.showShort("缓存清除完毕");
                } else {
                    ToastUtils.showShort("缓存清除失败");
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: ");
                Message msg = new Message();
                try {
                    // Each folder gets its own cutoff, taken right before it is cleared, so only
                    // files changed before that moment are removed.
                    clearCacheFolder(filesDir, System.currentTimeMillis());
                    clearCacheFolder(cacheDir, System.currentTimeMillis());
                    msg.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                }
                // The message is sent after either outcome of the try, so the loading dialog shown
                // above is dismissed in both cases.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /*用户服务协议*/
    @OnClick(R.id.ll_mj_mine_2)
    void onUserAgreement(View view) {
        LinkUtils.linkToProtocolActivity(activity, "disclaimer", "用户协议");
    }

    /*隐私政策*/
    @OnClick(R.id.ll_mj_mine_3)
    void onPrivacyPolicy(View view) {
        LinkUtils.linkToProtocolActivity(activity, "private", "隐私政策");

    }

    /*关于我们*/
    @OnClick(R.id.ll_mj_mine_4)
    void onAboutUs(View view) {
        LinkUtils.linkToMjWebPageActivity(activity, "https://about.example", "关于我们");

    }

    /*4.版本更新*/
    @OnClick(R.id.ll_mj_mine_6)
    void onUpdate(View view) {
        ToastUtils.showShort("当前已是最新版本！");
    }

    /**
     * 获取当前app versionName
     */
    public static String getAppVersionName(Context context) {
        // Returns null when the package lookup throws; the exception is only logged.
        String versionName = null;
        try {
            //获取软件版本号
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }
}

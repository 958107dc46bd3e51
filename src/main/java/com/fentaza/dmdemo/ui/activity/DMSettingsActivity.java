/*
 * Runs the settings screen. It shows or hides the account rows by guest state, and shows the
 * up/down color scheme, a fixed version label and the total size of four app storage directories.
 * Cache clearing runs on a worker thread and reports back through a Handler on the main thread,
 * which then refreshes the size label. Sign-out sends a logout request, and the screen closes only
 * when the "UserLogoutRet" bus event arrives. getAppCache sets filesDir and cacheDir, which the
 * clearing thread later reads, so it must run before clearAppCache.
 */
package com.fentaza.dmdemo.ui.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.ui.view.CustomDialog3;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.DecimalFormat;

public class DMSettingsActivity extends DMBaseActivity {

    private static final String TAG = "DMSettingsActivity";

    @BindView(R.id.ll_update_password)
    LinearLayout llUpdatePasswd;
    @BindView(R.id.tv_sign_out)
    TextView tvSignOut;
    @BindView(R.id.tv_color_status)
    TextView tvColorStatus;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    /**
     * External download and cache directories, filled in by getAppCache; either may be null, which
     * both the size and clear helpers treat as nothing to do.
     */
    File filesDir,cacheDir;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_settings;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.setting));
        // For guest sessions both the password row and the sign-out label are hidden; otherwise
        // both are shown.
        if (DMLoginManager.getInstance().hasGuest()) {
            llUpdatePasswd.setVisibility(View.GONE);
            tvSignOut.setVisibility(View.GONE);
        } else {
            llUpdatePasswd.setVisibility(View.VISIBLE);
            tvSignOut.setVisibility(View.VISIBLE);
        }
        // COLOR_STATUS 2 selects the red-rise/green-fall label; any other value shows
        // green-rise/red-fall.
        String colorStatus = getString(DMConfig.COLOR_STATUS == 2 ? R.string.red_rise_green_fall : R.string.green_rise_red_fall);
        tvColorStatus.setText(colorStatus);
        tvVersion.setText("V 1.0.0");
        // Besides setting the label, this assigns filesDir and cacheDir for later clearing.
        setAppCache();

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void registerRxBus() {
        // Logout completion dismisses the loading dialog shown in onSignOut and closes the screen;
        // observeOn moves the callback to the main thread for these UI calls.
        Disposable logoutSucRxBus = RxBus.getInstance().register("UserLogoutRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String message) throws Exception {
                        dismissLoadingDialog();
                        finish();
                    }
                });
        bindSubscription(logoutSucRxBus);

        // Errors posted under key "0001" end the loading state with a toast but leave the screen
        // open.
        Disposable netErrorRxBus = RxBus.getInstance().register("0001", Throwable.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(R.string.dm_net_error);
                        dismissLoadingDialog();
                    }
                });
        bindSubscription(netErrorRxBus);
    }

    @OnClick(R.id.tv_sign_out)
    void onSignOut(View view) {
        UmengUtils.event(this,"Mine_Setting","Logout");
        new CustomDialog3.Builder(this)
                .setCancelable(false)
                .setTitles("温馨提示")
                .setContent("确定要退出登录？")
                .setPositiveButton(getString(R.string.sign_out), new CustomDialog3.OnPositiveListener() {
                    @Override
                    public void onPositve() {
                        // The loading dialog stays up until the logout result or a network error
                        // event dismisses it.
                        showLoadingDialog();
                        String loginName = SpUtils.getInstance().getLoginName();
                        // Blanks the saved password for the current login name before the logout
                        // is sent.
                        SpUtils.getInstance().setLoginPassword(loginName,"");
                        DMMainActivity.isGuestLogin=true;
                        DMManager.getInstance().sendLogout();
                    }
                })
                .setNegativeButton(getString(R.string.cancel))
                .show();
    }

    @OnClick(R.id.ll_close_setting)
    void onCloseSetting(View view) {
        LinkUtils.linkToCloseSettingActivity(this);
    }

    @OnClick(R.id.ll_update_password)
    void goUpdatePasswd(View view) {
        UmengUtils.event(this,"Mine_Setting","ResetPW");
        LinkUtils.linkToUpdatePassword(this);
        // Settings is closed right after the password screen is started, so leaving that screen
        // does not return here.
        finish();
    }

    @OnClick(R.id.ll_clear_cache)
    public void clearAppCache() {
        UmengUtils.event(this,"Mine_Setting","ClearCache");
        showLoadingDialog();
        // Created on the main thread during the click, so handleMessage runs there and may touch
        // views; what 1 means success, anything else failure.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(@androidx.annotation.NonNull Message msg) {
                super.handleMessage(msg);
                dismissLoadingDialog();
                if (msg.what==1){
                    // The size is read again from disk rather than assumed zero, because files
                    // modified after each cutoff survive.
                    setAppCache();
                    ToastUtils.showShort("缓存清除完毕");
                }else {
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
                    // Uses filesDir and cacheDir from the last getAppCache call; each call takes a
                    // fresh cutoff, so only entries modified before that moment are removed.
                    clearCacheFolder(filesDir,System.currentTimeMillis());
                    clearCacheFolder(cacheDir,System.currentTimeMillis());
                    clearCacheFolder(getCacheDir(),System.currentTimeMillis());
                    clearCacheFolder(getFilesDir(),System.currentTimeMillis());
                    // Reached only when all four calls return without throwing.
                    msg.what = 1;
                }catch (Exception e){
                    e.printStackTrace();
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    @OnClick(R.id.ll_change_color)
    void goChangeColor(View view) {
        UmengUtils.event(this,"Mine_Setting","UpDownColourSelected");
        LinkUtils.linkToChangeColor(this);
    }

    private String getAppCache(){
        long fileSize = 0;
        filesDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        Log.d(TAG, "getAppCache: filesDir大小: "+getDirSize(filesDir));
        cacheDir = getExternalCacheDir();
        Log.d(TAG, "getAppCache: cacheDir大小: "+getDirSize(cacheDir));
        // Sums internal files, internal cache, external downloads and external cache.
        fileSize += getDirSize(getFilesDir());
        fileSize += getDirSize(getCacheDir());
        fileSize += getDirSize(filesDir);
        fileSize += getDirSize(cacheDir);
        String fileSizeStr = formatFileSize(fileSize);
        Log.d(TAG, "getAppCache: 总缓存大小: "+fileSizeStr);
        return fileSizeStr;
    }


    // 获取文件大小
    private long getDirSize(File dir) {
        if (dir == null) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        File[] files = dir.listFiles();
        // A subdirectory adds File.length() of its own entry plus the recursive total of
        // everything below it.
        for (File file : files) {
            if (file.isFile()) {
                dirSize += file.length();
            } else if (file.isDirectory()) {
                dirSize += file.length();
                dirSize += getDirSize(file); // 递归调用继续统计
            }
        }
        return dirSize;
    }

    // 转换文件大小
    private String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString = "";
        // Thresholds are powers of 1024 and two decimals are always kept; e.g. 1536 fails the
        // first test and passes the second, giving 1536/1024 = "1.50KB", while 500 gives
        // "500.00B".
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }
        return fileSizeString;
    }

    private void setAppCache(){
        String fileSize = getAppCache();
        tvCacheSize.setText(fileSize);
    }

    private int clearCacheFolder(File dir, long curTime) {
        int deletedFiles = 0;
        // Null or non-directory input deletes nothing and returns 0.
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        // Subdirectories are cleared before their own entry is tested, since
                        // File.delete fails on a directory that still has contents.
                        deletedFiles += clearCacheFolder(child, curTime);
                    }
                    if (child.lastModified() < curTime) {
                        if (child.delete()) {
                            // The count includes files and directories removed at every depth.
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception stops this directory's loop and is swallowed, so the caller gets a
                // normal return with a partial count.
                e.printStackTrace();
            }
        }
        Log.d(TAG, "clearCacheFolder: 清除目录: "+(dir != null ? dir.getAbsolutePath() : null));
        return deletedFiles;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the color-change result refreshes the label, with the same mapping as initViews;
        // every result still goes on to the base class.
        if (resultCode == ResultCode.RESULT_COLOR_UPDATED) {// 改变红涨绿跌 改变成功回调
            String colorStatus = getString(DMConfig.COLOR_STATUS == 2 ? R.string.red_rise_green_fall : R.string.green_rise_red_fall);
            tvColorStatus.setText(colorStatus);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

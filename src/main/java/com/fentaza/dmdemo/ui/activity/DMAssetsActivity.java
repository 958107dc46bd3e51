/*
 * Shows the logged-in account's assets: equity, margin, free margin, profit or loss, and the
 * margin level with a colored bar, plus a pie of free margin, margin and profit. initViews turns
 * guests away, refreshes DMAssetsManager and draws with animation. RxBus events for profit
 * updates, re-login and account updates redraw the screen on the main thread without animation.
 * Which buttons appear depends on the account type.
 */
package com.fentaza.dmdemo.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.manager.DMAssetsManager;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.view.AccountsSwitchView;
import com.fentaza.dmdemo.ui.view.pieview.PieEntry;
import com.fentaza.dmdemo.ui.view.pieview.PieView;
import com.fentaza.dmdemo.utils.LinkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DMAssetsActivity extends DMBaseActivity {

    @BindView(R.id.pie_view)
    PieView pieView;
    @BindView(R.id.iv_dialog_close)
    ImageView ivDialogClose;
    @BindView(R.id.tv_margin_level)
    TextView tvMarginLevel;
    @BindView(R.id.tv_equity)
    TextView tvEquity;
    @BindView(R.id.tv_profit_loss)
    TextView tvProfitLoss;
    @BindView(R.id.tv_margin_available)
    TextView tvMaginAvailable;
    @BindView(R.id.tv_margin)
    TextView tvMargin;

    @BindView(R.id.btn_open_real)
    Button btnOpenReal;
    @BindView(R.id.btn_deposit)
    Button btnDeposit;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.ll_close_dialog)
    LinearLayout llCloseDialog;

    @BindView(R.id.ll_money_zone)
    LinearLayout llMoneyZone;
    @BindView(R.id.ll_no_money_zone)
    LinearLayout llNoMoneyZone;

    @BindView(R.id.as_view)
    AccountsSwitchView accountsSwitchView;

    @BindView(R.id.tv_assets_unit)
    TextView tvAssetsUnit;
    double mTotalPl=0.00;
    /**
     * Android accepts requestWindowFeature only before content is added, so it is called ahead of
     * super.onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_assets;
    }

    @Override
    public void initViews() {
        super.initViews();
        // A guest is sent back with a hint, before the view setup below reads the account.
        if (DMLoginManager.getInstance().hasGuest()) {
            ToastUtils.showShort(getString(R.string.login_first));
            finish();
            return;
        }
        progressBar.setMax(100);

        // Assets are refreshed before the first draw so that updateViews reads current values;
        // passing true turns on the pie animation.
        DMAssetsManager.getInstance().updateAssets();
        updateViews(true);
        accountsSwitchView.setViewType();
        // The unit label is the format string with its USD text replaced by the result of
        // getAccountSimplify.
        String formatString=getString(R.string.assets_unit_format);
        String finString=formatString.replace(getString(R.string.USD), DMLoginManager.getInstance().getAccountSimplify());
        tvAssetsUnit.setText(finString);
    }

    /**
     * Reads DMLoginManager and DMAssetsManager on every call instead of keeping values, so calling
     * it again after an update redraws everything. An account type other than real, demo or
     * visitor leaves both buttons as they were.
     */
    private void updateViews(boolean animation) {
        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")) {
            btnDeposit.setVisibility(View.VISIBLE);
            btnOpenReal.setVisibility(View.GONE);
        }
        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {
            btnDeposit.setVisibility(View.GONE);
            // A demo account is offered the switch to real only when a real account number is
            // known.
            if (TextUtils.isEmpty(DMLoginManager.getInstance().realAccountNo)) {
                btnOpenReal.setVisibility(View.GONE);
            } else {
                btnOpenReal.setVisibility(View.VISIBLE);
            }
        }
        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("visitor")) {
            btnDeposit.setVisibility(View.GONE);
            btnOpenReal.setVisibility(View.GONE);
        }
        // When balance and equity are both exactly zero, only the empty zone shows and the method
        // returns. The figures, pie and margin bar then keep their last values.
        if(DMAssetsManager.getInstance().balance==0.00&&DMAssetsManager.getInstance().equit==0.00){
            llNoMoneyZone.setVisibility(View.VISIBLE);
            llMoneyZone.setVisibility(View.GONE);
            return;
        }else {
            llNoMoneyZone.setVisibility(View.GONE);
            llMoneyZone.setVisibility(View.VISIBLE);
        }
        tvEquity.setText(NumbUtils.displayDouble(DMAssetsManager.getInstance().equit,2));
        tvMargin.setText(NumbUtils.displayDouble(DMAssetsManager.getInstance().margin,2));
        tvMaginAvailable.setText(NumbUtils.displayDouble(DMAssetsManager.getInstance().free,2));
        double pl=DMAssetsManager.getInstance().totalProfits;
        // A positive profit is shown in red with a leading plus sign, while zero or a loss is
        // shown in green. For example, 12.5 gets a plus sign, while 0 and -3 get none.
        if (pl>0){
            tvProfitLoss.setTextColor(AppColor.getRedColor());
            tvProfitLoss.setText("+"+NumbUtils.displayDouble(pl,2));
        }else {
            tvProfitLoss.setTextColor(AppColor.getGreenColor());
            tvProfitLoss.setText(NumbUtils.displayDouble(pl,2));
        }
        PieEntry free_margin=new PieEntry(DMAssetsManager.getInstance().free,"free_margin",getResources().getColor(R.color.font_blue));
        PieEntry margin=new PieEntry(DMAssetsManager.getInstance().margin,"initial_margin",getResources().getColor(R.color.font_yellow));
        // The slice uses the absolute profit so that a loss still gives a positive slice size,
        // colored by the same rule as the text.
        PieEntry profit=new PieEntry(Math.abs(pl),"profits",pl>0?AppColor.getRedColor():AppColor.getGreenColor());
        List<PieEntry> entries=new ArrayList<>();
        entries.add(free_margin);
        entries.add(margin);
        entries.add(profit);

        // The pie shows no percent labels and animates only when the caller passed true.
        pieView.setData(entries).setShowAnimator(animation).setCenterAlpha(0).setHoleRadiusPercent(0.85f).setDisPlayPercent(false).refresh();

        // Replaces the profit text and color set above, using the same rule applied to DMManager's
        // total profit loss.
        if (DMManager.getInstance().mTotalProfitLoss > 0) {
            tvProfitLoss.setTextColor(AppColor.getRedColor());
            tvProfitLoss.setText("+" + NumbUtils.displayDouble(DMManager.getInstance().mTotalProfitLoss, 2));
        } else {
            tvProfitLoss.setTextColor(AppColor.getGreenColor());
            tvProfitLoss.setText(NumbUtils.displayDouble(DMManager.getInstance().mTotalProfitLoss, 2));
        }
        // The margin level is a ratio shown as a percent; for example, 1.5 becomes 150 to two
        // decimals with a percent sign. A negative level shows "--".
        if (DMAssetsManager.getInstance().marginLevel>=0){
            tvMarginLevel.setText(NumbUtils.displayDouble(DMAssetsManager.getInstance().marginLevel*100,2)+"%");
        }else {
            tvMarginLevel.setText("--");
        }
        int percent;
        // The stored call and stop-out levels are divided by 100 so they can be compared with the
        // ratio; for example, 50 becomes 0.5.
        double callLevel = DMManager.getInstance().userLoginInfo.getMargin_call_level() / 100.0;
        double stopOutLevel = DMManager.getInstance().userLoginInfo.getMargin_stop_out() / 100.0;
        // The bar fills completely above 1 or below 0; otherwise the ratio is truncated to a whole
        // percent, so 0.456 gives 45.
        if(DMAssetsManager.getInstance().marginLevel > 1 || DMAssetsManager.getInstance().marginLevel < 0){
            percent = 100;
        } else {
            percent = (int)(DMAssetsManager.getInstance().marginLevel * 100);
        }
        // A level at or above the call level, or a negative one, is normal green. A level above
        // stop-out and below the call level is yellow, and one at or below stop-out is red. With a
        // call level of 0.5 and a stop-out of 0.2, 0.3 is yellow and 0.2 is red.
        if (DMAssetsManager.getInstance().marginLevel>=callLevel||DMAssetsManager.getInstance().marginLevel<0){
            tvMarginLevel.setTextColor(getResources().getColor(R.color.font_green));
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_normal));
        } else if(DMAssetsManager.getInstance().marginLevel<=callLevel&&DMAssetsManager.getInstance().marginLevel>stopOutLevel){
            tvMarginLevel.setTextColor(getResources().getColor(R.color.font_yellow));
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_warning));
        }else {
            tvMarginLevel.setTextColor(getResources().getColor(R.color.font_red));
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_dangerous));
        }
        progressBar.setProgress(percent);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so that leaving the screen uses these animations.
        overridePendingTransition(R.anim.window_stay, R.anim.window_out);
    }

    @OnClick(R.id.btn_deposit)
    void goDeposit(View view) {
        LinkUtils.linkToDeposit(DMAssetsActivity.this);
    }

    /**
     * Closing goes through onBackPressed so that it gets the same exit animation.
     */
    @OnClick(R.id.ll_close_dialog)
    void onDialogClose() {
        onBackPressed();
    }

    /**
     * The loading dialog shown here is dismissed by the totalProfitLoss handler in registerRxBus.
     */
    @OnClick(R.id.btn_open_real)
    void onSwitchToReal() {
        showLoadingDialog();
        DMManager.getInstance().sendLogout();
    }

    /**
     * Each subscription delivers on the main thread, because its handler touches views, and each
     * is handed to bindSubscription.
     */
    @Override
    public void registerRxBus() {
        Disposable totalProfitLossBus = RxBus.getInstance().register("totalProfitLoss", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                dismissLoadingDialog();
                // Assets are refreshed before the redraw, which runs without animation so repeated
                // updates do not replay the pie.
                DMAssetsManager.getInstance().updateAssets();
                updateViews(false);
            }
        });
        bindSubscription(totalProfitLossBus);

        Disposable reLoginBus = RxBus.getInstance().register("Login_suc", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                // A successful login reruns the full setup, including the guest check and the unit
                // label.
                initViews();
            }
        });
        bindSubscription(reLoginBus);

        Disposable accountUpdateRep = RxBus.getInstance().register("AccountUpdateRet", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                // Guests are skipped here to match initViews, which does not draw the screen for a
                // guest.
                if (!DMLoginManager.getInstance().hasGuest()) {
                    updateViews(false);
                }
            }
        });
        bindSubscription(accountUpdateRep);

    }
}

/*
 * Shows the result of a closed deal and offers follow-up actions. initViews reads the DealAdd
 * passed in the intent and finds its GroupSymbol. It then fills prices, volume, direction, swap,
 * commission and profit, closes the screen when either object is missing, and loads the top and
 * bottom ads. initData then runs checkPopup, which counts the trade, tries a chain of popups and
 * records user activity only when none is shown. The three click handlers log an analytics event
 * keyed by the symbol's English market name, then open a reverse order, finish, or open the deal
 * detail.
 */
package com.fentaza.dmdemo.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chengang.library.TickView;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.manager.DMAssetsManager;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.DealAdd;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.PopopManager;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.statusbar.StatusBarUtil;
import com.fentaza.dmdemo.ui.view.AdView;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

public class DMResultCloseActivity extends DMBaseActivity {
    @BindView(R.id.tv_symbol_name) TextView tvSymbolName;
    @BindView(R.id.tv_short_name) TextView tvShortName;
    @BindView(R.id.tv_open_price) TextView tvOpenPrice;
    @BindView(R.id.tv_close_price) TextView tvClosePrice;
    @BindView(R.id.tv_direction) TextView tvDirection;
    @BindView(R.id.tv_volume) TextView tvVolume;
    @BindView(R.id.tv_short_swap) TextView tvShortSwap;
    @BindView(R.id.tv_commission) TextView tvCommission;
    @BindView(R.id.tv_net_profits) TextView tvNetProfits;
    @BindView(R.id.tv_profit_loss) TextView tvProfitLoss;
    @BindView(R.id.tv_show_detail) TextView tvShowDetail;
    @BindView(R.id.ad_view_top) AdView adViewTop;
    @BindView(R.id.ad_view_bottom) AdView adViewBottom;
    @BindView(R.id.tick_view_accent) TickView tickViewAccent;

    /**
     * Both are set in initViews and read by checkPopup and by every click handler.
     */
    DealAdd dealAdd;
    GroupSymbol groupSymbol;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_result_close;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.updateStatusBar(this, getResources().getColor(R.color.bg_general), true);

        dealAdd = (DealAdd) getIntent().getSerializableExtra("dealAdd");
        groupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(dealAdd.getSymbol());

        // If the symbol is unknown, a toast is shown and the screen closes, as its buttons read the
        // symbol.
        if (dealAdd != null && groupSymbol != null) {
            tvSymbolName.setText(groupSymbol.getSimplified());

            // The code wins over the short name whenever it is non-empty.
            if (!TextUtils.isEmpty(groupSymbol.getCode())) {
                tvShortName.setText(groupSymbol.getCode());
            } else {
                tvShortName.setText(groupSymbol.getShort_name());
            }

            // Prices use the symbol's digits, while the money amounts below use two decimals
            // followed by the account currency.
            tvClosePrice.setText(NumbUtils.displayDouble(dealAdd.getExecute_price(), groupSymbol.getDigits()));
            tvOpenPrice.setText(NumbUtils.displayDouble(dealAdd.getSrc_price(), groupSymbol.getDigits()));

            double profits = dealAdd.getProfit();
            // Gains get a leading + and the red color; anything else, zero included, gets no sign
            // and green, e.g. 12.5 shows + in red while 0 or -3 show in green.
            if (profits > 0) {
                tvProfitLoss.setText("+" + NumbUtils.displayDouble(profits, 2) + " " + DMLoginManager.getInstance().getAccountCurrency());
                tvProfitLoss.setTextColor(AppColor.getRedColor());
            } else {
                tvProfitLoss.setText(NumbUtils.displayDouble(profits, 2) + " " + DMLoginManager.getInstance().getAccountCurrency());
                tvProfitLoss.setTextColor(AppColor.getGreenColor());
            }

            tvShortSwap.setText(NumbUtils.displayDouble(dealAdd.getSwap(), 2) + " " + DMLoginManager.getInstance().getAccountCurrency());
            tvCommission.setText(NumbUtils.displayDouble(dealAdd.getCommission(), 2) + " " + DMLoginManager.getInstance().getAccountCurrency());

            // The net result adds swap and commission to profit as signed values, e.g. profit 10,
            // swap -1.5 and commission -2 give 6.5, shown with + in red.
            double netProfits = dealAdd.getSwap() + dealAdd.getProfit() + dealAdd.getCommission();
            if (netProfits > 0) {
                tvNetProfits.setText("+" + NumbUtils.displayDouble(netProfits, 2) + " " + DMLoginManager.getInstance().getAccountCurrency());
                tvNetProfits.setTextColor(AppColor.getRedColor());
            } else {
                tvNetProfits.setText(NumbUtils.displayDouble(netProfits, 2) + " " + DMLoginManager.getInstance().getAccountCurrency());
                tvNetProfits.setTextColor(AppColor.getGreenColor());
            }

            // Volume is shown in contract units, e.g. an executed volume of 200000 with a contract
            // size of 100000 shows 2.
            tvVolume.setText(NumbUtils.displayDouble(dealAdd.getExecute_volume() / groupSymbol.getContract_size()));

            // Direction 2 is shown as buy in red; every other value is shown as sell in green.
            String dirStr = getString(dealAdd.getDirection() == 2 ? R.string.buy : R.string.sell);
            int color;
            if (dealAdd.getDirection() == 2) {
                color = AppColor.getRedColor();
            } else {
                color = AppColor.getGreenColor();
            }
            tvDirection.setText(dirStr);
            tvDirection.setTextColor(color);
        } else {
            ToastUtils.showShort(getString(R.string.order_error));
            finish();
        }

        adViewTop.addAds("close", "top");
        adViewBottom.addAds("close", "bottom");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, whether focus is gained or lost, so the tick is set again
        // each time.
        tickViewAccent.setChecked(true);
    }

    @Override
    public void initData() {
        super.initData();
        // checkPopup reads dealAdd, which initViews assigns.
        checkPopup();
    }

    private void checkPopup() {
        double netProfits = dealAdd.getSwap() + dealAdd.getProfit() + dealAdd.getCommission();
        // The shared count is raised before the checks, so the fifth closed trade already meets
        // the step4 threshold.
        DMConfig.sPopRecord.tradeCount++;

        // Popups are tried in priority order: step6, step5, step4, then step2 or step1. A step is
        // skipped when its condition fails or showPopup returns false, and the first popup shown
        // ends the method. E.g. a balance of 25 with approval status "1" skips step6 and tries
        // step5.
        if (DMAssetsManager.getInstance().balance > 30 && PopopManager.getInstance().showPopup(this, "step6")) return;
        if (DMAssetsManager.getInstance().balance > 20 && SpUtils.getInstance().getApprovalStatus().equals("1") && PopopManager.getInstance().showPopup(this, "step5")) return;
        if (DMConfig.sPopRecord.tradeCount >= 5 && PopopManager.getInstance().showPopup(this, "step4")) return;

        // A net result of exactly zero tries neither step2 nor step1 and goes straight to
        // recording activity.
        if (netProfits > 0) {
            if (PopopManager.getInstance().showPopup(this, "step2")) return;
        } else if (netProfits < 0) {
            if (PopopManager.getInstance().showPopup(this, "step1")) return;
        }

        //打开页面记录一下
        DMHttpService.saveUserActivity();
    }

    @OnClick(R.id.tv_open_reverse) void openReverse() {
        UmengUtils.event(this, "CloseSuccess", groupSymbol.getMarket_name_en()+"_ReverseOpen");
        // Reverses the closed deal's direction: 1 becomes 2 and any other value becomes 1, and the
        // order screen opens for the same symbol.
        int dire = dealAdd.getDirection() == 1 ? 2 : 1;
        LinkUtils.linkToOrderActivity(this, dealAdd.getSymbol(), dire);
    }

    @OnClick(R.id.tv_ok) void onBtnOk() {
        UmengUtils.event(this, "CloseSuccess", groupSymbol.getMarket_name_en()+"_Confirm");
        // Only closes this screen after the event; no order or popup follows.
        finish();
    }

    @OnClick(R.id.tv_show_detail) void showDetail() {
        UmengUtils.event(this, "CloseSuccess", groupSymbol.getMarket_name_en()+"_CheckDetails");
        // The deal id is passed to the detail screen as a string.
        LinkUtils.linkToDealDetailActivity(this, String.valueOf(dealAdd.getId()));
    }

    @Override
    protected void onDestroy() {
        // Both ad views are finished before the base class tears the activity down.
        adViewBottom.onViewFinish();
        adViewTop.onViewFinish();
        super.onDestroy();
    }
}

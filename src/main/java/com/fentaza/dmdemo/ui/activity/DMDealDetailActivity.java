/*
 * Shows one closed deal chosen by the "deal_id" extra. initData checks the id first. Both the
 * local lookup and the network request end in showDeal, which needs the deal's symbol to format
 * prices and then fills the bound text views. Each failure along the way, whether a bad id, an
 * empty reply, a failed request or an unknown symbol, shows a toast and closes the screen.
 */
package com.fentaza.dmdemo.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.Deal;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMDealManager;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;

import java.util.ArrayList;

/**
 * 成交详情："deal_id"（字符串）的平仓成交。先在 DMDealManager 已取到的成交里找，找不到再按单号
 * 请求 /account/api/tradeInfo（刚平仓时列表还没刷新）。
 */
public class DMDealDetailActivity extends DMBaseActivity {

    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;
    @BindView(R.id.tv_short_name)
    TextView tvShortName;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.tv_open_price)
    TextView tvOpenPrice;
    @BindView(R.id.tv_close_price)
    TextView tvClosePrice;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.tv_swap)
    TextView tvSwap;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.tv_net_profit)
    TextView tvNetProfit;
    @BindView(R.id.tv_trade_time)
    TextView tvTradeTime;
    @BindView(R.id.tv_deal_no)
    TextView tvDealNo;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_deal_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.deal_detail));
    }

    @Override
    public void initData() {
        super.initData();
        String dealNo = getIntent().getStringExtra("deal_id");
        long dealId;
        try {
            // Parsing first rejects an id that is not a number. A missing extra lands in the catch
            // too, since Long.parseLong(null) throws NumberFormatException.
            dealId = Long.parseLong(dealNo);
        } catch (NumberFormatException e) {
            ToastUtils.showShort(getString(R.string.order_error));
            finish();
            return;
        }
        ArrayList<Deal> deals = DMDealManager.getInstance().getDeals();
        if (deals != null) {
            for (Deal deal : deals) {
                // dealNo cannot be null here because parsing succeeded; the match is on its exact
                // text, and the parsed number is used only for the request.
                if (dealNo.equals(deal.getDealId())) {
                    showDeal(deal);
                    return;
                }
            }
        }
        showLoadingDialog();
        DMHttpService.getDealById(dealId, new HttpCallBack<ArrayList<Deal>>() {
            @Override
            public void onSuccess(ArrayList<Deal> data) {
                dismissLoadingDialog();
                // The user may have left while the request ran. The dialog is dismissed either
                // way, but nothing is drawn into a closing screen.
                if (isFinishing()) {
                    return;
                }
                if (data == null || data.isEmpty()) {
                    ToastUtils.showShort(getString(R.string.deal_not_exist));
                    finish();
                    return;
                }
                // Only the first deal of the reply is shown.
                showDeal(data.get(0));
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtils.showShort(errorMsg);
                finish();
            }
        });
    }

    /** 字段同 DealAdapter：手数、开平仓价、隔夜利息、手续费，净盈亏 = 盈亏 + 手续费 + 隔夜利息。 */
    private void showDeal(Deal deal) {
        GroupSymbol symbol = DMManager.getInstance().getGroupSymbolBySymbolId(deal.getSymbolName());
        // Without the symbol there are no price digits or names, so the screen closes instead of
        // showing a partial deal.
        if (symbol == null) {
            ToastUtils.showShort(getString(R.string.symbol_error));
            finish();
            return;
        }
        // digits sets price precision only; every money value below uses 2 decimals.
        int digits = symbol.getDigits();
        String currency = " " + DMLoginManager.getInstance().getAccountCurrency();
        tvSymbolName.setText(symbol.getSimplified());
        // The code is preferred, and short_name is the fallback when code is empty or null.
        tvShortName.setText(!TextUtils.isEmpty(symbol.getCode()) ? symbol.getCode() : symbol.getShort_name());
        boolean buy = "BUY".equalsIgnoreCase(deal.getOpenDirection());
        tvDirection.setText(getString(R.string.direction_format, getString(buy ? R.string.buy : R.string.sell)));
        // Buy is drawn in red. Anything else, including an unknown direction, is labelled sell and
        // drawn in green.
        tvDirection.setTextColor(buy ? AppColor.getRedColor() : AppColor.getGreenColor());
        tvVolume.setText(getString(R.string.volume_format, NumbUtils.displayDouble(deal.getTradeVolume()) + getString(R.string.hands)));
        tvOpenPrice.setText(getString(R.string.open_price_format, NumbUtils.displayDouble(deal.getOpenPrice(), digits)));
        tvClosePrice.setText(getString(R.string.close_price_format, NumbUtils.displayDouble(deal.getTradePrice(), digits)));
        tvProfit.setText(getString(R.string.profit_format, signed(deal.getProfit()) + currency));
        tvSwap.setText(getString(R.string.swap_format, NumbUtils.displayDouble(deal.getSwap(), 2) + currency));
        tvCommission.setText(getString(R.string.commission_format, NumbUtils.displayDouble(deal.getCommission(), 2) + currency));
        // Example: profit 12.50, commission -1.20 and swap -0.30 give 11.00, shown as "+11.00"
        // plus the account currency, in red.
        double net = deal.getProfit() + deal.getCommission() + deal.getSwap();
        tvNetProfit.setText(getString(R.string.net_profit_format, signed(net) + currency));
        // Only a strictly positive total is red; zero and losses are green.
        tvNetProfit.setTextColor(net > 0 ? AppColor.getRedColor() : AppColor.getGreenColor());
        tvTradeTime.setText(getString(R.string.trade_time_format, TimeUtils.getFormatTime2(deal.getTradeTime())));
        tvDealNo.setText(getString(R.string.deal_no_format, deal.getDealId()));
    }

    private static String signed(double value) {
        // A "+" is added only above zero. Zero gets no sign, and a negative value keeps whatever
        // NumbUtils.displayDouble prints.
        return (value > 0 ? "+" : "") + NumbUtils.displayDouble(value, 2);
    }
}

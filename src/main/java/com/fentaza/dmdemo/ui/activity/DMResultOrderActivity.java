/*
 * Shows the outcome of a placed pending order: symbol names, order price, direction, lot count,
 * take-profit, stop-loss and validity, plus two ad slots and a tick mark. initViews takes the
 * symbol id and the OrderAdd from the launching intent, resolves the symbol through DMManager and
 * fills the fields set by the matching ViewBinder. Unlike the open-result screen, it shows no
 * commission and leaves the popup counter alone. One button goes back; the other finishes with a
 * code asking the caller for the order list.
 */
package com.fentaza.dmdemo.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chengang.library.TickView;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.OrderAdd;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.ui.statusbar.StatusBarUtil;
import com.fentaza.dmdemo.ui.view.AdView;
import com.fentaza.dmdemo.utils.UmengUtils;

public class DMResultOrderActivity extends DMBaseActivity {
    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;
    @BindView(R.id.tv_symbol_name_en)
    TextView tvSymbolNameEn;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.tv_add_self_tips)
    TextView tvAddSelfTips;
    @BindView(R.id.tv_take_profit)
    TextView tvTakeProfit;
    @BindView(R.id.tv_date_validity)
    TextView tvDateValidity;
    @BindView(R.id.tv_stop_loss)
    TextView tvStopLoss;
    @BindView(R.id.ad_view_top)
    AdView adViewTop;
    @BindView(R.id.ad_view_bottom)
    AdView adViewBottom;
    @BindView(R.id.tick_view_accent)
    TickView tickViewAccent;

    /**
     * Resolved in initViews; the click handlers read its market name for analytics.
     */
    GroupSymbol groupSymbol;
    OrderAdd orderAdd;


    @Override
    public int getResourceID() {
        return R.layout.activity_dm_result_order;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.updateStatusBar(this, getResources().getColor(R.color.bg_general), true);
        long symbol_id = getIntent().getLongExtra("symbol_id", 0);
        groupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(symbol_id);
        orderAdd = (OrderAdd) getIntent().getSerializableExtra("orderAdd");
        // A missing symbol or order closes the screen with a toast and skips all view setup.
        if (groupSymbol == null || orderAdd == null) {
            finish();
            ToastUtils.showShort(R.string.symbol_error);
            return;
        }

        tvSymbolName.setText(groupSymbol.getSimplified());
        if (!TextUtils.isEmpty(groupSymbol.getCode())) {
            tvSymbolNameEn.setText(groupSymbol.getCode());
        } else {
            tvSymbolNameEn.setText(groupSymbol.getShort_name());
        }

        tvOrderPrice.setText(NumbUtils.displayDouble(orderAdd.getRequest_price(), groupSymbol.getDigits()));
        // Lots are the requested volume over the contract size, so 50 with a contract size of 100
        // gives 0.5 before the hands label.
        tvVolume.setText(NumbUtils.displayDouble((orderAdd.getRequest_volume() / groupSymbol.getContract_size())) + getString(R.string.hands));
        tvDirection.setText(orderAdd.getDirection() == 1 ? R.string.buy : R.string.sell);
        // Direction 1 is a buy, in red; anything else is a sell, in green.
        int color = orderAdd.getDirection() == 1 ? AppColor.getRedColor() : AppColor.getGreenColor();
        tvDirection.setTextColor(color);

        // Zero or negative take-profit and stop-loss read as not set in a dimmed color; positive
        // values use the symbol's digits.
        if (orderAdd.getTakeProfit() > 0) {
            tvTakeProfit.setText(NumbUtils.displayDouble(orderAdd.getTakeProfit(), groupSymbol.getDigits()));
        } else {
            tvTakeProfit.setText(getString(R.string.not_set));
            tvTakeProfit.setTextColor(getResources().getColor(R.color.font_drak));
        }
        if (orderAdd.getStopLoss() > 0) {
            tvStopLoss.setText(NumbUtils.displayDouble(orderAdd.getStopLoss(), groupSymbol.getDigits()));
        } else {
            tvStopLoss.setText(getString(R.string.not_set));
            tvStopLoss.setTextColor(getResources().getColor(R.color.font_drak));
        }
        // Expire type 1 is shown as valid for the day; every other value is shown as valid for the
        // week.
        tvDateValidity.setText(orderAdd.getExpireType() == 1 ? R.string.day_avariable : R.string.week_avariable);

        adViewTop.addAds("open", "top");
        adViewBottom.addAds("open", "bottom");
        // Tags use PendingSuccess_ plus the short name, while the placement stays the same open
        // slots used by the open-result screen.
        adViewTop.setTag("PendingSuccess_" + groupSymbol.getShort_name());
        adViewBottom.setTag("PendingSuccess_" + groupSymbol.getShort_name());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on each focus change, so the tick is checked once the window first gains focus and
        // set again on later changes.
        tickViewAccent.setChecked(true);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @OnClick(R.id.btn_continue_open)
    void onContinueOpen() {
        // Logged under PendingSuccess with the market's English name; going back sets no result.
        UmengUtils.event(this, "PendingSuccess", groupSymbol.getMarket_name_en() + "_ContinueOrder");
        onBackPressed();
    }

    @OnClick(R.id.tv_detail)
    void onDetail() {
        UmengUtils.event(this, "PendingSuccess", groupSymbol.getMarket_name_en() + "_CheckPosition");
        // GO_ORDER_LIST is returned to the launching screen so it can move to the order list.
        setResult(ResultCode.GO_ORDER_LIST);
        finish();
    }
}

/*
 * Shows the outcome of a just-opened position: symbol names, price, direction, lot count,
 * commission, take-profit and stop-loss, plus two ad slots and a tick mark. initViews reads the
 * symbol id, the OrderAdd and the commission from the launching intent, resolves the symbol
 * through DMManager, and fills the fields set by the matching ViewBinder. It also bumps the shared
 * trade counter in DMConfig.sPopRecord, which decides between showing a popup and reporting
 * activity. One button goes back; the other finishes with a code asking for the position list.
 */
package com.fentaza.dmdemo.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chengang.library.TickView;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.OrderAdd;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.PopopManager;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.ui.statusbar.StatusBarUtil;
import com.fentaza.dmdemo.ui.view.AdView;
import com.fentaza.dmdemo.utils.UmengUtils;

/**
 * desc  开仓结果界面
 */
public class DMResultOpenActivity extends DMBaseActivity {
    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;
    @BindView(R.id.tv_symbol_name_en)
    TextView tvSymbolNameEn;
    @BindView(R.id.tv_open_price)
    TextView tvOpenPrice;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.tv_margin)
    TextView tvMargin;
    @BindView(R.id.tv_position_detail)
    TextView tvPositionDetail;
    @BindView(R.id.tv_add_self_tips)
    TextView tvAddSelfTips;
    @BindView(R.id.ad_view_top)
    AdView adViewTop;
    @BindView(R.id.ad_view_bottom)
    AdView adViewBottom;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.tv_take_profit)
    TextView tvTakeProfit;
    @BindView(R.id.tv_stop_loss)
    TextView tvStopLoss;
    @BindView(R.id.rl_commission)
    RelativeLayout rlCommission;
    @BindView(R.id.tick_view_accent)
    TickView tickViewAccent;

    /**
     * Set in initViews; the click handlers read its market name for analytics.
     */
    GroupSymbol mGroupSymbol;
    OrderAdd orderAdd;
    /**
     * Commission passed in by the caller; it is shown only when the symbol has a commission
     * configured.
     */
    double commission = 0;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_result_open;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.updateStatusBar(this, getResources().getColor(R.color.bg_general), true);
        long symbol_id = getIntent().getLongExtra("symbol_id", 0);
        mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(symbol_id);
        orderAdd = (OrderAdd) getIntent().getSerializableExtra("orderAdd");
        commission = getIntent().getDoubleExtra("commission", 0);
        // Without the symbol or the order nothing can be shown, so the screen closes with a toast,
        // and the early return skips all view setup.
        if (mGroupSymbol == null || orderAdd == null) {
            finish();
            ToastUtils.showShort(R.string.symbol_error);
            return;
        }

        tvSymbolName.setText(mGroupSymbol.getSimplified());
        // Uses the symbol code as the secondary name and falls back to the short name when the
        // code is null or empty.
        if (!TextUtils.isEmpty(mGroupSymbol.getCode())) {
            tvSymbolNameEn.setText(mGroupSymbol.getCode());
        } else {
            tvSymbolNameEn.setText(mGroupSymbol.getShort_name());
        }

        tvOpenPrice.setText(NumbUtils.displayDouble(orderAdd.getRequest_price(), mGroupSymbol.getDigits()));
        // Dividing the requested volume by the contract size gives the count shown before the
        // hands label: 200 over a contract size of 100 gives 2.
        tvVolume.setText(NumbUtils.displayDouble((orderAdd.getRequest_volume() / mGroupSymbol.getContract_size())) + getString(R.string.hands));
        tvDirection.setText(orderAdd.getDirection() == 1 ? R.string.buy : R.string.sell);
        // Direction 1 is a buy, shown in the app's red; any other value is treated as a sell, in
        // green.
        int color = orderAdd.getDirection() == 1 ? AppColor.getRedColor() : AppColor.getGreenColor();
        tvDirection.setTextColor(color);

        // The row stays hidden when the symbol has no commission type or a zero commission, even
        // if a non-zero commission came with the intent.
        if (mGroupSymbol.getCommission_type() == null || mGroupSymbol.getCommission() == 0) {
            rlCommission.setVisibility(View.GONE);
        } else {
            rlCommission.setVisibility(View.VISIBLE);
            tvCommission.setText(NumbUtils.displayDouble(commission, 2) + " " + DMLoginManager.getInstance().getAccountCurrency());
        }

        // Only a positive take-profit is printed at the symbol's digits; zero or less reads as not
        // set and is dimmed.
        if (orderAdd.getTakeProfit() > 0) {
            tvTakeProfit.setText(NumbUtils.displayDouble(orderAdd.getTakeProfit(), mGroupSymbol.getDigits()));
        } else {
            tvTakeProfit.setText(getString(R.string.not_set));
            tvTakeProfit.setTextColor(getResources().getColor(R.color.font_drak));
        }

        if (orderAdd.getStopLoss() > 0) {
            tvStopLoss.setText(NumbUtils.displayDouble(orderAdd.getStopLoss(), mGroupSymbol.getDigits()));
        } else {
            tvStopLoss.setText(getString(R.string.not_set));
            tvStopLoss.setTextColor(getResources().getColor(R.color.font_drak));
        }

        // Both slots use the open placement and are tagged OrderSuccess_ plus the short name, for
        // example OrderSuccess_ABC.
        adViewTop.addAds("open", "top");
        adViewTop.setTag("OrderSuccess_" + mGroupSymbol.getShort_name());
        adViewBottom.addAds("open", "bottom");
        adViewBottom.setTag("OrderSuccess_" + mGroupSymbol.getShort_name());


        // The counter rises on each successful display. From the fifth display on, showPopup is
        // tried, and short-circuiting keeps it from running on the first four. Activity is
        // reported whenever the popup is not tried or returns false.
        DMConfig.sPopRecord.tradeCount++;
        if (DMConfig.sPopRecord.tradeCount >= 5 && PopopManager.getInstance().showPopup(DMResultOpenActivity.this, "step4")){
        }else {
            //上报用户活动
            DMHttpService.saveUserActivity();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, so the tick is checked once the window first gains focus and
        // set again on later changes.
        tickViewAccent.setChecked(true);
    }

    @Override
    public void initData() {
        super.initData();

    }


    @OnClick(R.id.tv_continue_open)
    void onContinueOpen() {
        // Logs the continue choice under OrderSuccess with the market's English name, then goes
        // back without setting a result.
        UmengUtils.event(this, "OrderSuccess", mGroupSymbol.getMarket_name_en() + "_ContinueOrder");
        onBackPressed();
    }

    @OnClick(R.id.tv_position_detail)
    void onPositionDetail() {
        UmengUtils.event(this, "OrderSuccess", mGroupSymbol.getMarket_name_en() + "_CheckPosition");
        // GO_POSITION_LIST is returned to the launching screen, which can use it to open the
        // position list.
        setResult(ResultCode.GO_POSITION_LIST);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both ad views are told to finish before the activity's own teardown runs.
        adViewBottom.onViewFinish();
        adViewTop.onViewFinish();
        super.onDestroy();
    }
}

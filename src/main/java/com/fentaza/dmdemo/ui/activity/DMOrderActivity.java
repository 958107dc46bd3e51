/*
 * Builds and sends one new trade for a single symbol, either a market open or a pending order.
 * Quotes arrive through the RxBus events "ProductRealTimePrice" and "LastPrice", and both run
 * updatePrice. That method, every edit of the volume or price field, and every tab change end in
 * refresh. refresh passes entry and close prices, lots and direction to the two SubAddViewTakeStop
 * views, recomputes commission and pending type, and then runs checkInput. onSubmit sets waiting
 * and requestPending before calling DMManager, and the "OrderAddRet" handler acts only while
 * waiting is set.
 */
package com.fentaza.dmdemo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.OrderAdd;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.ui.view.SubAddViewTakeStop;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 下单："symbolId" 与 "direction"（1 买入，2 卖出）。市价单开仓后进开仓结果页，挂单（价格低于 /
 * 高于市价自动为限价单或止损单，当日或当周有效）下单后进挂单结果页。手数每手 contract_size 单位，
 * 最少 0.01 手；止盈止损用 SubAddViewTakeStop，规则同持仓的 TakeStopDialog。
 * 结果页的 501/502 经这里传回主界面。
 */
public class DMOrderActivity extends DMBaseActivity {

    /**
     * Smallest volume in lots and the floor of the minus button. checkInput also requires whole
     * hundredths of a lot.
     */
    private static final double MIN_LOTS = 0.01;

    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;
    @BindView(R.id.tv_short_name)
    TextView tvShortName;
    @BindView(R.id.tv_sell)
    TextView tvSell;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_market_order)
    TextView tvMarketOrder;
    @BindView(R.id.tv_pending_order)
    TextView tvPendingOrder;
    @BindView(R.id.ll_pending)
    LinearLayout llPending;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_pending_type)
    TextView tvPendingType;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.et_volume)
    EditText etVolume;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.sav_take_profit)
    SubAddViewTakeStop savTakeProfit;
    @BindView(R.id.sav_stop_loss)
    SubAddViewTakeStop savStopLoss;
    @BindView(R.id.tv_err_msg)
    TextView tvErrMsg;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Looked up from the "symbolId" extra. When it is null, initViews finishes before any view or
     * watcher is set up, and the price handlers and refresh check for null.
     */
    private GroupSymbol mGroupSymbol;
    /**
     * Decimal places for prices. It is set in initViews before setupTakeStop passes it to both
     * views.
     */
    private int digits;
    /**
     * 1 is buy and 2 is sell. initViews turns any extra other than 2 into buy.
     */
    private int direction = 1;
    /**
     * Selects which prices refresh uses: the typed price when true, the cached quote when false.
     */
    private boolean isPending;
    /**
     * 1 is day and 2 is week. It is only used as the last argument of placeOrder.
     */
    private int expireType = 1;
    /** 开仓时的预计手续费，交给开仓结果页。 */
    private double commission;
    /** 已发出下单请求，等 "OrderAddRet"；requestPending 记下那次是不是挂单。 */
    private boolean waiting;
    /**
     * Copied from isPending at submit time, so switching tabs while waiting does not change which
     * result page opens.
     */
    private boolean requestPending;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_order;
    }

    /**
     * Order matters here: digits must be set before setupTakeStop. The volume text is set before
     * the watcher is attached, so that first setText does not run refresh.
     */
    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.order_title));
        // A missing extra is looked up as id 0.
        mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(getIntent().getLongExtra("symbolId", 0));
        if (mGroupSymbol == null) {
            ToastUtils.showShort(R.string.symbol_error);
            finish();
            return;
        }
        digits = mGroupSymbol.getDigits();
        tvSymbolName.setText(mGroupSymbol.getSimplified());
        // Shows the code when it is non-empty and the short name otherwise.
        tvShortName.setText(!TextUtils.isEmpty(mGroupSymbol.getCode()) ? mGroupSymbol.getCode() : mGroupSymbol.getShort_name());
        etVolume.setText(NumbUtils.displayDouble(MIN_LOTS, 2));

        // Analytics tag built from the symbol's English market name, with _Take or _Stop appended
        // for each view.
        String tag = "Order_" + mGroupSymbol.getMarket_name_en();
        setupTakeStop(savTakeProfit, getString(R.string.take_profit), SubAddViewTakeStop.TYPE_TAKE_PROFIT, tag + "_Take");
        setupTakeStop(savStopLoss, getString(R.string.stop_loss), SubAddViewTakeStop.TYPE_STOP_LOSS, tag + "_Stop");

        // One watcher serves both the volume and the price fields, so any edit runs refresh and,
        // through it, validation.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        };
        etVolume.addTextChangedListener(watcher);
        etPrice.addTextChangedListener(watcher);

        // selectPending and selectDirection each run updatePrice and refresh, so the buttons and
        // ranges are filled as soon as a quote is cached.
        selectExpire(1);
        selectPending(false);
        selectDirection(getIntent().getIntExtra("direction", 1) == 2 ? 2 : 1);
    }

    /**
     * Starts one take-profit or stop-loss view in the not-set state. Editing its value runs only
     * checkInput, which revalidates without recomputing the ranges that refresh feeds it.
     */
    private void setupTakeStop(SubAddViewTakeStop sav, String title, int type, String umengTag) {
        sav.setTitle(title);
        sav.setDigit(digits);
        sav.setGroupSymbol(mGroupSymbol);
        sav.setType(type);
        sav.setUmengTag(umengTag);
        sav.setNotSet();
        sav.setOnNumberChangeListener(new SubAddViewTakeStop.OnNumberChangeListener() {
            @Override
            public void onTextChange(double numb) {
                checkInput();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes to last and realtime prices for this one symbol on every resume. Nothing is
        // subscribed when the symbol failed to load.
        if (mGroupSymbol != null) {
            ArrayList<Long> ids = new ArrayList<>();
            ids.add(mGroupSymbol.getId());
            DMManager.getInstance().subscribeLastPrice(ids);
            DMManager.getInstance().subscribeRealtimePrice(ids);
        }
    }

    @Override
    public void registerRxBus() {
        Disposable realtime = RxBus.getInstance().register("ProductRealTimePrice", RealtimePrice.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RealtimePrice>() {
                    @Override
                    public void accept(RealtimePrice price) throws Exception {
                        // Realtime ticks for other symbols are dropped by comparing getSym with
                        // this symbol's id.
                        if (mGroupSymbol != null && price.getSym() == mGroupSymbol.getId()) {
                            updatePrice();
                        }
                    }
                });
        bindSubscription(realtime);

        Disposable lastPrice = RxBus.getInstance().register("LastPrice", ArrayList.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(ArrayList list) throws Exception {
                        // Any LastPrice batch triggers updatePrice without its contents being
                        // read; updatePrice takes the quote from DMManager's cache.
                        if (mGroupSymbol != null) {
                            updatePrice();
                        }
                    }
                });
        bindSubscription(lastPrice);

        Disposable orderAdd = RxBus.getInstance().register("OrderAddRet", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Drops result events that arrive while no request from this screen is
                        // outstanding.
                        if (!waiting) {
                            return;
                        }
                        // Cleared first, so a second event for the same request is dropped.
                        waiting = false;
                        dismissLoadingDialog();
                        // 被拒时为空，DMManager 已提示原因
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        OrderAdd add = JsonUtils.fromJson(s, OrderAdd.class);
                        // Chooses the result page by the kind recorded at submit time, not by the
                        // current tab.
                        if (requestPending) {
                            LinkUtils.linkToOrderResultActivity(DMOrderActivity.this, mGroupSymbol.getId(), add);
                        } else {
                            LinkUtils.linkToOpenResultActivity(DMOrderActivity.this, mGroupSymbol.getId(), add, commission);
                        }
                    }
                });
        bindSubscription(orderAdd);
    }

    /** 买卖价写在两个方向按钮上；挂单价为空时先填入当前可成交价。 */
    private void updatePrice() {
        // With no cached quote the buttons and price field stay as they are, and refresh is not
        // run from here.
        QuotePrice price = DMManager.getInstance().quotePriceList.get(mGroupSymbol.getId());
        if (price == null) {
            return;
        }
        tvSell.setText(getString(R.string.sell) + "\n" + NumbUtils.displayDouble(price.getSell_price(), digits));
        tvBuy.setText(getString(R.string.buy) + "\n" + NumbUtils.displayDouble(price.getBuy_price(), digits));
        // Fills the price only when the field is empty, so a typed price is not replaced by later
        // ticks. The setText triggers the watcher, so refresh runs once from there and once more
        // below.
        if (isPending && TextUtils.isEmpty(etPrice.getText().toString().trim())) {
            etPrice.setText(NumbUtils.displayDouble(entryPrice(price), digits));
        }
        refresh();
    }

    /** 买入按卖价（ask，buy_price）成交，卖出按买价（bid，sell_price）。 */
    private double entryPrice(QuotePrice price) {
        // Example: with bid 1.2340 and ask 1.2345, a buy enters at 1.2345 and a sell at 1.2340.
        return direction == 1 ? price.getBuy_price() : price.getSell_price();
    }

    /**
     * 重新计算止盈止损的允许范围（市价单以平仓价为准：买入看 bid、卖出看 ask；挂单以挂单价为准）、
     * 预计手续费和挂单类型，再检查输入。
     */
    private void refresh() {
        if (mGroupSymbol == null) {
            return;
        }
        QuotePrice price = DMManager.getInstance().quotePriceList.get(mGroupSymbol.getId());
        double lots = parse(etVolume);
        double entry = 0;
        double close = 0;
        // Pending: entry and close are both the typed price, and 0 when it is empty or invalid.
        // Market with bid 1.2340 and ask 1.2345: a buy gets entry 1.2345 and close 1.2340, a sell
        // the reverse. With no quote both stay 0.
        if (isPending) {
            entry = parse(etPrice);
            close = entry;
        } else if (price != null) {
            entry = entryPrice(price);
            close = direction == 1 ? price.getSell_price() : price.getBuy_price();
        }
        // Both views get the same inputs, with the close price passed last after stay price,
        // volume and direction.
        for (SubAddViewTakeStop sav : new SubAddViewTakeStop[]{savTakeProfit, savStopLoss}) {
            sav.setStayPrice(entry);
            sav.updateVolume(lots);
            sav.updateDirection(direction);
            sav.updatePrice(close);
        }
        // Recomputed on every refresh. onSubmit calls refresh first, so the value handed to the
        // open-result page matches the submitted lots.
        commission = commissionOf(lots);
        // The line is hidden when the symbol has no commission type or a zero per-lot commission.
        if (mGroupSymbol.getCommission_type() == null || mGroupSymbol.getCommission() == 0) {
            tvCommission.setVisibility(View.GONE);
        } else {
            tvCommission.setVisibility(View.VISIBLE);
            tvCommission.setText(getString(R.string.order_commission_format,
                    NumbUtils.displayDouble(commission, 2) + " " + DMLoginManager.getInstance().getAccountCurrency()));
        }
        int type = pendingType();
        // Only 2 (limit) and 4 (stop) get a label; 0 leaves the text empty.
        tvPendingType.setText(type == 2 ? getString(R.string.limit_price_order2) : type == 4 ? getString(R.string.stop_loss_order2) : "");
        checkInput();
    }

    /** 每手手续费乘手数，保留到分；品种没有手续费类型时为 0。 */
    private double commissionOf(double lots) {
        // Returns 0 without a commission type. Otherwise the per-lot amount times lots is rounded
        // to two decimals, e.g. 6 per lot × 0.05 lots = 0.3.
        if (mGroupSymbol.getCommission_type() == null) {
            return 0;
        }
        return Math.round(mGroupSymbol.getCommission() * lots * 100) / 100.0;
    }

    /**
     * 挂单类型：买入低于卖价、卖出高于买价为限价单（2），反之为止损单（4）；等于市价、没有报价或
     * 价格无效时为 0。
     */
    private int pendingType() {
        QuotePrice price = DMManager.getInstance().quotePriceList.get(mGroupSymbol.getId());
        double pendingPrice = parse(etPrice);
        // An empty, zero or negative typed price, or no cached quote, gives 0.
        if (price == null || pendingPrice <= 0) {
            return 0;
        }
        double market = entryPrice(price);
        // Exact double comparison, so only a typed price equal to the current fill price gives 0.
        if (pendingPrice == market) {
            return 0;
        }
        // Example with buy ask 1.2345: 1.2300 is below, so limit (2); 1.2400 is above, so stop
        // (4). Sell with bid 1.2340: 1.2400 is above, so limit; 1.2300 is below, so stop.
        return (pendingPrice < market) == (direction == 1) ? 2 : 4;
    }

    /** 检查手数、挂单价和止盈止损，把第一个错误显示在下方；返回错误，没有时为 ""。 */
    private String checkInput() {
        String error;
        double lots = parse(etVolume);
        // Both highlights are cleared first; checkTakeStop sets the one that fails again.
        savTakeProfit.setError(false);
        savStopLoss.setError(false);
        // Lots must be at least 0.01 with at most two decimals. 0.015 is 1.5 hundredths, 0.5 away
        // from a whole number, and is rejected; 0.02 is exactly 2 and passes.
        if (lots < MIN_LOTS || Math.abs(lots * 100 - Math.round(lots * 100)) > 1e-6) {
            error = getString(R.string.order_volume_error);
        } else if (isPending && pendingType() == 0) {
            error = getString(R.string.order_price_error);
        } else {
            // Stop loss is checked only when take profit passes, so at most one view is
            // highlighted and one message is shown.
            error = checkTakeStop(this, savTakeProfit, true, direction, digits);
            if (error.isEmpty()) {
                error = checkTakeStop(this, savStopLoss, false, direction, digits);
            }
        }
        tvErrMsg.setVisibility(error.isEmpty() ? View.GONE : View.VISIBLE);
        tvErrMsg.setText(error);
        return error;
    }

    /**
     * 止盈 / 止损输入的检查，规则同 TakeStopDialog：未填跳过，否则须在 sav 算出的 [mMin, mMax]
     * 内。返回提示，没有错误时为 ""。
     */
    static String checkTakeStop(Context context, SubAddViewTakeStop sav, boolean takeProfit, int direction, int digit) {
        // An empty field means not set and passes.
        if (TextUtils.isEmpty(sav.subAddView.etNumb.getText().toString().trim())) {
            return "";
        }
        double number = sav.getNumber();
        // 买入止盈、卖出止损在价格之上
        boolean above = takeProfit == (direction == 1);
        String error = "";
        if (above && number < sav.mMin) {
            error = context.getString(takeProfit ? R.string.take_error_reinput_format1 : R.string.stop_error_reinput_format1,
                    NumbUtils.displayDouble(sav.mMin, digit));
        } else if (above && number > sav.mMax) {
            error = context.getString(takeProfit ? R.string.take_error_too_far : R.string.stop_error_too_far);
        } else if (!above && number > sav.mMax) {
            error = context.getString(takeProfit ? R.string.take_error_reinput_format2 : R.string.stop_error_reinput_format2,
                    NumbUtils.displayDouble(sav.mMax, digit));
        } else if (!above && number < sav.mMin) {
            error = context.getString(takeProfit ? R.string.take_error_too_far : R.string.stop_error_too_far);
        }
        // Highlights the view only when there is a message, leaving the other view's state alone.
        sav.setError(!error.isEmpty());
        return error;
    }

    /** 输入框里的数，空或不是数字时为 0。 */
    static double parse(EditText editText) {
        try {
            // Empty text also throws NumberFormatException, so it returns 0 like non-numeric text.
            // A negative number is returned as is.
            return Double.parseDouble(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void selectDirection(int newDirection) {
        // Buy colours the buy button red and sell colours the sell button green. The submit button
        // takes the same colour and text, and prices and ranges are recomputed for the new side.
        direction = newDirection;
        int grey = getResources().getColor(R.color.bg_general);
        int dark = getResources().getColor(R.color.font_drak);
        tvBuy.setBackgroundColor(direction == 1 ? AppColor.getRedColor() : grey);
        tvBuy.setTextColor(direction == 1 ? Color.WHITE : dark);
        tvSell.setBackgroundColor(direction == 2 ? AppColor.getGreenColor() : grey);
        tvSell.setTextColor(direction == 2 ? Color.WHITE : dark);
        btnSubmit.setText(direction == 1 ? R.string.order_buy_submit : R.string.order_sell_submit);
        btnSubmit.setBackgroundColor(direction == 1 ? AppColor.getRedColor() : AppColor.getGreenColor());
        updatePrice();
        refresh();
    }

    private void selectPending(boolean pending) {
        // Switching tabs shows or hides the price row. updatePrice then fills an empty pending
        // price from the quote, and refresh changes which prices it uses.
        isPending = pending;
        styleTab(tvMarketOrder, !pending);
        styleTab(tvPendingOrder, pending);
        llPending.setVisibility(pending ? View.VISIBLE : View.GONE);
        updatePrice();
        refresh();
    }

    private void selectExpire(int type) {
        // Only restyles the tabs; expiry takes no part in validation.
        expireType = type;
        styleTab(tvDay, type == 1);
        styleTab(tvWeek, type == 2);
    }

    private void styleTab(TextView tab, boolean selected) {
        tab.setSelected(selected);
        tab.setTextColor(getResources().getColor(selected ? R.color.font_blue : R.color.font_hint));
    }

    @OnClick(R.id.tv_sell)
    void onSell() {
        selectDirection(2);
    }

    @OnClick(R.id.tv_buy)
    void onBuy() {
        selectDirection(1);
    }

    @OnClick(R.id.tv_market_order)
    void onMarketOrder() {
        // The analytics event is logged before the tab changes, even when that tab is already
        // selected.
        UmengUtils.event(this, "Order", mGroupSymbol.getMarket_name_en() + "_Market");
        selectPending(false);
    }

    @OnClick(R.id.tv_pending_order)
    void onPendingOrder() {
        UmengUtils.event(this, "Order", mGroupSymbol.getMarket_name_en() + "_Pending");
        selectPending(true);
    }

    @OnClick(R.id.tv_day)
    void onDay() {
        selectExpire(1);
    }

    @OnClick(R.id.tv_week)
    void onWeek() {
        selectExpire(2);
    }

    @OnClick(R.id.tv_volume_sub)
    void onVolumeSub() {
        // Steps down one hundredth from the rounded value and never goes below 0.01: 0.05 becomes
        // 0.04, and 0.01 or empty text stays at 0.01. setText fires the watcher, so refresh
        // follows.
        double lots = Math.max(MIN_LOTS, (Math.round(parse(etVolume) * 100) - 1) / 100.0);
        etVolume.setText(NumbUtils.displayDouble(lots, 2));
        etVolume.setSelection(etVolume.getText().length());
    }

    @OnClick(R.id.tv_volume_add)
    void onVolumeAdd() {
        // Steps up from the value rounded to hundredths: 0.034 rounds to 3 hundredths and becomes
        // 0.04, and empty text becomes 0.01.
        double lots = Math.max(MIN_LOTS, (Math.round(parse(etVolume) * 100) + 1) / 100.0);
        etVolume.setText(NumbUtils.displayDouble(lots, 2));
        etVolume.setSelection(etVolume.getText().length());
    }

    @OnClick(R.id.btn_submit)
    void onSubmit() {
        UmengUtils.event(this, "Order", mGroupSymbol.getMarket_name_en() + (isPending ? "_PendingConfirm" : "_MarketConfirm"));
        // Nothing is sent while the quote socket is not connected.
        if (QuoteClient.getInstance().status != QuoteClient.WsStatus.CONNECT_SUCCESS) {
            ToastUtils.showShort(getString(R.string.net_error));
            return;
        }
        // Both order kinds need a cached quote: market orders for pricing, and pending orders for
        // pendingType.
        if (DMManager.getInstance().quotePriceList.get(mGroupSymbol.getId()) == null) {
            ToastUtils.showShort(R.string.order_no_price);
            return;
        }
        // Recomputes ranges, commission and type from the newest quote before the final
        // validation.
        refresh();
        String error = checkInput();
        if (!error.isEmpty()) {
            ToastUtils.showShort(error);
            return;
        }
        // 手数按 0.01 取整后换成单位，避免 0.01 * 100000 的尾差
        double volume = Math.round(parse(etVolume) * 100) * mGroupSymbol.getContract_size() / 100;
        double takeProfit = savTakeProfit.getNumber();
        double stopLoss = savStopLoss.getNumber();
        // Both flags are set before the request, so the OrderAddRet handler knows a reply is
        // expected and which page to open.
        waiting = true;
        requestPending = isPending;
        showLoadingDialog();
        if (isPending) {
            // pendingType is evaluated again here against the current quote, and the expiry tab
            // value is sent as is.
            DMManager.getInstance().placeOrder(mGroupSymbol.getId(), pendingType(), direction, volume,
                    parse(etPrice), takeProfit, stopLoss, expireType);
        } else {
            DMManager.getInstance().openPosition(mGroupSymbol.getId(), direction, volume, takeProfit, stopLoss);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果页的“查看持仓 / 挂单”交给主界面切换
        if (resultCode == ResultCode.GO_POSITION_LIST || resultCode == ResultCode.GO_ORDER_LIST) {
            // Passes the same code up and closes this page. Other result codes leave it open.
            setResult(resultCode);
            finish();
        }
    }
}

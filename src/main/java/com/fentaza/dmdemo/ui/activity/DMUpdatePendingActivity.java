/*
 * Screen for editing an existing pending order: it loads the order and its group symbol, fills the
 * editor, and keeps validating the entered price and take-profit/stop-loss values. Market quotes
 * arrive over RxBus and trigger updatePrice and checkInput. Edits to the price box run refresh,
 * which pushes the new price into both SubAddViewTakeStop views before validating. onSubmit sends
 * DMManager.updateOrder and sets waiting; the "OrderUpdateRet" consumer only acts while waiting is
 * set. initViews may finish early, so later callbacks guard on mGroupSymbol.
 */
package com.fentaza.dmdemo.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.manager.DMPendingManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Order;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.ui.view.SubAddViewTakeStop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 修改挂单："order_id" 的挂单价和止盈止损。挂单类型不变：限价单买入须低于卖价、卖出须高于买价，
 * 止损单相反；止盈止损以挂单价为准。成功后 setResult(507)，挂单详情据此重读。
 */
public class DMUpdatePendingActivity extends DMBaseActivity {

    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;
    @BindView(R.id.tv_short_name)
    TextView tvShortName;
    @BindView(R.id.tv_cur_price)
    TextView tvCurPrice;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.sav_take_profit)
    SubAddViewTakeStop savTakeProfit;
    @BindView(R.id.sav_stop_loss)
    SubAddViewTakeStop savStopLoss;
    @BindView(R.id.tv_err_msg)
    TextView tvErrMsg;

    /**
     * Set only in initViews; if it stays null the activity has already called finish.
     */
    private Order order;
    private GroupSymbol mGroupSymbol;
    /**
     * Decimal places of the symbol, used for every price shown and passed into the take/stop
     * views.
     */
    private int digits;
    /**
     * Last displayed market price. It starts at 0, so the first real quote always counts as a rise
     * and is shown red.
     */
    private double nPrice;
    /** 已发出修改请求，等 "OrderUpdateRet"。 */
    private boolean waiting;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_update_pending;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.update_pending));
        // A missing extra becomes id 0 and is handled by the same null check as an unknown order.
        order = DMPendingManager.getInstance().getOrderById(getIntent().getLongExtra("order_id", 0));
        if (order == null) {
            ToastUtils.showShort(getString(R.string.order_not_exist));
            finish();
            return;
        }
        // The symbol must be resolved before any view is filled, because digits and contract size
        // both come from it.
        mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(order.getSymbol());
        if (mGroupSymbol == null) {
            ToastUtils.showShort(getString(R.string.symbol_error));
            finish();
            return;
        }
        digits = mGroupSymbol.getDigits();
        tvSymbolName.setText(mGroupSymbol.getSimplified());
        tvShortName.setText(!TextUtils.isEmpty(mGroupSymbol.getCode()) ? mGroupSymbol.getCode() : mGroupSymbol.getShort_name());
        // Type 4 is labelled as a stop order; every other type is labelled as a limit order,
        // matching the split used in checkInput.
        String type = getString(order.getType() == 4 ? R.string.stop_loss_order2 : R.string.limit_price_order2);
        tvOrderInfo.setText(getString(order.getDirection() == 1 ? R.string.buy : R.string.sell) + "  " + type + "  "
                + NumbUtils.displayDouble(order.getRequest_volume() / mGroupSymbol.getContract_size()) + getString(R.string.hands));
        // Direction 1 is shown as buy in red, and any other direction as sell in green.
        tvOrderInfo.setTextColor(order.getDirection() == 1 ? AppColor.getRedColor() : AppColor.getGreenColor());
        etPrice.setText(NumbUtils.displayDouble(order.getRequest_price(), digits));

        setupTakeStop(savTakeProfit, getString(R.string.take_profit), SubAddViewTakeStop.TYPE_TAKE_PROFIT, order.getTake_profit());
        setupTakeStop(savStopLoss, getString(R.string.stop_loss), SubAddViewTakeStop.TYPE_STOP_LOSS, order.getStop_loss());
        // The watcher is added only after etPrice has its initial text and both take/stop views
        // are configured, so filling the box does not run refresh against unconfigured views.
        etPrice.addTextChangedListener(new TextWatcher() {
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
        });
        // Shows the current quote first, then refresh validates the initial values once.
        updatePrice();
        refresh();
    }

    /**
     * Configures one take/stop view from the order. A stored value of 0 or below is shown as not
     * set, which is the same rule onSubmit uses when comparing for changes.
     */
    private void setupTakeStop(SubAddViewTakeStop sav, String title, int type, double value) {
        sav.setTitle(title);
        sav.setDigit(digits);
        sav.setGroupSymbol(mGroupSymbol);
        sav.setType(type);
        if (value > 0) {
            sav.setNumber(value);
        } else {
            sav.setNotSet();
        }
        // Changing a take/stop value only revalidates; it does not call refresh, so the other
        // view's stay price stays as it was.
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
        // After an early finish there is no symbol, and the subscription is skipped.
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
                        // Realtime ticks for other symbols are ignored. A matching tick updates
                        // the price label and revalidates, so a price that was valid can become
                        // invalid as the market moves.
                        if (mGroupSymbol != null && price.getSym() == mGroupSymbol.getId()) {
                            updatePrice();
                            checkInput();
                        }
                    }
                });
        bindSubscription(realtime);

        Disposable lastPrice = RxBus.getInstance().register("LastPrice", ArrayList.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(ArrayList list) throws Exception {
                        // "LastPrice" lists are not filtered by symbol; any list refreshes this
                        // screen from quotePriceList.
                        if (mGroupSymbol != null) {
                            updatePrice();
                            checkInput();
                        }
                    }
                });
        bindSubscription(lastPrice);

        Disposable updated = RxBus.getInstance().register("OrderUpdateRet", Integer.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer code) throws Exception {
                        // Update results that arrive when this screen sent nothing, or after its
                        // reply was already handled, are dropped.
                        if (!waiting) {
                            return;
                        }
                        // Reset before handling the code, so one reply is consumed once. A nonzero
                        // code only closes the dialog and leaves the screen open for another try.
                        waiting = false;
                        dismissLoadingDialog();
                        // 失败时 DMManager 已提示原因；成功时新挂单已在 DMPendingManager 里
                        if (code == 0) {
                            ToastUtils.showShort(R.string.update_pending_success);
                            setResult(ResultCode.RESULT_UPDATE_ORDER_SUCCESS);
                            finish();
                        }
                    }
                });
        bindSubscription(updated);
    }

    /** 挂单成交的一侧价格：买入看卖价（ask），卖出看买价（bid）。 */
    private double marketPrice() {
        // Returns 0 when no quote has arrived yet. Callers read that as no market price:
        // updatePrice skips it and checkInput skips the price-side check.
        QuotePrice price = DMManager.getInstance().quotePriceList.get(mGroupSymbol.getId());
        if (price == null) {
            return 0;
        }
        // Direction 1 reads buy_price and any other direction reads sell_price.
        return order.getDirection() == 1 ? price.getBuy_price() : price.getSell_price();
    }

    private void updatePrice() {
        double price = marketPrice();
        if (price <= 0) {
            return;
        }
        tvCurPrice.setText(NumbUtils.displayDouble(price, digits));
        // Equal prices keep the previous color; only a rise or a fall changes it.
        if (price > nPrice) {
            tvCurPrice.setTextColor(AppColor.getRedColor());
        } else if (price < nPrice) {
            tvCurPrice.setTextColor(AppColor.getGreenColor());
        }
        // Stored after the comparison so the next quote is compared against this one.
        nPrice = price;
    }

    /** 止盈止损的范围跟着挂单价走。 */
    private void refresh() {
        double price = DMOrderActivity.parse(etPrice);
        // Lots are request_volume divided by contract_size; for example 200000 over 100000 gives 2
        // lots for the take/stop views' calculations.
        double lots = order.getRequest_volume() / mGroupSymbol.getContract_size();
        // Both views get the same stay price, volume, direction and price so their allowed ranges
        // follow the edited pending price.
        for (SubAddViewTakeStop sav : new SubAddViewTakeStop[]{savTakeProfit, savStopLoss}) {
            sav.setStayPrice(price);
            sav.updateVolume(lots);
            sav.updateDirection(order.getDirection());
            sav.updatePrice(price);
        }
        // Revalidated after the views are updated, so the take/stop checks use the new range.
        checkInput();
    }

    private String checkInput() {
        savTakeProfit.setError(false);
        savStopLoss.setError(false);
        String error = "";
        double price = DMOrderActivity.parse(etPrice);
        double market = marketPrice();
        // Worked example: a buy limit (direction 1, not type 4) at market 1.2000 passes at 1.1990,
        // where below is true and equals the buy flag. It fails at 1.2010. A price equal to
        // market, or a price of 0 or less, always fails.
        boolean below = price < market;
        // 限价单：买入低于市价、卖出高于市价；止损单相反
        boolean priceOk = price > 0 && price != market
                && (order.getType() == 4 ? below != (order.getDirection() == 1) : below == (order.getDirection() == 1));
        // With no quote (market 0) the price check is skipped and only the take/stop rules run.
        // Take-profit is checked first, and stop-loss only if it passes, so at most one message is
        // shown.
        if (market > 0 && !priceOk) {
            error = getString(R.string.order_price_error);
        } else {
            error = DMOrderActivity.checkTakeStop(this, savTakeProfit, true, order.getDirection(), digits);
            if (error.isEmpty()) {
                error = DMOrderActivity.checkTakeStop(this, savStopLoss, false, order.getDirection(), digits);
            }
        }
        tvErrMsg.setVisibility(error.isEmpty() ? View.GONE : View.VISIBLE);
        tvErrMsg.setText(error);
        return error;
    }

    @OnClick(R.id.btn_submit)
    void onSubmit() {
        // The request needs a connected quote socket. Without one the user gets a network toast
        // and no loading dialog is opened.
        if (QuoteClient.getInstance().status != QuoteClient.WsStatus.CONNECT_SUCCESS) {
            ToastUtils.showShort(getString(R.string.net_error));
            return;
        }
        String error = checkInput();
        if (!error.isEmpty()) {
            ToastUtils.showShort(error);
            return;
        }
        double price = DMOrderActivity.parse(etPrice);
        double takeProfit = savTakeProfit.getNumber();
        double stopLoss = savStopLoss.getNumber();
        // Unset take/stop values are compared as 0, so an order with no stop stored as 0 or below
        // counts as unchanged when the view is also unset.
        if (price == order.getRequest_price() && takeProfit == Math.max(order.getTake_profit(), 0)
                && stopLoss == Math.max(order.getStop_loss(), 0)) {
            ToastUtils.showShort(R.string.update_pending_no_change);
            return;
        }
        // Set before sending so a reply that comes back quickly is still accepted by the
        // "OrderUpdateRet" consumer.
        waiting = true;
        showLoadingDialog();
        DMManager.getInstance().updateOrder(order.getId(), price, takeProfit, stopLoss);
    }
}

/*
 * Shows one pending order, found by the "order_id" intent extra, with its symbol and a live quote.
 * initViews resolves the order from DMPendingManager and the symbol from DMManager, closing the
 * screen if either is missing, then fills the labels, subscribes the symbol to price feeds and
 * paints the first quote. The handlers set up in registerRxBus repaint the quote on price events
 * and close the screen when a cancel result arrives. order, mGroupSymbol and digit are set in
 * initViews and read by the later handlers; onActivityResult replaces order after an edit and
 * refreshes only the price labels.
 */
package com.fentaza.dmdemo.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.manager.DMPendingManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Order;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.ui.view.CustomDialog;
import com.fentaza.dmdemo.utils.DisplayUtils;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class DMPendingDetailActivity extends DMBaseActivity {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;
    @BindView(R.id.tv_short_name)
    TextView tvShortName;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_last_price)
    TextView tvLastPrice;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_pending_price)
    TextView tvPendingPrice;
    @BindView(R.id.tv_take_profit_price)
    TextView tvTakeProfitPrice;
    @BindView(R.id.tv_stop_loss_price)
    TextView tvStopLossPrice;
    @BindView(R.id.tv_pending_time)
    TextView tvPendingTime;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_expiry_time)
    TextView tvExpiryTime;

    private GroupSymbol mGroupSymbol;
    private Order order;
    /**
     * orderId is kept so onActivityResult can reload the order; digit is the number of decimal
     * places used for every price label.
     */
    long orderId;
    int digit;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_pending_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.pending_detail));
        // A missing extra yields 0, which goes to the lookup unchanged; the null check below
        // handles any id the manager doesn't know.
        orderId = getIntent().getLongExtra("order_id", 0);
        order = DMPendingManager.getInstance().getOrderById(orderId);
        // finish() does not stop this method, so the return is what keeps the code below from
        // dereferencing a null order or symbol.
        if(order == null){
            ToastUtils.showShort(getString(R.string.order_not_exist));
            finish();
            return;
        }
        mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(order.getSymbol());
        if(mGroupSymbol == null){
            ToastUtils.showShort(getString(R.string.symbol_error));
            finish();
            return;
        }
        digit = mGroupSymbol.getDigits();
        tvSymbolName.setText(mGroupSymbol.getSimplified());
        // TextUtils.isEmpty is true for null as well as "", so either case falls back to
        // short_name.
        if(!TextUtils.isEmpty(mGroupSymbol.getCode())){
            tvShortName.setText(mGroupSymbol.getCode());
        }else{
            tvShortName.setText(mGroupSymbol.getShort_name());
        }
        // Direction 1 is shown as buy in red; any other value is shown as sell in green.
        String dirStr = getString(order.getDirection() == 1 ? R.string.buy : R.string.sell);
        int color;
        if(order.getDirection() == 1){
            color = AppColor.getRedColor();
        }else {
            color = AppColor.getGreenColor();
        }
        tvDirection.setText(dirStr);
        tvDirection.setTextColor(color);
        // Requested volume divided by contract size, e.g. 200000 / 100000 gives 2 followed by the
        // hands label.
        tvVolume.setText(NumbUtils.displayDouble(order.getRequest_volume() / mGroupSymbol.getContract_size()) + getString(R.string.hands));
        tvPendingPrice.setText(NumbUtils.displayDouble(order.getRequest_price(), digit));
        // A take-profit of 0 or below counts as not set and shows the not-set text; the stop-loss
        // below follows the same rule.
        if(order.getTake_profit() > 0){
            tvTakeProfitPrice.setText(NumbUtils.displayDouble(order.getTake_profit(), digit));
        }else{
            tvTakeProfitPrice.setText(getString(R.string.not_set));
        }
        if(order.getStop_loss() > 0){
            tvStopLossPrice.setText(NumbUtils.displayDouble(order.getStop_loss(), digit));
        }else{
            tvStopLossPrice.setText(getString(R.string.not_set));
        }
        // Multiplying by 1000L does the product in long arithmetic, so the scaled time cannot wrap
        // as an int product could.
        tvPendingTime.setText(TimeUtils.getFormatTime2(order.getRequest_time() * 1000L));
        tvOrderNo.setText("ID:" + order.getId());

        String typeStr = "";
        // Types other than 1, 2, 4 and 8 match no case and leave the label empty.
        switch (order.getType()){
            case 1:
                typeStr = getString(R.string.market_order);
                break;
            case 2:
                typeStr = getString(R.string.limit_price_order2);
                break;
            case 4:
                typeStr = getString(R.string.stop_loss_order2);
                break;
            case 8:
                typeStr = getString(R.string.close_order);
                break;
        }
        tvOrderType.setText(typeStr);

        String validityStr = "";
        // Expiry types outside 1 to 4 match no case and leave the label empty.
        switch (order.getExpireType()){
            case 1:
                validityStr = getString(R.string.day_avariable1);
                break;
            case 2:
                validityStr = getString(R.string.week_avariable1);
                break;
            case 3:
                validityStr = getString(R.string.specify_time);
                break;
            case 4:
                validityStr = getString(R.string.always_avariable);
                break;
        }
        tvExpiryTime.setText(validityStr);
        subscribeNprice();
        // Stretches the content to at least the screen height minus status bar, a 46 dp title and
        // 3 px; e.g. 1920 - 72 - 138 - 3 = 1719 px when the status bar is 72 px and 46 dp is 138
        // px.
        int displayHeight = DisplayUtils.getScreenHeigth(this);
        int statusHeight = DisplayUtils.getStatusBarHeight(this);
        int titleHeight = DisplayUtils.dp2px(this, 46);
        llContent.setMinimumHeight(displayHeight - statusHeight - titleHeight - 3);

        // Paints the quote already cached for the symbol, if any, without waiting for the first
        // price event.
        updatePrice();
    }

    /**
     * Wraps the single symbol id in a list because both subscribe calls take a list of ids.
     */
    private void subscribeNprice() {
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(mGroupSymbol.getId());
        DMManager.getInstance().subscribeLastPrice(ids);
        //订阅实时价格变化
        DMManager.getInstance().subscribeRealtimePrice(ids);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick(R.id.ll_symbol_info)
    void goSymbolDetail(){
        UmengUtils.event(this, "PendingDetail", "Detail");
        LinkUtils.linkToSymbolDetailActivity(this, mGroupSymbol.getId());
    }

    @OnClick(R.id.tv_cancel)
    void onCancel(){
        UmengUtils.event(this, "PendingDetail", "Cancel");
        // The negative button, labelled confirm, sends the cancel request; the positive button,
        // labelled cancel, only logs an event.
        new CustomDialog.Builder(this).setTitles(getString(R.string.cancel_order))
                .setContent(getString(R.string.cancel_order_confirm))
                .setNegativeButton(getString(R.string.confirm), new CustomDialog.OnNegativeListener() {
                    @Override
                    public void onNegative() {
                        UmengUtils.event(DMPendingDetailActivity.this, "PendingCancel", "Confirm");
                        // The loading dialog stays up until the OrderCancelRet handler in
                        // registerRxBus dismisses it and finishes the screen.
                        showLoadingDialog();
                        DMManager.getInstance().cancelOrder(order.getId());
                    }
                }).setPositiveButton(getString(R.string.cancel), new CustomDialog.OnPositiveListener() {
            @Override
            public void onPositve() {
                UmengUtils.event(DMPendingDetailActivity.this, "PendingCancel", "Cancel");
            }
        })
                .show();
    }

    @OnClick(R.id.tv_update)
    void onUpdate(){
        // The edit screen reports back through onActivityResult, which reloads the order on
        // success.
        LinkUtils.linkToUpdatePengdingActivity(this, order.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the labels as they are, and a reload that finds no order
        // keeps the old text.
        if(resultCode == ResultCode.RESULT_UPDATE_ORDER_SUCCESS){
            order = DMPendingManager.getInstance().getOrderById(orderId);
            if(order != null){
                tvPendingPrice.setText(NumbUtils.displayDouble(order.getRequest_price(), digit));
                tvTakeProfitPrice.setText(order.getTake_profit() > 0 ? NumbUtils.displayDouble(order.getTake_profit(), digit) : getString(R.string.not_set));
                tvStopLossPrice.setText(order.getStop_loss() > 0 ? NumbUtils.displayDouble(order.getStop_loss(), digit) : getString(R.string.not_set));
            }
        }
    }

    @Override
    public void registerRxBus() {
        //实时价格变化
        Disposable mRealtimePriceRxBus = RxBus.getInstance().register("ProductRealTimePrice",
                RealtimePrice.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RealtimePrice>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull RealtimePrice realtimePrice) throws Exception {
                        // Only realtime events for this screen's symbol trigger a repaint; events
                        // for other symbols are ignored.
                        if (realtimePrice != null && realtimePrice.getSym() == mGroupSymbol.getId()) {
                            updatePrice();
                        }
                    }
                });
        bindSubscription(mRealtimePriceRxBus);

        Disposable lastPriceRxbus = RxBus.getInstance().register("LastPrice", ArrayList.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ArrayList data) throws Exception {
                        // Any LastPrice event repaints, since updatePrice reads the shared quote
                        // cache rather than this payload.
                        updatePrice();
                    }
                });
        bindSubscription(lastPriceRxbus);

        Disposable mCanceclOrderRxBus = RxBus.getInstance().register("OrderCancelRet", Integer.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Integer index) throws Exception {
                        // Any OrderCancelRet event closes the screen; its integer payload is not
                        // read.
                        dismissLoadingDialog();
                        finish();
                    }
                });
        bindSubscription(mCanceclOrderRxBus);
    }

    /**
     * The last price shown, compared with the next one to pick its colour; it starts at 0.0, so
     * the first positive quote paints red.
     */
    double nPrice;

    private void updatePrice(){
        // Reads DMManager's cached quote for the symbol; with no entry yet the method changes
        // nothing.
        QuotePrice data = DMManager.getInstance().quotePriceList.get(mGroupSymbol.getId());
        if(data != null){
            double newPrice;
            // Buy orders (direction 1) track the buy price, all others the sell price.
            if(order.getDirection() == 1){
                newPrice = data.getBuy_price();
            }else{
                newPrice = data.getSell_price();
            }
            tvLastPrice.setText(NumbUtils.displayDouble(newPrice, mGroupSymbol.getDigits()));
            // A rising price shows red and a falling one green; an unchanged price keeps the
            // previous colour.
            if (newPrice > nPrice) {
                tvLastPrice.setTextColor(AppColor.getRedColor());
            } else if(newPrice < nPrice){
                tvLastPrice.setTextColor(AppColor.getGreenColor());
            }
            nPrice = newPrice;
            // Width of the alert band: one price unit at the symbol's precision times pips_ratio
            // times MAX_NOTICE_PIP; e.g. 5 digits, ratio 10 and a limit of 5 give 0.00001 * 10 * 5
            // = 0.0005.
            double noticeDis = Math.pow(0.1, mGroupSymbol.getDigits()) * mGroupSymbol.getPips_ratio() * DMConfig.MAX_NOTICE_PIP;
            // Within that band of the pending price the label turns yellow, otherwise white; e.g.
            // a quote of 1.1003 against a pending 1.1000 is 0.0003 away and, with a 0.0005 band,
            // turns it yellow.
            if (Math.abs(nPrice - order.getRequest_price()) <= noticeDis) {
                tvPendingPrice.setBackgroundResource(R.color.notice_yellow);
            }else{
                tvPendingPrice.setBackgroundResource(R.color.white);
            }
        }
    }
}

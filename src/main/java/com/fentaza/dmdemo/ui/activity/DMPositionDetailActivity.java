/*
 * Shows one open position, found by the "positionId" extra in DMPositionManager's list, with live
 * close price and floating profit. Price events from RxBus refresh those lines. A
 * "PositionListRet" event re-reads the position and redraws it, or finishes the page when the
 * position is gone. Take-profit and stop-loss edits go through TakeStopDialog, which the
 * "PositionUpdateRet" handler dismisses. Closing sets the closing flag and calls
 * DMManager.closePosition. A "DealAddRet" deal of type 8 for the same symbol then opens the
 * close-result page and finishes, while a non-zero "PositionCloseRet" code ends the wait.
 */
package com.fentaza.dmdemo.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.manager.DMPositionManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.DealAdd;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.view.CustomDialog;
import com.fentaza.dmdemo.ui.view.TakeStopDialog;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 持仓详情："positionId" 的持仓与实时浮动盈亏；改止盈止损（TakeStopDialog）；市价平仓，成交
 * （"DealAddRet" type 8）到达后进平仓结果页并关闭本页。
 */
public class DMPositionDetailActivity extends DMBaseActivity {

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
    @BindView(R.id.tv_cur_price)
    TextView tvCurPrice;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.tv_take_profit)
    TextView tvTakeProfit;
    @BindView(R.id.tv_stop_loss)
    TextView tvStopLoss;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.tv_position_no)
    TextView tvPositionNo;

    /**
     * Kept so each refreshed list can be searched for the same position again.
     */
    private long positionId;
    /**
     * Replaced on each PositionListRet. Each TakeStopDialog receives the object current when it
     * opens.
     */
    private Position position;
    private GroupSymbol mGroupSymbol;
    /**
     * The last dialog opened. updatePrice keeps its current price in step while it shows.
     */
    private TakeStopDialog takeStopDialog;
    /** 已发出平仓请求，等成交。 */
    private boolean closing;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_position_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.position_detail));
        // A missing extra searches for id 0.
        positionId = getIntent().getLongExtra("positionId", 0);
        position = findPosition(positionId);
        if (position == null) {
            ToastUtils.showShort(R.string.position_not_exist);
            finish();
            return;
        }
        // The symbol comes from the position, not from an extra.
        mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(position.getSymbol());
        if (mGroupSymbol == null) {
            ToastUtils.showShort(R.string.symbol_error);
            finish();
            return;
        }
        tvSymbolName.setText(mGroupSymbol.getSimplified());
        tvShortName.setText(!TextUtils.isEmpty(mGroupSymbol.getCode()) ? mGroupSymbol.getCode() : mGroupSymbol.getShort_name());
        showPosition();
    }

    /**
     * Linear search by id over the manager's current list; returns null when the id is absent.
     */
    private static Position findPosition(long id) {
        for (Position p : DMPositionManager.getInstance().getPositions()) {
            if (p.getId() == id) {
                return p;
            }
        }
        return null;
    }

    private void showPosition() {
        int digits = mGroupSymbol.getDigits();
        // Direction 1 is buy; any other value is shown as sell.
        boolean buy = position.getDirection() == 1;
        tvDirection.setText(getString(R.string.direction_format, getString(buy ? R.string.buy : R.string.sell)));
        tvDirection.setTextColor(buy ? AppColor.getRedColor() : AppColor.getGreenColor());
        // Volume is held in units and shown in lots, e.g. 3000 units / contract size 100000 = 0.03
        // lots.
        tvVolume.setText(getString(R.string.volume_format,
                NumbUtils.displayDouble(position.getVolume() / mGroupSymbol.getContract_size()) + getString(R.string.hands)));
        tvOpenPrice.setText(getString(R.string.open_price_format, NumbUtils.displayDouble(position.getOpen_price(), digits)));
        // Zero or a negative value means not set, both here and for the stop loss.
        tvTakeProfit.setText(getString(R.string.detail_take_profit_format, position.getTake_profit() > 0
                ? NumbUtils.displayDouble(position.getTake_profit(), digits) : getString(R.string.not_set)));
        tvStopLoss.setText(getString(R.string.detail_stop_loss_format, position.getStop_loss() > 0
                ? NumbUtils.displayDouble(position.getStop_loss(), digits) : getString(R.string.not_set)));
        // 开仓时间为秒
        tvOpenTime.setText(getString(R.string.open_time_format, TimeUtils.getFormatTime2(position.getOpen_time() * 1000L)));
        tvPositionNo.setText(getString(R.string.position_no_format, String.valueOf(position.getId())));
        updatePrice();
    }

    /** 平仓价（买入看 bid，卖出看 ask）和 DMManager 按它算好的浮动盈亏。 */
    private void updatePrice() {
        // With no cached quote the price shows "--", but the profit line still shows
        // position.getProfit().
        double close = closePrice();
        tvCurPrice.setText(getString(R.string.cur_price_format,
                close > 0 ? NumbUtils.displayDouble(close, mGroupSymbol.getDigits()) : "--"));
        double profit = position.getProfit();
        tvProfit.setText(getString(R.string.floating_pl_format, (profit > 0 ? "+" : "")
                + NumbUtils.displayDouble(profit, 2) + " " + DMLoginManager.getInstance().getAccountCurrency()));
        // Positive profit is red; zero or negative is green.
        tvProfit.setTextColor(profit > 0 ? AppColor.getRedColor() : AppColor.getGreenColor());
        if (takeStopDialog != null && takeStopDialog.isShowing()) {
            takeStopDialog.setNowPrice();
        }
    }

    private double closePrice() {
        QuotePrice price = DMManager.getInstance().quotePriceList.get(position.getSymbol());
        if (price == null) {
            return 0;
        }
        // Returns 0 without a quote. A buy closes at the bid (sell_price), a sell at the ask
        // (buy_price).
        return position.getDirection() == 1 ? price.getSell_price() : price.getBuy_price();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes to last and realtime prices for this symbol on every resume, and does nothing
        // when loading failed.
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
                        // Ticks for other symbols are ignored.
                        if (position != null && mGroupSymbol != null && price.getSym() == position.getSymbol()) {
                            updatePrice();
                        }
                    }
                });
        bindSubscription(realtime);

        Disposable lastPrice = RxBus.getInstance().register("LastPrice", ArrayList.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(ArrayList list) throws Exception {
                        if (position != null && mGroupSymbol != null) {
                            updatePrice();
                        }
                    }
                });
        bindSubscription(lastPrice);

        // 列表刷新后重读持仓（止盈止损改过，或持仓已不在）
        Disposable positionList = RxBus.getInstance().register("PositionListRet", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Ignored during a close, so a list that no longer holds the position does
                        // not end the page before the deal result arrives.
                        if (mGroupSymbol == null || closing) {
                            return;
                        }
                        Position p = findPosition(positionId);
                        if (p == null) {
                            ToastUtils.showShort(R.string.position_not_exist);
                            finish();
                            return;
                        }
                        position = p;
                        showPosition();
                    }
                });
        bindSubscription(positionList);

        Disposable takeStop = RxBus.getInstance().register("PositionUpdateRet", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The loading dialog is dismissed for every update result; the success
                        // toast appears only if the take/stop dialog was still open.
                        dismissLoadingDialog();
                        if (takeStopDialog != null && takeStopDialog.isShowing()) {
                            takeStopDialog.dismiss();
                            ToastUtils.showShort(R.string.modify_success);
                        }
                    }
                });
        bindSubscription(takeStop);

        Disposable closeRet = RxBus.getInstance().register("PositionCloseRet", Integer.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer code) throws Exception {
                        // 成功时成交已先到（见 DealAddRet），这里只收失败
                        if (closing && code != 0) {
                            // A zero code is left to the DealAddRet handler, which opens the
                            // result page.
                            closing = false;
                            dismissLoadingDialog();
                        }
                    }
                });
        bindSubscription(closeRet);

        Disposable dealAdd = RxBus.getInstance().register("DealAddRet", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Deals that arrive while no close is pending are ignored.
                        if (!closing) {
                            return;
                        }
                        DealAdd deal = JsonUtils.fromJson(s, DealAdd.class);
                        // Matches on type 8 and the symbol only; the position id is not compared.
                        if (deal.getType() == 8 && deal.getSymbol() == position.getSymbol()) {
                            closing = false;
                            dismissLoadingDialog();
                            // The page finishes after opening the result page, so going back does
                            // not return to a closed position.
                            LinkUtils.linkToCloseResultActivity(DMPositionDetailActivity.this, deal);
                            finish();
                        }
                    }
                });
        bindSubscription(dealAdd);
    }

    @OnClick(R.id.ll_symbol_info)
    void goSymbolDetail() {
        LinkUtils.linkToSymbolDetailActivity(this, mGroupSymbol.getId());
    }

    @OnClick(R.id.tv_take_stop)
    void onTakeStop() {
        UmengUtils.event(this, "PositionDetail", mGroupSymbol.getMarket_name_en() + "_TakeStop");
        // Each click builds a new dialog with the current position, digits and close price.
        takeStopDialog = new TakeStopDialog.Builder(this)
                .setPosition(position)
                .setDigit(mGroupSymbol.getDigits())
                .setNowPrice(closePrice())
                .build();
        takeStopDialog.show();
    }

    @OnClick(R.id.tv_close)
    void onClosePosition() {
        UmengUtils.event(this, "PositionDetail", mGroupSymbol.getMarket_name_en() + "_Close");
        // Confirm is wired to the negative button and cancel to the positive one, which does
        // nothing.
        new CustomDialog.Builder(this).setTitles(getString(R.string.position_close))
                .setContent(getString(R.string.close_position_confirm))
                .setNegativeButton(getString(R.string.confirm), new CustomDialog.OnNegativeListener() {
                    @Override
                    public void onNegative() {
                        // Connection is checked before closing is set, so a refused attempt leaves
                        // the page idle.
                        if (QuoteClient.getInstance().status != QuoteClient.WsStatus.CONNECT_SUCCESS) {
                            ToastUtils.showShort(getString(R.string.net_error));
                            return;
                        }
                        // Set before sending, so the DealAddRet and PositionCloseRet handlers
                        // accept the replies.
                        closing = true;
                        showLoadingDialog();
                        DMManager.getInstance().closePosition(position.getId());
                    }
                }).setPositiveButton(getString(R.string.cancel), new CustomDialog.OnPositiveListener() {
                    @Override
                    public void onPositve() {
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // An open dialog is dismissed before the activity is destroyed, so its window is not left
        // attached.
        if (takeStopDialog != null && takeStopDialog.isShowing()) {
            takeStopDialog.dismiss();
        }
        super.onDestroy();
    }
}

/*
 * Lists open positions and binds each one from its SymbolPosition, reading the closing price from
 * DMManager.quotePriceList at bind time rather than storing it. Realtime pushes rebind only the
 * rows of the pushed symbol and profit updates rebind every row; neither changes the list, which
 * only updatePostions replaces. The take-stop action keeps the dialog it opens in takeStopDialog
 * so that later pushes can feed it the current price. A confirmed close shows a loading dialog,
 * which the first "PositionCloseRet" answer ends.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dm.websocket.bean.SymbolPosition;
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
 * Open positions with the live closing price and floating P/L, their take-profit / stop-loss,
 * and the take-stop (TakeStopDialog) and close-at-market actions. A row opens the position
 * detail.
 */
public class PositionAdapter extends RecyclerView.Adapter<PositionAdapter.PositionHolder> {

    /**
     * Replaced whole by updatePostions and never null afterwards; this class never changes it in
     * place.
     */
    private ArrayList<SymbolPosition> symbolPositions = new ArrayList<>();
    /** Must be a DMBaseActivity: TakeStopDialog casts its context to it. */
    private final Activity mActivity;
    /** The open take-stop dialog, if any; DMHoldFragment dismisses it on "PositionUpdateRet". */
    public TakeStopDialog takeStopDialog;
    /** One-shot wait for the answer to the last close. */
    private Disposable closeRxBus;

    /**
     * The activity is also the context for both dialogs and for the analytics events.
     */
    public PositionAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /** The passed list is kept by reference, not copied. */
    public void updatePostions(ArrayList<SymbolPosition> postions) {
        // A null list becomes an empty one, so the loops and getItemCount never meet null.
        this.symbolPositions = postions == null ? new ArrayList<SymbolPosition>() : postions;
        notifyDataSetChanged();
    }

    /**
     * Rebinds the rows of the pushed symbol (their price comes from DMManager.quotePriceList) and
     * feeds the open take-stop dialog when it shows that symbol.
     */
    public void updateRealTimePrice(RealtimePrice realtimePrice) {
        // Several positions can share a symbol, so every matching index is rebound, not just the
        // first.
        for (int i = 0; i < symbolPositions.size(); i++) {
            if (symbolPositions.get(i).getGroupSymbol().getId() == realtimePrice.getSym()) {
                notifyItemChanged(i);
            }
        }
        // Only a dialog that is showing the same symbol gets the price; a dismissed dialog stays
        // referenced but fails the isShowing check.
        if (takeStopDialog != null && takeStopDialog.isShowing() && takeStopDialog.position != null
                && takeStopDialog.position.getSymbol() == realtimePrice.getSym()) {
            takeStopDialog.setNowPrice();
        }
    }

    /** The profits changed ("totalProfitLoss"): rebinds every row. */
    public void updatePl() {
        // Profit is read from each Position at bind time, so rebinding every row is enough to show
        // new values.
        notifyItemRangeChanged(0, getItemCount());
    }

    @NonNull
    @Override
    public PositionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PositionHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_position_hold, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PositionHolder holder, int i) {
        // Everything below runs on each bind, click listeners included, so a recycled row acts on
        // the position it now shows.
        final SymbolPosition item = symbolPositions.get(i);
        final Position position = item.getPosition();
        final GroupSymbol groupSymbol = item.getGroupSymbol();
        final int digits = groupSymbol.getDigits();

        holder.tvName.setText(groupSymbol.getSimplified());
        holder.tvNameEn.setText(!TextUtils.isEmpty(groupSymbol.getCode()) ? groupSymbol.getCode() : groupSymbol.getShort_name());
        // Direction 1 is a buy and shows in red; any other value is a sell and shows in green.
        if (position.getDirection() == 1) {
            holder.tvDirection.setText(mActivity.getString(R.string.buy));
            holder.tvDirection.setTextColor(AppColor.getRedColor());
        } else {
            holder.tvDirection.setText(mActivity.getString(R.string.sell));
            holder.tvDirection.setTextColor(AppColor.getGreenColor());
        }
        // The volume is divided by the contract size: a volume of 200000 with a contract size of
        // 100000 shows 2 followed by the hands text.
        holder.tvVolume.setText(NumbUtils.displayDouble(position.getVolume() / groupSymbol.getContract_size()) + mActivity.getString(R.string.hands));
        holder.tvOpenPrice.setText(NumbUtils.displayDouble(position.getOpen_price(), digits));
        holder.tvOpenTime.setText(TimeUtils.getFormatTimeString(position.getOpen_time()));

        // a buy closes at the bid (sell_price), a sell at the ask (buy_price)
        final double closePrice = closePrice(position);
        // Without a quote closePrice gives 0, which shows as "--".
        holder.tvCurPrice.setText(closePrice > 0 ? NumbUtils.displayDouble(closePrice, digits) : "--");

        double profit = position.getProfit();
        // Only a positive profit gets a "+"; a loss shows in green and zero in the dark font.
        if (profit > 0) {
            holder.tvProfit.setText("+" + NumbUtils.displayDouble(profit, 2));
            holder.tvProfit.setTextColor(AppColor.getRedColor());
        } else if (profit < 0) {
            holder.tvProfit.setText(NumbUtils.displayDouble(profit, 2));
            holder.tvProfit.setTextColor(AppColor.getGreenColor());
        } else {
            holder.tvProfit.setText(NumbUtils.displayDouble(profit, 2));
            holder.tvProfit.setTextColor(mActivity.getResources().getColor(R.color.font_drak));
        }

        String notSet = mActivity.getString(R.string.not_set);
        // A take profit or stop loss of 0 or less counts as not set.
        holder.tvTakeProfit.setText(mActivity.getString(R.string.take_profit_format,
                position.getTake_profit() > 0 ? NumbUtils.displayDouble(position.getTake_profit(), digits) : notSet));
        holder.tvStopLoss.setText(mActivity.getString(R.string.stop_loss_format,
                position.getStop_loss() > 0 ? NumbUtils.displayDouble(position.getStop_loss(), digits) : notSet));

        holder.tvTakeStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(mActivity, "Trade", "Position_" + groupSymbol.getMarket_name_en() + "_TakeStop");
                // The current price is read again at click time instead of using the value from
                // bind time. The new dialog replaces any earlier reference, so realtime pushes
                // feed only the latest one.
                takeStopDialog = new TakeStopDialog.Builder(mActivity)
                        .setPosition(position)
                        .setDigit(digits)
                        .setNowPrice(closePrice(position))
                        .create();
                takeStopDialog.show();
            }
        });

        holder.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(mActivity, "Trade", "Position_" + groupSymbol.getMarket_name_en() + "_Close");
                // The confirm label sits on the negative button, and only its listener closes the
                // position; the positive button carries cancel and does nothing.
                new CustomDialog.Builder(mActivity).setTitles(mActivity.getString(R.string.position_close))
                        .setContent(mActivity.getString(R.string.position_close_confirm))
                        .setNegativeButton(mActivity.getString(R.string.confirm), new CustomDialog.OnNegativeListener() {
                            @Override
                            public void onNegative() {
                                closePosition(position);
                            }
                        }).setPositiveButton(mActivity.getString(R.string.cancel), new CustomDialog.OnPositiveListener() {
                    @Override
                    public void onPositve() {
                    }
                }).show();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(mActivity, "Trade", "Position_" + groupSymbol.getMarket_name_en() + "_PositionDetail");
                LinkUtils.linkToPositionDetailActivity(mActivity, position.getId());
            }
        });
    }

    /**
     * Sends the close at market. A fill comes as "DealAddRet" type 8 (DMHoldFragment opens the
     * result); the "PositionCloseRet" that follows in every case ends the loading dialog here, so
     * a refused close does not leave it up.
     */
    private void closePosition(Position position) {
        // Without a DMBaseActivity the close is still sent, just with no loading dialog.
        final DMBaseActivity baseActivity = mActivity instanceof DMBaseActivity ? (DMBaseActivity) mActivity : null;
        if (baseActivity != null) {
            baseActivity.showLoadingDialog();
        }
        // A wait still running from an earlier close is dropped, so only the latest close waits
        // for an answer.
        if (closeRxBus != null) {
            closeRxBus.dispose();
        }
        // The wait is registered before the request goes out, so the answer cannot arrive first.
        // take(1) ends it after the first answer whatever its code, and observeOn runs the dismiss
        // on the main thread.
        closeRxBus = RxBus.getInstance().register("PositionCloseRet", Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer code) throws Exception {
                        if (baseActivity != null) {
                            baseActivity.dismissLoadingDialog();
                        }
                    }
                });
        DMManager.getInstance().closePosition(position.getId());
    }

    @Override
    public int getItemCount() {
        return symbolPositions == null ? 0 : symbolPositions.size();
    }

    /** The price the position would close at now, 0 when no quote is known yet. */
    private static double closePrice(Position position) {
        // The map is keyed by symbol id; a symbol with no quote yet gives 0, which the row shows
        // as "--" and the dialog receives unchanged.
        QuotePrice quotePrice = DMManager.getInstance().quotePriceList.get(position.getSymbol());
        if (quotePrice == null) {
            return 0;
        }
        // A buy is closed by selling, so it uses sell_price; a sell uses buy_price.
        return position.getDirection() == 1 ? quotePrice.getSell_price() : quotePrice.getBuy_price();
    }

    /**
     * Holds the row's views, found once when the row is created.
     */
    static class PositionHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvNameEn;
        TextView tvDirection;
        TextView tvVolume;
        TextView tvProfit;
        TextView tvOpenPrice;
        TextView tvCurPrice;
        TextView tvOpenTime;
        TextView tvTakeProfit;
        TextView tvStopLoss;
        TextView tvTakeStop;
        TextView tvClose;

        PositionHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_symbol_name);
            tvNameEn = itemView.findViewById(R.id.tv_name_en);
            tvDirection = itemView.findViewById(R.id.tv_direction);
            tvVolume = itemView.findViewById(R.id.tv_volume);
            tvProfit = itemView.findViewById(R.id.tv_profit);
            tvOpenPrice = itemView.findViewById(R.id.tv_open_price);
            tvCurPrice = itemView.findViewById(R.id.tv_cur_price);
            tvOpenTime = itemView.findViewById(R.id.tv_open_time);
            tvTakeProfit = itemView.findViewById(R.id.tv_take_profit);
            tvStopLoss = itemView.findViewById(R.id.tv_stop_loss);
            tvTakeStop = itemView.findViewById(R.id.tv_take_stop);
            tvClose = itemView.findViewById(R.id.tv_close);
        }
    }
}

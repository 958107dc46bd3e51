/*
 * Shows closed trade deals as a list. updateDeals swaps in a new list and rebinds all rows. Each
 * row combines the deal's figures with its symbol's display data. Direction, net profit, prices
 * and fees are formatted per row, colours come from AppColor, and fee and profit labels carry the
 * logged-in account currency from DMLoginManager. A tap logs an analytics event through UmengUtils
 * and then opens the deal detail screen by deal id.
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

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dm.websocket.bean.SymbolDeal;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import java.util.ArrayList;

public class DealAdapter extends RecyclerView.Adapter<DealAdapter.DealHolder> {
    private ArrayList<SymbolDeal> symbolDealsList = new ArrayList<>();

    private Activity mActivity;

    public DealAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Stores the given list by reference; a null list makes getItemCount report 0.
     */
    public void updateDeals(ArrayList<SymbolDeal> list) {
        symbolDealsList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DealHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DealHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_deal, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DealHolder holder, int i) {
        SymbolDeal item = symbolDealsList.get(i);
        holder.tvName.setText(item.getSymbolItem().getSimplified());
        // The symbol code is the preferred secondary name; an empty or null code falls back to the
        // short name.
        if (!TextUtils.isEmpty(item.getSymbolItem().getCode())){
            holder.tvNameEn.setText(item.getSymbolItem().getCode());
        }else {
            holder.tvNameEn.setText(item.getSymbolItem().getShort_name());
        }
        // Any direction other than "BUY" (case ignored) is shown as sell.
        String dirStr = item.getDeal().getOpenDirection().equalsIgnoreCase("BUY") ? mActivity.getString(R.string.buy) : mActivity.getString(R.string.sell);
        // Buy is drawn in the red colour and sell in green, the same pairing used for profit and
        // loss below.
        if (item.getDeal().getOpenDirection().equalsIgnoreCase("BUY")) {
            holder.tvAction.setTextColor(AppColor.getRedColor());
        } else {
            holder.tvAction.setTextColor(AppColor.getGreenColor());
        }
        holder.tvAction.setText(dirStr);
        holder.tvVolume.setText(NumbUtils.displayDouble(item.getDeal().getTradeVolume()) + mActivity.getString(R.string.hands));
        // The net result adds profit, commission and swap. For example, profit 10, commission -2
        // and swap -0.5 give 7.5, shown as "+7.50" in red.
        double profits = item.getDeal().getProfit() + item.getDeal().getCommission() + item.getDeal().getSwap();
        if (profits > 0) {
            holder.tvProfitLoss.setText("+" + NumbUtils.displayDouble(profits, 2));
            holder.tvProfitLoss.setTextColor(AppColor.getRedColor());
        } else {
            holder.tvProfitLoss.setText(NumbUtils.displayDouble(profits, 2));
            holder.tvProfitLoss.setTextColor(AppColor.getGreenColor());
        }
        holder.tvDealTime.setText(TimeUtils.getFormatTime2(item.getDeal().getTradeTime()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name embeds the symbol's English market name between "Close_" and
                // "_DealDetail".
                UmengUtils.event(mActivity, "Trade", "Close_" + item.getSymbolItem().getMarket_name_en() + "_DealDetail");
                LinkUtils.linkToDealDetailActivity(mActivity, item.getDeal().getDealId());
            }
        });
        // Open and close prices use the symbol's own number of decimal digits, while swap,
        // commission and net profit are always formatted with 2.
        int digit = item.getSymbolItem().getDigits();
        holder.tvOpenPrice.setText(NumbUtils.displayDouble(item.getDeal().getOpenPrice(), digit));
        holder.tvClosePirce.setText(NumbUtils.displayDouble(item.getDeal().getTradePrice(), digit));
        String accountCurrency = DMLoginManager.getInstance().getAccountCurrency();
        holder.tvSwap.setText(NumbUtils.displayDouble(item.getDeal().getSwap(), 2) + " " + accountCurrency);
        holder.tvCommission.setText(NumbUtils.displayDouble(item.getDeal().getCommission(), 2) + " " + accountCurrency);
        // The title resource contains a "$" placeholder, which is replaced with the account
        // currency on every bind.
        holder.tvProfitLossTitle.setText(mActivity.getString(R.string.postion_net_profits).replace("$", accountCurrency));
    }

    @Override
    public int getItemCount() {
        return symbolDealsList == null ? 0 : symbolDealsList.size();
    }

    class DealHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvNameEn;
        TextView tvAction;
        TextView tvVolume;
        TextView tvProfitLoss;
        TextView tvDealTime;
        TextView tvSwap;
        TextView tvCommission;
        TextView tvOpenPrice;
        TextView tvClosePirce;
        TextView tvProfitLossTitle;
        public DealHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_symbol_name);
            tvNameEn = itemView.findViewById(R.id.tv_short_name);
            tvAction = itemView.findViewById(R.id.tv_action);
            tvVolume = itemView.findViewById(R.id.tv_volume);
            tvProfitLoss = itemView.findViewById(R.id.tv_profit_loss);
            tvDealTime = itemView.findViewById(R.id.tv_deal_time);
            tvSwap = itemView.findViewById(R.id.tv_swap);
            tvCommission = itemView.findViewById(R.id.tv_commission);
            tvOpenPrice = itemView.findViewById(R.id.tv_open_price);
            tvClosePirce = itemView.findViewById(R.id.tv_close_price);
            tvProfitLossTitle=itemView.findViewById(R.id.tv_profit_loss_title);
        }
    }
}

/*
 * Lists pending orders, one row each, showing the symbol names, the direction, the volume in
 * hands, the requested price, the validity and the live price. updatePostions() replaces the data,
 * and updateRealTimePrice() rebinds only the rows whose symbol matches an incoming price. Each
 * bind reads the current quote from DMManager's quotePriceList and compares it with the lastPrice
 * stored on the SymbolOrder at the previous bind to choose the price colour, then saves the new
 * price. Buttons on each row open the edit screen, confirm and send a cancel, open the order
 * detail, or open the symbol detail.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dm.websocket.bean.SymbolOrder;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.view.CustomDialog;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class PendingAdapter extends RecyclerView.Adapter<PendingAdapter.PendingHolder> {

    private ArrayList<SymbolOrder> symbolOrdersList = new ArrayList<>();
    private DMMainActivity mActivity;
    public int showChartIndex = -1;//显示趋势图的index
    public Disposable uptrendRxbus;


    /**
     * The cast means the hosting activity must be a DMMainActivity; the cancel flow later calls
     * its showLoadingDialog().
     */
    public PendingAdapter(Activity activity) {
        this.mActivity = (DMMainActivity) activity;
    }

    /**
     * Stores the caller's list by reference and redraws every row; a null list gives zero items
     * through getItemCount().
     */
    public void updatePostions(ArrayList<SymbolOrder> orders) {
        this.symbolOrdersList = orders;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PendingHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PendingHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_pending, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PendingHolder orderHolder, int i) {
        final SymbolOrder item = symbolOrdersList.get(i);
        final GroupSymbol groupSymbol = item.getGroupSymbol();
        double digits = groupSymbol.getDigits();

        orderHolder.tvName.setText(groupSymbol.getSimplified());
        if (!TextUtils.isEmpty(groupSymbol.getCode())) {
            orderHolder.tvNameEn.setText(groupSymbol.getCode());
        } else {
            orderHolder.tvNameEn.setText(groupSymbol.getShort_name());
        }

        // Direction 1 is shown as a buy in red, and any other value as a sell in green.
        if (item.getOrder().getDirection() == 1) {
            orderHolder.tvDirection.setText(mActivity.getString(R.string.buy));
            orderHolder.tvDirection.setTextColor(AppColor.getRedColor());
        } else {
            orderHolder.tvDirection.setText(mActivity.getString(R.string.sell));
            orderHolder.tvDirection.setTextColor(AppColor.getGreenColor());
        }
        // Converts raw volume into hands by dividing by the contract size, for example 200 / 100
        // gives 2 followed by the hands label.
        orderHolder.tvVolume.setText(NumbUtils.displayDouble(item.getOrder().getRequest_volume() / groupSymbol.getContract_size())+mActivity.getString(R.string.hands));
        orderHolder.tvOpenPrice.setText(NumbUtils.displayDouble(item.getOrder().getRequest_price(), digits));
        // Expire types 1 to 4 map to day, week, specified time and always; any other value keeps
        // "--".
        String validity = "--";
        switch (item.getOrder().getExpireType()){
            case 1:
                validity = mActivity.getString(R.string.day_avariable1);
                break;
            case 2:
                validity = mActivity.getString(R.string.week_avariable1);
                break;
            case 3:
                validity = mActivity.getString(R.string.specify_time);
                break;
            case 4:
                validity = mActivity.getString(R.string.always_avariable);
                break;
            default:
                break;
        }
        orderHolder.tvDateValidity.setText(validity);

        //委托单显示实时价
        QuotePrice quotePrice = DMManager.getInstance().quotePriceList.get(groupSymbol.getId());
        if(quotePrice!=null){
            // Buy orders (direction 1) follow the quote's buy price and other orders follow its
            // sell price; with no quote for this symbol, the last price, its colour and the
            // highlight are left as they were.
            double lastprice  = item.getOrder().getDirection() == 1?quotePrice.getBuy_price():quotePrice.getSell_price();
            orderHolder.tvLastPrice.setText(NumbUtils.displayDouble(lastprice, digits));
            // Red when the price rose since the last bind, green when it fell; an equal price
            // leaves the current colour unchanged.
            if (lastprice > item.getLastPrice()) {
                orderHolder.tvLastPrice.setTextColor(AppColor.getRedColor());
            } else if (lastprice < item.getLastPrice()) {
                orderHolder.tvLastPrice.setTextColor(AppColor.getGreenColor());
            }
            // Must come after the comparison, since it becomes the reference for the next bind.
            item.setLastPrice(lastprice);
            //委托点位小于最小点位时,显示黄色背景
            double showDistance = Math.pow(0.1, item.getGroupSymbol().getDigits()) * item.getGroupSymbol().getPips_ratio() * DMConfig.MAX_NOTICE_PIP;
            // The requested price is highlighted while the live price is within that distance in
            // either direction.
            if (Math.abs(lastprice - item.getOrder().getRequest_price()) <= showDistance) {
                orderHolder.tvOpenPrice.setBackgroundResource(R.color.notice_yellow);
            } else {
                orderHolder.tvOpenPrice.setBackgroundResource(R.color.white);
            }
        }

        orderHolder.tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkUtils.linkToUpdatePengdingActivity(mActivity, item.getOrder().getId());
            }
        });

        orderHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(mActivity,"Trade", "Pending_"+item.getGroupSymbol().getMarket_name_en()+"_Cancel");
                // The button wired to the negative listener carries the confirm label and performs
                // the cancel; the positive one, labelled cancel, only closes the dialog.
                new CustomDialog.Builder(mActivity).setTitles(mActivity.getString(R.string.cancel_order)).setContent(mActivity.getString(R.string.cancel_order_confirm))
                        .setNegativeButton(mActivity.getString(R.string.confirm), new CustomDialog.OnNegativeListener() {
                            @Override
                            public void onNegative() {
                                // Shows the loading dialog before the cancel request, which is
                                // sent by order id.
                                mActivity.showLoadingDialog();
                                DMManager.getInstance().cancelOrder(item.getOrder().getId());
                            }
                        }).setPositiveButton(mActivity.getString(R.string.cancel), new CustomDialog.OnPositiveListener() {
                    @Override
                    public void onPositve() {
                    }
                }).show();
            }
        });

        // A tap on the row body opens the pending-order detail for this order id.
        orderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(mActivity,"Trade", "Pending_"+item.getGroupSymbol().getMarket_name_en()+"_PendingDetail");
                LinkUtils.linkToPengdingDetailActivity(mActivity, item.getOrder().getId());
            }
        });

        // The thumbnail opens the symbol's detail, not the order's.
        orderHolder.ivChartThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//跳转到对应产品的详情
                UmengUtils.event(mActivity,"Trade", "Pending_"+item.getGroupSymbol().getMarket_name_en()+"_Info");
                LinkUtils.linkToSymbolDetailActivity(mActivity, groupSymbol.getId());
            }
        });
    }



    @Override
    public int getItemCount() {
        return symbolOrdersList == null ? 0 : symbolOrdersList.size();
    }


    /**
     * Compares every row's symbol id with the price's sym and rebinds each match, so rows sharing
     * a symbol all refresh; the rebind reads quotePriceList again rather than using
     * realtimePrice's values.
     */
    public void updateRealTimePrice(RealtimePrice realtimePrice) {
        for (int i = 0; i < symbolOrdersList.size(); i++) {
            if (symbolOrdersList.get(i).getGroupSymbol().getId() == realtimePrice.getSym()) {
                notifyItemChanged(i);
            }
        }

    }

    class PendingHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvNameEn;
        TextView tvDirection;
        TextView tvVolume;
        TextView tvOpenPrice;
        TextView tvLastPrice;
        TextView tvUpdate;
        ImageView ivChartThumb;
        TextView tvCancel;
        TextView tvDateValidity;

        /**
         * Looks up every child view of item_pending once, so binding does not search the layout
         * again.
         */
        public PendingHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_symbol_name);
            tvNameEn = itemView.findViewById(R.id.tv_name_en);
            tvDirection = itemView.findViewById(R.id.tv_direction);
            tvVolume = itemView.findViewById(R.id.tv_volume);
            tvOpenPrice = itemView.findViewById(R.id.tv_open_price);
            tvLastPrice = itemView.findViewById(R.id.tv_last_price);
            tvUpdate = itemView.findViewById(R.id.tv_update);
            ivChartThumb = itemView.findViewById(R.id.iv_chart_thumb);
            tvCancel = itemView.findViewById(R.id.tv_cancel);
            tvDateValidity = itemView.findViewById(R.id.tv_date_validity);
        }

    }
}

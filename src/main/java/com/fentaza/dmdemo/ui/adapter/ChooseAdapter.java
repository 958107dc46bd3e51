/*
 * Shows a list of symbols as rows and keeps two lists over the same QuoteItem objects: mItems in
 * the given order, and mShowItems in the shown order, which updateSort rebuilds from mItems.
 * Prices from DMQuoteManager are written into mShowItems, so mItems sees them too because the
 * objects are shared. A LastPrice batch re-sorts the rows when a rise or fall sort is active,
 * while a realtime push only changes values. Binding also sets the hold tag from the account's
 * positions.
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
import com.fentaza.dm.manager.DMPositionManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.LastPrice;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.QuoteItem;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMQuoteManager;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.utils.LinkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Rows of a symbol list (watchlist or one tag) with the current price, the day's change in
 * percent, and the change by price or by points in a coloured box. DMChooseFragment sets
 * sortType and rfShowType and then calls updateSort / notifyDataSetChanged.
 */
public class ChooseAdapter extends RecyclerView.Adapter<ChooseAdapter.ChooseHolder> {

    /**
     * Any sortType other than 102 or 103 leaves the rows in list order.
     */
    public static final int SORT_DEFAULT = 101;
    public static final int SORT_RISE = 102;
    public static final int SORT_FALL = 103;
    /**
     * onBindViewHolder tests only for SHOW_POINT, so any other rfShowType value shows the change
     * in price.
     */
    public static final int SHOW_POINT = 201;
    public static final int SHOW_PRICE = 202;

    /** 101 list order, 102 by change percent high to low, 103 low to high. */
    public int sortType = SORT_DEFAULT;
    /** 201 change in points, anything else change in price. */
    public int rfShowType = SHOW_PRICE;

    private final Activity mActivity;
    /** The symbols in list order. */
    private ArrayList<QuoteItem> mItems = new ArrayList<>();
    /** The same items in the order shown; price updates index this list. */
    private ArrayList<QuoteItem> mShowItems = new ArrayList<>();

    /**
     * mShowItems starts unsorted, in list order; a caller that sets another sortType must then
     * call updateSort.
     */
    public ChooseAdapter(Activity activity, ArrayList<GroupSymbol> symbols) {
        this.mActivity = activity;
        setSymbols(symbols);
        mShowItems = new ArrayList<>(mItems);
    }

    /** Replaces the symbols; symbols already listed keep their prices. */
    public void updateSymbols(ArrayList<GroupSymbol> symbols) {
        // setSymbols only rebuilds mItems; updateSort copies it into mShowItems and notifies,
        // which is what makes the rows show the new list.
        setSymbols(symbols);
        updateSort();
    }

    /**
     * Items are matched by symbol id, so a symbol that is in both lists keeps its QuoteItem and
     * its prices. Example: old ids 7 and 9 with new ids 9 and 12 give the old item for 9 and a
     * fresh item with no price for 12. A null list empties the adapter.
     */
    private void setSymbols(ArrayList<GroupSymbol> symbols) {
        Map<Long, QuoteItem> old = new HashMap<>();
        for (QuoteItem item : mItems) {
            old.put(item.getGroupSymbol().getId(), item);
        }
        ArrayList<QuoteItem> items = new ArrayList<>();
        if (symbols != null) {
            for (GroupSymbol symbol : symbols) {
                QuoteItem item = old.get(symbol.getId());
                items.add(item != null ? item : new QuoteItem(symbol));
            }
        }
        mItems = items;
    }

    /** Re-sorts the shown rows by sortType. Rows without a day's base go last. */
    public void updateSort() {
        // Sorting works on a copy, so mItems keeps list order for a later SORT_DEFAULT.
        ArrayList<QuoteItem> show = new ArrayList<>(mItems);
        if (sortType == SORT_RISE || sortType == SORT_FALL) {
            // Rows with a day's base come first in either direction and are ordered by change
            // percent among themselves. Example: rows at +1.2%, at -0.5% and one without a base
            // give +1.2%, -0.5%, then the row without a base under SORT_RISE, and -0.5%, +1.2%,
            // then the same last row under SORT_FALL. Collections.sort is stable, so rows with
            // equal percents keep list order.
            Collections.sort(show, new Comparator<QuoteItem>() {
                @Override
                public int compare(QuoteItem t1, QuoteItem t2) {
                    boolean b1 = hasBase(t1);
                    boolean b2 = hasBase(t2);
                    if (b1 != b2) {
                        return b1 ? -1 : 1;
                    }
                    if (sortType == SORT_RISE) {
                        return Double.compare(t2.getChangePercent(), t1.getChangePercent());
                    }
                    return Double.compare(t1.getChangePercent(), t2.getChangePercent());
                }
            });
        }
        mShowItems = show;
        notifyDataSetChanged();
    }

    /** A "LastPrice" batch (ArrayList of LastPrice): sets the prices and the day's base. */
    @SuppressWarnings("unchecked")
    public void updateQuotePrice(ArrayList lastPrices) {
        // mShowItems holds the same objects as mItems, so both lists see the new values; the
        // untyped batch is cast without a check.
        DMQuoteManager.getInstance().ReplaceLastPrice(this, mShowItems, (ArrayList<LastPrice>) lastPrices);
        // The change percents may have moved, so an active sort is redone; in list order no row
        // needs to move.
        if (sortType != SORT_DEFAULT) {
            updateSort();
        }
    }

    /** A realtime push: updates the rows of that symbol only (no re-sort, rows stay put). */
    public void updateRealtimePrice(RealtimePrice realtimePrice) {
        DMQuoteManager.getInstance().replaceRealtimePrice(this, mShowItems, realtimePrice);
    }

    @NonNull
    @Override
    public ChooseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChooseHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_choose_symbol, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseHolder holder, int position) {
        QuoteItem item = mShowItems.get(position);
        final GroupSymbol symbol = item.getGroupSymbol();
        int digits = symbol.getDigits();

        holder.tvName.setText(symbol.getSimplified());
        holder.tvNameEn.setText(!TextUtils.isEmpty(symbol.getCode()) ? symbol.getCode() : symbol.getShort_name());
        // isHeld scans every position on each bind and returns false for a guest.
        holder.tvHoldTag.setVisibility(isHeld(symbol.getId()) ? View.VISIBLE : View.GONE);

        // A rise shows in red and a fall in green; a rise status of zero, or no price at all, uses
        // the dark font.
        if (!item.isHasPrice()) {
            holder.tvCurPrice.setText("--");
            holder.tvCurPrice.setTextColor(mActivity.getResources().getColor(R.color.font_drak));
        } else {
            holder.tvCurPrice.setText(NumbUtils.displayDouble(item.getCurPrice(), digits));
            if (item.getCurRiseStatus() > 0) {
                holder.tvCurPrice.setTextColor(AppColor.getRedColor());
            } else if (item.getCurRiseStatus() < 0) {
                holder.tvCurPrice.setTextColor(AppColor.getGreenColor());
            } else {
                holder.tvCurPrice.setTextColor(mActivity.getResources().getColor(R.color.font_drak));
            }
        }

        if (!hasBase(item)) {
            // no day's base yet (no LastPrice answer): the change is unknown
            holder.tvChangePercent.setText("--");
            holder.tvChangePercent.setTextColor(mActivity.getResources().getColor(R.color.font_hint));
            holder.tvRiseFall.setText("--");
            holder.tvRiseFall.setBackgroundResource(R.drawable.bg_corners_flat_3dp);
        } else {
            double amount = item.getChangeAmount();
            // Only a positive amount gets a "+", and the percent takes the same prefix. The
            // percent is a fraction scaled by 100, so 0.0123 shows as "+1.23%".
            String sign = amount > 0 ? "+" : "";
            holder.tvChangePercent.setText(sign + NumbUtils.displayDouble(item.getChangePercent() * 100, 2) + "%");
            // Points are shown with one decimal, while prices use the symbol's own digits.
            if (rfShowType == SHOW_POINT) {
                holder.tvRiseFall.setText(sign + NumbUtils.displayDouble(toPoints(symbol, amount), 1));
            } else {
                holder.tvRiseFall.setText(sign + NumbUtils.displayDouble(amount, digits));
            }
            if (amount > 0) {
                holder.tvChangePercent.setTextColor(AppColor.getRedColor());
                holder.tvRiseFall.setBackgroundResource(AppColor.getRedMarketBg());
            } else if (amount < 0) {
                holder.tvChangePercent.setTextColor(AppColor.getGreenColor());
                holder.tvRiseFall.setBackgroundResource(AppColor.getGreenMarketBg());
            } else {
                holder.tvChangePercent.setTextColor(mActivity.getResources().getColor(R.color.font_hint));
                holder.tvRiseFall.setBackgroundResource(R.drawable.bg_corners_flat_3dp);
            }
        }

        // The listener is set on every bind so that a recycled row opens the symbol it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkUtils.linkToSymbolDetailActivity(mActivity, symbol.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mShowItems.size();
    }

    /**
     * A row needs both a price and a positive last price; rows that fail this show "--" and go
     * last in a sort.
     */
    private static boolean hasBase(QuoteItem item) {
        return item.isHasPrice() && item.getLastPrice() > 0;
    }

    /** A price difference in points: one point is 10^-digits * pips_ratio. */
    private static double toPoints(GroupSymbol symbol, double amount) {
        // Example: 5 digits and a pips_ratio of 10 give 0.00001 times 10, which is 0.0001, so an
        // amount of 0.0023 shows as 23.0. When the point comes out as zero, as with a pips_ratio
        // of 0, the amount is returned unchanged.
        double pip = Math.pow(0.1, symbol.getDigits()) * symbol.getPips_ratio();
        return pip > 0 ? amount / pip : amount;
    }

    /** Whether the account holds a position on the symbol (rows are rebound on "PositionListRet"). */
    private static boolean isHeld(long symbolId) {
        if (DMLoginManager.getInstance().hasGuest()) {
            return false;
        }
        // The match is on symbol id only, and one position on the symbol is enough.
        for (Position position : DMPositionManager.getInstance().getPositions()) {
            if (position.getSymbol() == symbolId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the row's views once, when the row is created, so binding does not repeat the
     * lookups.
     */
    static class ChooseHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvNameEn;
        TextView tvHoldTag;
        TextView tvCurPrice;
        TextView tvChangePercent;
        TextView tvRiseFall;

        ChooseHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_symbol_name);
            tvNameEn = itemView.findViewById(R.id.tv_name_en);
            tvHoldTag = itemView.findViewById(R.id.tv_hold_tag);
            tvCurPrice = itemView.findViewById(R.id.tv_cur_price);
            tvChangePercent = itemView.findViewById(R.id.tv_change_percent);
            tvRiseFall = itemView.findViewById(R.id.tv_rise_fall);
        }
    }
}

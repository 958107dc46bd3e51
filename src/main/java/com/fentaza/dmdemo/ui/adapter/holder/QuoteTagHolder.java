package com.fentaza.dmdemo.ui.adapter.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.LastPrice;
import com.fentaza.dm.websocket.bean.ProductCategory;
import com.fentaza.dm.websocket.bean.QuoteItem;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMQuoteManager;
import com.fentaza.dmdemo.utils.LinkUtils;

import java.util.ArrayList;

/**
 * One tag of a market page as a row of the page's list: the tag title, "more" (the whole tag on
 * DMQuoteMoreActivity) and its first symbols in an inner list. The two row styles are
 * QuoteType1Holder and QuoteType2Holder; DMQuoteManager feeds prices to the holders on screen.
 */
public abstract class QuoteTagHolder extends RecyclerView.ViewHolder {

    protected final Activity mActivity;
    private final TextView tvTitle;
    private final TextView tvMore;
    private final RowAdapter adapter;
    private final int maxRows;
    private ProductCategory.Tags mTag;
    /** The symbols shown, at most maxRows. */
    protected final ArrayList<QuoteItem> items = new ArrayList<>();

    protected QuoteTagHolder(Activity activity, ViewGroup parent, int rowLayout, int maxRows,
                             RecyclerView.LayoutManager layoutManager) {
        super(LayoutInflater.from(activity).inflate(R.layout.item_quote_tag, parent, false));
        this.mActivity = activity;
        this.maxRows = maxRows;
        tvTitle = itemView.findViewById(R.id.tv_tag_title);
        tvMore = itemView.findViewById(R.id.tv_more);
        RecyclerView recycler = itemView.findViewById(R.id.recycler_tag);
        recycler.setLayoutManager(layoutManager);
        recycler.setNestedScrollingEnabled(false);
        recycler.setItemAnimator(null);
        adapter = new RowAdapter(rowLayout);
        recycler.setAdapter(adapter);
    }

    /** Shows a tag. The same tag again keeps the prices it has; a new one starts from the cache. */
    public void bind(final ProductCategory.Tags tag) {
        if (tag != mTag) {
            mTag = tag;
            items.clear();
            ArrayList<GroupSymbol> symbols = tag.getGroup_symbol_list();
            if (symbols != null) {
                for (int i = 0; i < symbols.size() && i < maxRows; i++) {
                    items.add(fromCache(symbols.get(i)));
                }
            }
        }
        tvTitle.setText(tag.getTitle());
        int total = tag.getGroup_symbol_list() == null ? 0 : tag.getGroup_symbol_list().size();
        tvMore.setVisibility(total > items.size() ? View.VISIBLE : View.GONE);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkUtils.linkToQuoteMoreActivity(mActivity, tag.getTitle(), moreList());
            }
        });
        adapter.notifyDataSetChanged();
    }

    public void updateRealtimePrice(RealtimePrice realtimePrice) {
        DMQuoteManager.getInstance().replaceRealtimePrice(adapter, items, realtimePrice);
    }

    public void updateLastPrice(ArrayList<LastPrice> lastPrice) {
        DMQuoteManager.getInstance().ReplaceLastPrice(adapter, items, lastPrice);
    }

    /** Fills one row view of the inner list. */
    protected abstract void bindRow(View row, QuoteItem item);

    /** Every symbol of the tag; the shown ones keep their prices. */
    private ArrayList<QuoteItem> moreList() {
        ArrayList<QuoteItem> list = new ArrayList<>(items);
        ArrayList<GroupSymbol> symbols = mTag == null ? null : mTag.getGroup_symbol_list();
        if (symbols != null) {
            for (int i = items.size(); i < symbols.size(); i++) {
                list.add(fromCache(symbols.get(i)));
            }
        }
        return list;
    }

    /** A row with the last known quote; the day's change stays unknown until a LastPrice. */
    private static QuoteItem fromCache(GroupSymbol symbol) {
        QuoteItem item = new QuoteItem(symbol);
        QuotePrice price = DMManager.getInstance().quotePriceList.get(symbol.getId());
        if (price != null) {
            item.setBuyPrice(price.getBuy_price());
            item.setSellPrice(price.getSell_price());
            item.setCurPrice(price.getCur_price());
            item.setHasPrice(true);
        }
        return item;
    }

    /** The day's base is known (a LastPrice arrived), so the change can be shown. */
    protected static boolean hasBase(QuoteItem item) {
        return item.isHasPrice() && item.getLastPrice() > 0;
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int rowLayout;

        RowAdapter(int rowLayout) {
            this.rowLayout = rowLayout;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(mActivity).inflate(rowLayout, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindRow(holder.itemView, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

/*
 * Applies incoming quote prices to quote lists shown in RecyclerViews. The flat-list methods write
 * prices into the QuoteItem rows and then notify the adapter. The "Sub" methods instead find the
 * visible row holder for each of a category's first five tags and pass the price on to it.
 * ReplaceLastPrice stores each symbol's previous-day price as lastPrice, and replaceRealtimePrice
 * computes its change figures against that stored value. The list and adapter are owned by the
 * caller and changed in place.
 */
package com.fentaza.dmdemo.manager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.LastPrice;
import com.fentaza.dm.websocket.bean.ProductCategory;
import com.fentaza.dm.websocket.bean.QuoteItem;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.ui.adapter.holder.QuoteType1Holder;
import com.fentaza.dmdemo.ui.adapter.holder.QuoteType2Holder;

import java.util.ArrayList;

public class DMQuoteManager {
    private static DMQuoteManager mInstance = null;

    /**
     * Created lazily on the first call and synchronized on the class, so there is only ever one
     * instance.
     */
    public synchronized static DMQuoteManager getInstance() {
        if (mInstance == null) {
            mInstance = new DMQuoteManager();
        }
        return mInstance;
    }

    /**
     * Every row whose symbol id equals the tick's sym is updated, so duplicate rows each get the
     * new price. Rows are matched by id only, and a null tick or null list is ignored.
     */
    public void replaceRealtimePrice(RecyclerView.Adapter mAdapter, ArrayList<QuoteItem> listQuoteBean, RealtimePrice item) {
        if (item != null && listQuoteBean != null) {
            for (int i = 0; i < listQuoteBean.size(); i++) {
                if (listQuoteBean.get(i).getGroupSymbol().getId() == item.getSym()) {
                    listQuoteBean.get(i).setSellRiseStatus(item.getB1());
                    listQuoteBean.get(i).setBuyRiseStatus(item.getA1());
                    listQuoteBean.get(i).setCurRiseStatus(item.getCur());

                    listQuoteBean.get(i).setBuyPrice(item.getA1());
                    listQuoteBean.get(i).setSellPrice(item.getB1());
                    listQuoteBean.get(i).setCurPrice(item.getCur());
                    // Change is measured against the lastPrice already stored on the row, which
                    // ReplaceLastPrice fills in from the previous-day price.
                    listQuoteBean.get(i).setChangeAmount(item.getCur() - listQuoteBean.get(i).getLastPrice());
                    listQuoteBean.get(i).setHasPrice(true);
                    // The percentage is a fraction, not a value times 100. For example, lastPrice
                    // 100 and cur 102 give an amount of 2 and a percent of 0.02. A lastPrice of
                    // zero or below leaves the percent at 0 and avoids dividing by zero.
                    double changePercent = 0;
                    if (listQuoteBean.get(i).getLastPrice() > 0) {
                        changePercent = (item.getCur() - listQuoteBean.get(i).getLastPrice()) / listQuoteBean.get(i).getLastPrice();
                    }
                    listQuoteBean.get(i).setChangePercent(changePercent);

                    // Only the changed row is redrawn. There is one notify call for each matching
                    // row.
                    mAdapter.notifyItemChanged(i);
                }

            }
        }
    }

    /**
     * Only the first five tags are checked. Tag i is the list's row at adapter position i, found
     * by findViewByPosition, which returns null for a row that is not laid out; that case is
     * skipped.
     */
    public void replaceSubRealtimePrice(RecyclerView recyclerView, ProductCategory item, RealtimePrice realtimePrice) {
        for (int i = 0; i < item.getTagsList().size(); i++) {
            //只取前面5个
            if (i < 5) {
                ArrayList<GroupSymbol> list = item.getTagsList().get(i).getGroup_symbol_list();
                for (int j = 0; j < list.size(); j++) {
                    // Each symbol in the tag that matches sym triggers one lookup and one update
                    // of that tag's row. The holder receives the full tick.
                    if (list.get(j).getId() == realtimePrice.getSym()) {
                        View child_view = recyclerView.getLayoutManager().findViewByPosition(i);
                        if (child_view != null) {
                            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child_view);// 注意 是childviewholder
                            if (viewHolder instanceof QuoteType1Holder) {
                                ((QuoteType1Holder) viewHolder).updateRealtimePrice(realtimePrice);
                            }
                            if (viewHolder instanceof QuoteType2Holder) {
                                ((QuoteType2Holder) viewHolder).updateRealtimePrice(realtimePrice);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same tag and row rules as replaceSubRealtimePrice, but matching is against a batch of last
     * prices by code_id.
     */
    public void replaceSubLastPrice(RecyclerView recyclerView, ProductCategory item, ArrayList<LastPrice> lastPrice) {
        for (int i = 0; i < item.getTagsList().size(); i++) {
            //只取前面5个
            if (i < 5) {
                ArrayList<GroupSymbol> list = item.getTagsList().get(i).getGroup_symbol_list();
                for (int j = 0; j < list.size(); j++) {
                    for (LastPrice price : lastPrice) {
                        if (list.get(j).getId() == price.getCode_id()) {
                            // The holder is given the whole lastPrice list, not just the matching
                            // entry. The update is called once for each matching symbol and price
                            // pair, so a tag with three matching symbols updates its row three
                            // times.
                            View child_view = recyclerView.getLayoutManager().findViewByPosition(i);
                            if (child_view != null) {
                                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child_view);// 注意 是childviewholder
                                if (viewHolder instanceof QuoteType1Holder) {
                                    ((QuoteType1Holder) viewHolder).updateLastPrice(lastPrice);
                                }
                                if (viewHolder instanceof QuoteType2Holder) {
                                    ((QuoteType2Holder) viewHolder).updateLastPrice(lastPrice);
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * For each row, every price entry with the same code_id is applied in list order, so if ids
     * repeat, the last matching entry wins. Unlike replaceRealtimePrice, this method also sets
     * lastPrice from yesterday_price, which gives the baseline for later realtime ticks.
     */
    public void ReplaceLastPrice(RecyclerView.Adapter mAdapter, ArrayList<QuoteItem> listQuoteBean, ArrayList<LastPrice> priceList) {
        if (priceList != null && listQuoteBean != null) {
            for (int i = 0; i < listQuoteBean.size(); i++) {
                for (LastPrice item : priceList) {
                    if (item.getCode_id() == listQuoteBean.get(i).getGroupSymbol().getId()) {
                        listQuoteBean.get(i).setSellRiseStatus(item.getSell_price());
                        listQuoteBean.get(i).setBuyRiseStatus(item.getBuy_price());
                        listQuoteBean.get(i).setCurRiseStatus(item.getCur_price());

                        listQuoteBean.get(i).setBuyPrice(item.getBuy_price());
                        listQuoteBean.get(i).setSellPrice(item.getSell_price());
                        listQuoteBean.get(i).setLastPrice(item.getYesterday_price());
                        listQuoteBean.get(i).setCurPrice(item.getCur_price());
                        // For example, yesterday 50 and current 55 give an amount of 5 and a
                        // percent of 0.1. A yesterday price of zero leaves the percent at 0.
                        listQuoteBean.get(i).setChangeAmount(item.getCur_price() - item.getYesterday_price());
                        listQuoteBean.get(i).setHasPrice(true);
                        double changePercent = 0;
                        if (item.getYesterday_price() > 0) {
                            changePercent = (item.getCur_price() - item.getYesterday_price()) / item.getYesterday_price();
                        }
                        listQuoteBean.get(i).setChangePercent(changePercent);

                    }
                }
            }
            // A single full refresh after the whole pass. It runs even when no row matched, as
            // long as both lists are non-null.
            mAdapter.notifyDataSetChanged();
        }
    }

}

/*
 * Binds one tag's symbols as up to five vertical rows, each with a sell price box and a buy price
 * box coloured by that price's own rise status. bindRow fills each row from the QuoteItem values
 * kept by the base class. Clicks leave the list for the order screen or the symbol screen.
 */
package com.fentaza.dmdemo.ui.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.QuoteItem;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.utils.LinkUtils;

/**
 * A tag as a list (style 1): up to five symbols, each with its sell and buy price in boxes that
 * turn red or green as the price rises or falls. A box opens an order that way (sell 2, buy 1);
 * the row opens the symbol.
 */
public class QuoteType1Holder extends QuoteTagHolder {

    /**
     * Passed to QuoteTagHolder as maxRows, so at most five symbols are taken from the tag.
     */
    public static final int MAX_ROWS = 5;

    public QuoteType1Holder(Activity activity, ViewGroup parent) {
        super(activity, parent, R.layout.item_quote_row, MAX_ROWS, new LinearLayoutManager(activity));
    }

    /**
     * The views are looked up on every bind, and the listeners are set each time so that a reused
     * row acts on its current symbol.
     */
    @Override
    protected void bindRow(View row, QuoteItem item) {
        final GroupSymbol symbol = item.getGroupSymbol();
        TextView tvName = row.findViewById(R.id.tv_symbol_name);
        TextView tvNameEn = row.findViewById(R.id.tv_name_en);
        TextView tvSell = row.findViewById(R.id.tv_sell_price);
        TextView tvBuy = row.findViewById(R.id.tv_buy_price);

        tvName.setText(symbol.getSimplified());
        tvNameEn.setText(!TextUtils.isEmpty(symbol.getCode()) ? symbol.getCode() : symbol.getShort_name());
        showPrice(tvSell, item, item.getSellPrice(), item.getSellRiseStatus());
        showPrice(tvBuy, item, item.getBuyPrice(), item.getBuyRiseStatus());

        // The sell box passes 2 as the order direction and the buy box passes 1.
        tvSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkUtils.linkToOrderActivity(mActivity, symbol.getId(), 2);
            }
        });
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkUtils.linkToOrderActivity(mActivity, symbol.getId(), 1);
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkUtils.linkToSymbolDetailActivity(mActivity, symbol.getId());
            }
        });
    }

    /**
     * With no price at all, both boxes show "--" on the flat background; otherwise a positive rise
     * status gives the red box, a negative one the green box, and zero the flat one.
     */
    private void showPrice(TextView tv, QuoteItem item, double price, int riseStatus) {
        if (!item.isHasPrice()) {
            tv.setText("--");
            tv.setBackgroundResource(R.drawable.bg_corners_flat_3dp);
            return;
        }
        tv.setText(NumbUtils.displayDouble(price, item.getGroupSymbol().getDigits()));
        if (riseStatus > 0) {
            tv.setBackgroundResource(AppColor.getRedMarketBg());
        } else if (riseStatus < 0) {
            tv.setBackgroundResource(AppColor.getGreenMarketBg());
        } else {
            tv.setBackgroundResource(R.drawable.bg_corners_flat_3dp);
        }
    }
}

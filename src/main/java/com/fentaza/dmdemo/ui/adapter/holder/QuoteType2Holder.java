/*
 * Binds one tag's symbols as up to three cards in a single grid row, each showing the current
 * price and, once the day's base is known, the change amount and percent. One colour, chosen by
 * the sign of the change, is shared by all three numbers.
 */
package com.fentaza.dmdemo.ui.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.QuoteItem;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.utils.LinkUtils;

/**
 * A tag as cards (style 2): up to three symbols side by side with the current price and the
 * day's change; a card opens the symbol.
 */
public class QuoteType2Holder extends QuoteTagHolder {

    public static final int MAX_CARDS = 3;

    public QuoteType2Holder(Activity activity, ViewGroup parent) {
        // A span count equal to MAX_CARDS puts all three cards side by side in one row.
        super(activity, parent, R.layout.item_quote_card, MAX_CARDS, new GridLayoutManager(activity, MAX_CARDS));
    }

    @Override
    protected void bindRow(View row, QuoteItem item) {
        final GroupSymbol symbol = item.getGroupSymbol();
        TextView tvName = row.findViewById(R.id.tv_symbol_name);
        TextView tvCur = row.findViewById(R.id.tv_cur_price);
        TextView tvAmount = row.findViewById(R.id.tv_change_amount);
        TextView tvPercent = row.findViewById(R.id.tv_change_percent);

        tvName.setText(symbol.getSimplified());
        tvCur.setText(item.isHasPrice() ? NumbUtils.displayDouble(item.getCurPrice(), symbol.getDigits()) : "--");
        // Without a base the current price can still show, in the dark font, while the amount and
        // percent show "--" in the hint colour.
        if (hasBase(item)) {
            double amount = item.getChangeAmount();
            String sign = amount > 0 ? "+" : "";
            // Only a positive amount gets a "+". The percent is a fraction times 100, so 0.004
            // shows as "+0.40%".
            tvAmount.setText(sign + NumbUtils.displayDouble(amount, symbol.getDigits()));
            tvPercent.setText(sign + NumbUtils.displayDouble(item.getChangePercent() * 100, 2) + "%");
            // Red for a rise, green for a fall, and the dark font when there is no change.
            int color = amount > 0 ? AppColor.getRedColor()
                    : amount < 0 ? AppColor.getGreenColor() : mActivity.getResources().getColor(R.color.font_drak);
            tvCur.setTextColor(color);
            tvAmount.setTextColor(color);
            tvPercent.setTextColor(color);
        } else {
            int color = mActivity.getResources().getColor(R.color.font_drak);
            tvCur.setTextColor(color);
            tvAmount.setText("--");
            tvPercent.setText("--");
            tvAmount.setTextColor(mActivity.getResources().getColor(R.color.font_hint));
            tvPercent.setTextColor(mActivity.getResources().getColor(R.color.font_hint));
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkUtils.linkToSymbolDetailActivity(mActivity, symbol.getId());
            }
        });
    }
}

/*
 * Wires the twelve TextViews of the deal detail screen from source into DMDealDetailActivity's
 * fields when InnerUnbinder is built, and sets them all back to null in unbind. Each field matches
 * one tv_ id of the layout. The two blocks must name the same fields, so that no field keeps a
 * view after unbinding.
 */
package com.fentaza.dmdemo.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * Binds the views of DMDealDetailActivity; the Unbinder undoes it.
 */
public class DMDealDetailActivity$$ViewBinder<T extends DMDealDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends DMDealDetailActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup is required. The first missing or non-TextView id throws and stops
            // binding, leaving the later fields unset.
            target.tvSymbolName = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
            target.tvShortName = finder.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
            target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
            target.tvVolume = finder.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
            target.tvOpenPrice = finder.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
            target.tvClosePrice = finder.findRequiredViewAsType(source, R.id.tv_close_price, "field 'tvClosePrice'", TextView.class);
            target.tvProfit = finder.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
            target.tvSwap = finder.findRequiredViewAsType(source, R.id.tv_swap, "field 'tvSwap'", TextView.class);
            target.tvCommission = finder.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
            target.tvNetProfit = finder.findRequiredViewAsType(source, R.id.tv_net_profit, "field 'tvNetProfit'", TextView.class);
            target.tvTradeTime = finder.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'tvTradeTime'", TextView.class);
            target.tvDealNo = finder.findRequiredViewAsType(source, R.id.tv_deal_no, "field 'tvDealNo'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The first call clears target, so a second unbind throws here instead of running on
            // null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tvSymbolName = null;
            target.tvShortName = null;
            target.tvDirection = null;
            target.tvVolume = null;
            target.tvOpenPrice = null;
            target.tvClosePrice = null;
            target.tvProfit = null;
            target.tvSwap = null;
            target.tvCommission = null;
            target.tvNetProfit = null;
            target.tvTradeTime = null;
            target.tvDealNo = null;
            // Dropping target last marks the bindings as cleared for the check above.
            this.target = null;
        }
    }
}

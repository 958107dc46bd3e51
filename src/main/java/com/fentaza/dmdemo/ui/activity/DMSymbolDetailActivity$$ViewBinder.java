/*
 * Looks up DMSymbolDetailActivity's name, code, price and change labels, and attaches debounced
 * click handlers to the self-symbol, property, sell and buy views. Three of the clicked views also
 * fill activity fields, so each is found once with findRequiredView and then cast for its field
 * with castView. The property view has no field and is kept only for its listener. Every clicked
 * view is held in this unbinder, so unbind can remove its listener after clearing the activity's
 * fields.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * Binds the views and clicks of DMSymbolDetailActivity; the Unbinder undoes it.
 */
public class DMSymbolDetailActivity$$ViewBinder<T extends DMSymbolDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends DMSymbolDetailActivity> implements Unbinder {
        protected T target;
        /**
         * These references exist only so unbind can detach the listeners; the activity's fields
         * are nulled separately.
         */
        private View viewSelfSymbol;
        private View viewProperty;
        private View viewSell;
        private View viewBuy;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.tvSymbolName = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
            target.tvShortName = finder.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
            target.tvCurPrice = finder.findRequiredViewAsType(source, R.id.tv_cur_price, "field 'tvCurPrice'", TextView.class);
            target.tvChange = finder.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
            View view;
            // One lookup serves both the field and the click method, and the description names
            // both, so an error for a missing view says what needed it.
            view = finder.findRequiredView(source, R.id.tv_self_symbol, "field 'tvSelfSymbol' and method 'onSelfSymbol'");
            // castView checks the found view against the field's type, here TextView.
            target.tvSelfSymbol = finder.castView(view, R.id.tv_self_symbol, "field 'tvSelfSymbol'");
            viewSelfSymbol = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onSelfSymbol();
                }
            });
            // onProperty has no matching field, so this view is kept only for unbind.
            view = finder.findRequiredView(source, R.id.tv_property, "method 'onProperty'");
            viewProperty = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onProperty();
                }
            });
            view = finder.findRequiredView(source, R.id.tv_sell, "field 'tvSell' and method 'onSell'");
            target.tvSell = finder.castView(view, R.id.tv_sell, "field 'tvSell'");
            viewSell = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onSell();
                }
            });
            view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onBuy'");
            target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
            viewBuy = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onBuy();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Calling unbind twice throws instead of touching the already cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tvSymbolName = null;
            target.tvShortName = null;
            target.tvSelfSymbol = null;
            target.tvCurPrice = null;
            target.tvChange = null;
            target.tvSell = null;
            target.tvBuy = null;

            // Listeners are removed through the held views, because the activity's fields no
            // longer point to them after the lines above.
            viewSelfSymbol.setOnClickListener(null);
            viewSelfSymbol = null;
            viewProperty.setOnClickListener(null);
            viewProperty = null;
            viewSell.setOnClickListener(null);
            viewSell = null;
            viewBuy.setOnClickListener(null);
            viewBuy = null;
            this.target = null;
        }
    }
}

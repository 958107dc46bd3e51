/*
 * Binds the seven property text views of DMSymbolPropertyActivity by id and returns an Unbinder
 * that clears them again. bind only creates an InnerUnbinder, and that constructor does every
 * lookup, so the activity's TextView fields are usable as soon as bind returns. unbind must follow
 * exactly one bind on the same target.
 */
package com.fentaza.dmdemo.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * Binds the views of DMSymbolPropertyActivity; the Unbinder undoes it.
 */
public class DMSymbolPropertyActivity$$ViewBinder<T extends DMSymbolPropertyActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each view lookup happens inside this constructor call, so the returned Unbinder is also
        // the thing that performed the binding.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends DMSymbolPropertyActivity> implements Unbinder {
        protected T target;

        /**
         * ButterKnife's findRequiredViewAsType throws if the id is absent or the view has a
         * different type, and it uses the quoted field text in the message; binding therefore
         * fails before any field is left half-set with a wrong type.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.tvSymbolName = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
            target.tvShortName = finder.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
            target.tvMarket = finder.findRequiredViewAsType(source, R.id.tv_market, "field 'tvMarket'", TextView.class);
            target.tvDigits = finder.findRequiredViewAsType(source, R.id.tv_digits, "field 'tvDigits'", TextView.class);
            target.tvContractSize = finder.findRequiredViewAsType(source, R.id.tv_contract_size, "field 'tvContractSize'", TextView.class);
            target.tvPip = finder.findRequiredViewAsType(source, R.id.tv_pip, "field 'tvPip'", TextView.class);
            target.tvCommission = finder.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Clearing this.target at the end makes a second unbind detectable: it finds null here
            // and throws instead of silently nulling fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tvSymbolName = null;
            target.tvShortName = null;
            target.tvMarket = null;
            target.tvDigits = null;
            target.tvContractSize = null;
            target.tvPip = null;
            target.tvCommission = null;
            this.target = null;
        }
    }
}

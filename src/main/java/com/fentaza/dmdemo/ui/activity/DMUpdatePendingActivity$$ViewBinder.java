/*
 * Binds the eight fields of DMUpdatePendingActivity, including the price editor and the two
 * take-profit/stop-loss views, and wires the submit button to onSubmit. The InnerUnbinder
 * constructor does all lookups and keeps the submit view so unbind can detach its listener. unbind
 * clears the fields and the listener and throws if it is called twice.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.SubAddViewTakeStop;

/**
 * Binds the views and clicks of DMUpdatePendingActivity; the Unbinder undoes it.
 */
public class DMUpdatePendingActivity$$ViewBinder<T extends DMUpdatePendingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Constructing the InnerUnbinder is the binding step itself; nothing else runs after it.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends DMUpdatePendingActivity> implements Unbinder {
        protected T target;
        private View viewSubmit;

        /**
         * Each required lookup throws if the id is missing or has another type; the quoted text is
         * only used in that error message.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.tvSymbolName = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
            target.tvShortName = finder.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
            target.tvCurPrice = finder.findRequiredViewAsType(source, R.id.tv_cur_price, "field 'tvCurPrice'", TextView.class);
            target.tvOrderInfo = finder.findRequiredViewAsType(source, R.id.tv_order_info, "field 'tvOrderInfo'", TextView.class);
            target.etPrice = finder.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
            target.savTakeProfit = finder.findRequiredViewAsType(source, R.id.sav_take_profit, "field 'savTakeProfit'", SubAddViewTakeStop.class);
            target.savStopLoss = finder.findRequiredViewAsType(source, R.id.sav_stop_loss, "field 'savStopLoss'", SubAddViewTakeStop.class);
            target.tvErrMsg = finder.findRequiredViewAsType(source, R.id.tv_err_msg, "field 'tvErrMsg'", TextView.class);
            View view;
            // The submit button is looked up as a plain View because only its click is used; the
            // description names the method it triggers for the error message.
            view = finder.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
            viewSubmit = view;
            // ButterKnife's DebouncingOnClickListener drops further clicks until the current one
            // is posted through, so a quick double tap calls onSubmit once rather than sending two
            // update requests.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onSubmit();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran; the method throws rather than touching
            // cleared state.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tvSymbolName = null;
            target.tvShortName = null;
            target.tvCurPrice = null;
            target.tvOrderInfo = null;
            target.etPrice = null;
            target.savTakeProfit = null;
            target.savStopLoss = null;
            target.tvErrMsg = null;

            // The listener is removed before the reference is dropped, so the button no longer
            // holds the anonymous listener that captures the activity.
            viewSubmit.setOnClickListener(null);
            viewSubmit = null;
            this.target = null;
        }
    }
}

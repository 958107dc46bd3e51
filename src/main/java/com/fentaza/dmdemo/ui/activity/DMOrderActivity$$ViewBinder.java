/*
 * Connects DMOrderActivity to its layout. Ten views are only looked up and stored, seven more are
 * stored and also given click listeners, and the two volume buttons get a listener without a
 * field. Each listener forwards the tap to its activity handler without passing the view. The
 * unbinder keeps its own reference to every clicked view, because unbind must detach those
 * listeners even for views the activity has no field for; it then nulls all seventeen activity
 * fields.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.SubAddViewTakeStop;

/**
 * Binds the views and clicks of DMOrderActivity; the Unbinder undoes it.
 */
public class DMOrderActivity$$ViewBinder<T extends DMOrderActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends DMOrderActivity> implements Unbinder {
        /**
         * Set in the constructor and cleared by unbind; null means the bindings are already gone.
         */
        protected T target;
        /**
         * Each of these holds one clicked view only so that unbind can detach its listener.
         */
        private View viewSell;
        private View viewBuy;
        private View viewMarketOrder;
        private View viewPendingOrder;
        private View viewDay;
        private View viewWeek;
        private View viewVolumeSub;
        private View viewVolumeAdd;
        private View viewSubmit;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // Plain lookups come first; each throws with the quoted field name if the id is
            // missing or the view is of another type.
            target.tvSymbolName = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
            target.tvShortName = finder.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
            target.llPending = finder.findRequiredViewAsType(source, R.id.ll_pending, "field 'llPending'", LinearLayout.class);
            target.etPrice = finder.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
            target.tvPendingType = finder.findRequiredViewAsType(source, R.id.tv_pending_type, "field 'tvPendingType'", TextView.class);
            target.etVolume = finder.findRequiredViewAsType(source, R.id.et_volume, "field 'etVolume'", EditText.class);
            target.tvCommission = finder.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
            // Take-profit and stop-loss are cast to SubAddViewTakeStop, so the views at these ids
            // must be of that class or a subclass.
            target.savTakeProfit = finder.findRequiredViewAsType(source, R.id.sav_take_profit, "field 'savTakeProfit'", SubAddViewTakeStop.class);
            target.savStopLoss = finder.findRequiredViewAsType(source, R.id.sav_stop_loss, "field 'savStopLoss'", SubAddViewTakeStop.class);
            target.tvErrMsg = finder.findRequiredViewAsType(source, R.id.tv_err_msg, "field 'tvErrMsg'", TextView.class);
            View view;
            // findRequiredView followed by castView splits the lookup so the same View can be kept
            // both as a field and as the owner of the listener.
            view = finder.findRequiredView(source, R.id.tv_sell, "field 'tvSell' and method 'onSell'");
            target.tvSell = finder.castView(view, R.id.tv_sell, "field 'tvSell'");
            viewSell = view;
            // The debouncing listener drops a second tap arriving before the main thread has
            // handled the first, so a fast double tap runs onSell only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Listeners capture the final target parameter, so they still call into the
                    // activity after this.target is cleared, unless unbind has removed them first.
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
            // The market and pending order tabs are bound the same way, each calling its own
            // handler.
            view = finder.findRequiredView(source, R.id.tv_market_order, "field 'tvMarketOrder' and method 'onMarketOrder'");
            target.tvMarketOrder = finder.castView(view, R.id.tv_market_order, "field 'tvMarketOrder'");
            viewMarketOrder = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onMarketOrder();
                }
            });
            view = finder.findRequiredView(source, R.id.tv_pending_order, "field 'tvPendingOrder' and method 'onPendingOrder'");
            target.tvPendingOrder = finder.castView(view, R.id.tv_pending_order, "field 'tvPendingOrder'");
            viewPendingOrder = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onPendingOrder();
                }
            });
            // The day and week views follow the same field-plus-listener pattern.
            view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onDay'");
            target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
            viewDay = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onDay();
                }
            });
            view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onWeek'");
            target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
            viewWeek = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onWeek();
                }
            });
            // The volume buttons have no activity field, so viewVolumeSub and viewVolumeAdd are
            // their only references here.
            view = finder.findRequiredView(source, R.id.tv_volume_sub, "method 'onVolumeSub'");
            viewVolumeSub = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onVolumeSub();
                }
            });
            view = finder.findRequiredView(source, R.id.tv_volume_add, "method 'onVolumeAdd'");
            viewVolumeAdd = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onVolumeAdd();
                }
            });
            // The submit button is stored as btnSubmit as well as wired to onSubmit.
            view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
            target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
            viewSubmit = view;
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
            // A repeated unbind throws rather than nulling an already cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // All seventeen activity fields are cleared before the listeners, dropping the
            // activity's view references.
            target.tvSymbolName = null;
            target.tvShortName = null;
            target.tvSell = null;
            target.tvBuy = null;
            target.tvMarketOrder = null;
            target.tvPendingOrder = null;
            target.llPending = null;
            target.etPrice = null;
            target.tvPendingType = null;
            target.tvDay = null;
            target.tvWeek = null;
            target.etVolume = null;
            target.tvCommission = null;
            target.savTakeProfit = null;
            target.savStopLoss = null;
            target.tvErrMsg = null;
            target.btnSubmit = null;

            // Each listener is removed through the stored view before that reference is dropped;
            // the activity fields cannot serve here, since two of the views never had one.
            viewSell.setOnClickListener(null);
            viewSell = null;
            viewBuy.setOnClickListener(null);
            viewBuy = null;
            viewMarketOrder.setOnClickListener(null);
            viewMarketOrder = null;
            viewPendingOrder.setOnClickListener(null);
            viewPendingOrder = null;
            viewDay.setOnClickListener(null);
            viewDay = null;
            viewWeek.setOnClickListener(null);
            viewWeek = null;
            viewVolumeSub.setOnClickListener(null);
            viewVolumeSub = null;
            viewVolumeAdd.setOnClickListener(null);
            viewVolumeAdd = null;
            viewSubmit.setOnClickListener(null);
            viewSubmit = null;
            // Clearing target last marks the unbinder as spent.
            this.target = null;
        }
    }
}

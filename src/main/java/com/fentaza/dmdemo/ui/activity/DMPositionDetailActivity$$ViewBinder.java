/*
 * Connects DMPositionDetailActivity's view fields and click handlers to its layout. bind creates
 * an InnerUnbinder, whose constructor looks up each required view by id, stores it in the
 * activity's field and attaches debounced listeners that call goSymbolDetail, onTakeStop and
 * onClosePosition. unbind reverses this: it nulls the fields, removes the listeners and forgets
 * the target, so it works only once.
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
 * Binds the views and clicks of DMPositionDetailActivity; the Unbinder undoes it.
 */
public class DMPositionDetailActivity$$ViewBinder<T extends DMPositionDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call returns a new unbinder that owns this binding.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends DMPositionDetailActivity> implements Unbinder {
        /**
         * Set to null by unbind, which is how a second unbind is detected.
         */
        protected T target;
        /**
         * The three clickable views are kept so unbind can remove their listeners.
         */
        private View viewSymbolInfo;
        private View viewTakeStop;
        private View viewClose;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup fails when the id is missing or the view has another type; the
            // description string names the field in that error.
            target.tvSymbolName = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
            target.tvShortName = finder.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
            target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
            target.tvVolume = finder.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
            target.tvOpenPrice = finder.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
            target.tvCurPrice = finder.findRequiredViewAsType(source, R.id.tv_cur_price, "field 'tvCurPrice'", TextView.class);
            target.tvProfit = finder.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
            target.tvTakeProfit = finder.findRequiredViewAsType(source, R.id.tv_take_profit, "field 'tvTakeProfit'", TextView.class);
            target.tvStopLoss = finder.findRequiredViewAsType(source, R.id.tv_stop_loss, "field 'tvStopLoss'", TextView.class);
            target.tvOpenTime = finder.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
            target.tvPositionNo = finder.findRequiredViewAsType(source, R.id.tv_position_no, "field 'tvPositionNo'", TextView.class);
            View view;
            view = finder.findRequiredView(source, R.id.ll_symbol_info, "method 'goSymbolDetail'");
            viewSymbolInfo = view;
            // DebouncingOnClickListener ignores clicks that follow another too closely, so a
            // double tap does not call the handler twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.goSymbolDetail();
                }
            });
            view = finder.findRequiredView(source, R.id.tv_take_stop, "method 'onTakeStop'");
            viewTakeStop = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onTakeStop();
                }
            });
            view = finder.findRequiredView(source, R.id.tv_close, "method 'onClosePosition'");
            viewClose = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClosePosition();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tvSymbolName = null;
            target.tvShortName = null;
            target.tvDirection = null;
            target.tvVolume = null;
            target.tvOpenPrice = null;
            target.tvCurPrice = null;
            target.tvProfit = null;
            target.tvTakeProfit = null;
            target.tvStopLoss = null;
            target.tvOpenTime = null;
            target.tvPositionNo = null;

            // Listeners are removed so the views no longer reach the activity through them.
            viewSymbolInfo.setOnClickListener(null);
            viewSymbolInfo = null;
            viewTakeStop.setOnClickListener(null);
            viewTakeStop = null;
            viewClose.setOnClickListener(null);
            viewClose = null;
            this.target = null;
        }
    }
}

/*
 * Connects the close-result screen's fourteen view fields and three click handlers to a
 * DMResultCloseActivity and later disconnects them. The InnerUnbinder constructor looks up each
 * view by id in source through finder and writes it to the matching target field. For the
 * clickable ids it attaches a debouncing listener that calls the target's handler. unbind reverses
 * this: it clears the fields, detaches the three listeners and refuses a second call.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.chengang.library.TickView;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.AdView;

public class DMResultCloseActivity$$ViewBinder<T extends com.fentaza.dmdemo.ui.activity.DMResultCloseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fentaza.dmdemo.ui.activity.DMResultCloseActivity> implements Unbinder {
    protected T target;

    /**
     * These three fields keep the clickable views so unbind can remove their listeners;
     * tv_open_reverse and tv_ok have no target field, so this binder holds their only reference.
     */
    private View view2131297258;

    private View view2131297198;

    private View view2131297193;

    /**
     * Every lookup is required, so an id missing from source stops binding at that lookup, and the
     * fields after it stay unset.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvSymbolName = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
      target.tvShortName = finder.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
      target.tvOpenPrice = finder.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
      target.tvClosePrice = finder.findRequiredViewAsType(source, R.id.tv_close_price, "field 'tvClosePrice'", TextView.class);
      target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
      target.tvVolume = finder.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
      target.tvShortSwap = finder.findRequiredViewAsType(source, R.id.tv_short_swap, "field 'tvShortSwap'", TextView.class);
      target.tvCommission = finder.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
      target.tvNetProfits = finder.findRequiredViewAsType(source, R.id.tv_net_profits, "field 'tvNetProfits'", TextView.class);
      target.tvProfitLoss = finder.findRequiredViewAsType(source, R.id.tv_profit_loss, "field 'tvProfitLoss'", TextView.class);
      // tv_show_detail is both a field and a click target, so the view is found once and then cast
      // for the field.
      view = finder.findRequiredView(source, R.id.tv_show_detail, "field 'tvShowDetail' and method 'showDetail'");
      target.tvShowDetail = finder.castView(view, R.id.tv_show_detail, "field 'tvShowDetail'");
      view2131297258 = view;
      // The handlers take no argument, so the clicked view passed in as p0 is dropped.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showDetail();
        }
      });
      target.adViewTop = finder.findRequiredViewAsType(source, R.id.ad_view_top, "field 'adViewTop'", AdView.class);
      target.adViewBottom = finder.findRequiredViewAsType(source, R.id.ad_view_bottom, "field 'adViewBottom'", AdView.class);
      target.tickViewAccent = finder.findRequiredViewAsType(source, R.id.tick_view_accent, "field 'tickViewAccent'", TickView.class);
      // Only a handler is bound to this id, so the view is kept in this binder alone.
      view = finder.findRequiredView(source, R.id.tv_open_reverse, "method 'openReverse'");
      view2131297198 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openReverse();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_ok, "method 'onBtnOk'");
      view2131297193 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnOk();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.tvSymbolName = null;
      target.tvShortName = null;
      target.tvOpenPrice = null;
      target.tvClosePrice = null;
      target.tvDirection = null;
      target.tvVolume = null;
      target.tvShortSwap = null;
      target.tvCommission = null;
      target.tvNetProfits = null;
      target.tvProfitLoss = null;
      target.tvShowDetail = null;
      target.adViewTop = null;
      target.adViewBottom = null;
      target.tickViewAccent = null;

      // Removing each listener drops the anonymous class's captured reference to the target
      // activity.
      view2131297258.setOnClickListener(null);
      view2131297258 = null;
      view2131297198.setOnClickListener(null);
      view2131297198 = null;
      view2131297193.setOnClickListener(null);
      view2131297193 = null;
    }
  }
}

/*
 * Wires the open-result activity's views and its two click handlers through ButterKnife. bind
 * returns an InnerUnbinder whose constructor looks up each required view in the source, assigns it
 * to the activity's package-visible fields and attaches debounced click listeners. unbind later
 * nulls those same fields and detaches the listeners. The activity fields are usable only between
 * these two calls, and unbind may run only once per binder.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.chengang.library.TickView;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.AdView;

public class DMResultOpenActivity$$ViewBinder<T extends DMResultOpenActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the two clickable views so that unbind can release exactly what the
   * constructor set up.
   */
  protected static class InnerUnbinder<T extends DMResultOpenActivity> implements Unbinder {
    protected T target;

    /**
     * Position-detail view, kept so that unbind can remove its click listener.
     */
    private View view2131297220;

    /**
     * Continue-open view, kept for the same reason; unlike position detail, it is not also
     * assigned to an activity field.
     */
    private View view2131297100;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvSymbolName = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
      target.tvSymbolNameEn = finder.findRequiredViewAsType(source, R.id.tv_symbol_name_en, "field 'tvSymbolNameEn'", TextView.class);
      target.tvOpenPrice = finder.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
      target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
      target.tvVolume = finder.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
      target.tvMargin = finder.findRequiredViewAsType(source, R.id.tv_margin, "field 'tvMargin'", TextView.class);
      // One lookup serves both the tvPositionDetail field and the onPositionDetail handler, so the
      // view is found once and then cast.
      view = finder.findRequiredView(source, R.id.tv_position_detail, "field 'tvPositionDetail' and method 'onPositionDetail'");
      target.tvPositionDetail = finder.castView(view, R.id.tv_position_detail, "field 'tvPositionDetail'");
      view2131297220 = view;
      // The debouncing listener ignores repeat clicks that arrive before the first click is
      // released, so a quick double tap reaches onPositionDetail once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPositionDetail();
        }
      });
      target.tvAddSelfTips = finder.findRequiredViewAsType(source, R.id.tv_add_self_tips, "field 'tvAddSelfTips'", TextView.class);
      target.adViewTop = finder.findRequiredViewAsType(source, R.id.ad_view_top, "field 'adViewTop'", AdView.class);
      target.adViewBottom = finder.findRequiredViewAsType(source, R.id.ad_view_bottom, "field 'adViewBottom'", AdView.class);
      target.tvCommission = finder.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
      target.tvTakeProfit = finder.findRequiredViewAsType(source, R.id.tv_take_profit, "field 'tvTakeProfit'", TextView.class);
      target.tvStopLoss = finder.findRequiredViewAsType(source, R.id.tv_stop_loss, "field 'tvStopLoss'", TextView.class);
      target.rlCommission = finder.findRequiredViewAsType(source, R.id.rl_commission, "field 'rlCommission'", RelativeLayout.class);
      target.tickViewAccent = finder.findRequiredViewAsType(source, R.id.tick_view_accent, "field 'tickViewAccent'", TickView.class);
      // The continue view is needed only for its click, so no activity field receives it.
      view = finder.findRequiredView(source, R.id.tv_continue_open, "method 'onContinueOpen'");
      view2131297100 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onContinueOpen();
        }
      });
    }

    @Override
    public void unbind() {
      // Reads the target into a local first; a null target means unbind already ran, so a second
      // call fails with IllegalStateException instead of touching null fields.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvSymbolName = null;
      target.tvSymbolNameEn = null;
      target.tvOpenPrice = null;
      target.tvDirection = null;
      target.tvVolume = null;
      target.tvMargin = null;
      target.tvPositionDetail = null;
      target.tvAddSelfTips = null;
      target.adViewTop = null;
      target.adViewBottom = null;
      target.tvCommission = null;
      target.tvTakeProfit = null;
      target.tvStopLoss = null;
      target.rlCommission = null;
      target.tickViewAccent = null;

      // Listeners are removed before the references are dropped, so the views no longer hold
      // anonymous listeners that reach back to the activity.
      view2131297220.setOnClickListener(null);
      view2131297220 = null;
      view2131297100.setOnClickListener(null);
      view2131297100 = null;
      this.target = null;
    }
  }
}

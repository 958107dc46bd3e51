/*
 * Wires the pending-order result activity's views and two click handlers through ButterKnife. The
 * InnerUnbinder constructor finds each required view, stores it in the activity's package-visible
 * fields and attaches debounced listeners to the continue button and the detail text; unbind
 * reverses all of this. The fields are valid only between bind and the single allowed unbind.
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

public class DMResultOrderActivity$$ViewBinder<T extends DMResultOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and both clickable views so that unbind can clear exactly what was set.
   */
  protected static class InnerUnbinder<T extends DMResultOrderActivity> implements Unbinder {
    protected T target;

    /**
     * Continue button, held only so its listener can be detached later; the activity has no field
     * for it.
     */
    private View view2131296388;

    /**
     * Detail view, likewise held only for unbind.
     */
    private View view2131297123;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvSymbolName = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
      target.tvSymbolNameEn = finder.findRequiredViewAsType(source, R.id.tv_symbol_name_en, "field 'tvSymbolNameEn'", TextView.class);
      target.tvOrderPrice = finder.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
      target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
      target.tvVolume = finder.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
      target.tvAddSelfTips = finder.findRequiredViewAsType(source, R.id.tv_add_self_tips, "field 'tvAddSelfTips'", TextView.class);
      target.tvTakeProfit = finder.findRequiredViewAsType(source, R.id.tv_take_profit, "field 'tvTakeProfit'", TextView.class);
      // Validity text, absent from the open-result binder; the activity fills it from the order's
      // expire type.
      target.tvDateValidity = finder.findRequiredViewAsType(source, R.id.tv_date_validity, "field 'tvDateValidity'", TextView.class);
      target.tvStopLoss = finder.findRequiredViewAsType(source, R.id.tv_stop_loss, "field 'tvStopLoss'", TextView.class);
      target.adViewTop = finder.findRequiredViewAsType(source, R.id.ad_view_top, "field 'adViewTop'", AdView.class);
      target.adViewBottom = finder.findRequiredViewAsType(source, R.id.ad_view_bottom, "field 'adViewBottom'", AdView.class);
      target.tickViewAccent = finder.findRequiredViewAsType(source, R.id.tick_view_accent, "field 'tickViewAccent'", TickView.class);
      view = finder.findRequiredView(source, R.id.btn_continue_open, "method 'onContinueOpen'");
      view2131296388 = view;
      // The debouncing listener ignores repeat clicks that arrive before the first is released, so
      // a double tap calls onContinueOpen once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onContinueOpen();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_detail, "method 'onDetail'");
      view2131297123 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDetail();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared; a second unbind throws here rather
      // than failing on the null views below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvSymbolName = null;
      target.tvSymbolNameEn = null;
      target.tvOrderPrice = null;
      target.tvDirection = null;
      target.tvVolume = null;
      target.tvAddSelfTips = null;
      target.tvTakeProfit = null;
      target.tvDateValidity = null;
      target.tvStopLoss = null;
      target.adViewTop = null;
      target.adViewBottom = null;
      target.tickViewAccent = null;

      // Detaching before nulling stops the views from keeping anonymous listeners that point back
      // at the activity.
      view2131296388.setOnClickListener(null);
      view2131296388 = null;
      view2131297123.setOnClickListener(null);
      view2131297123 = null;
      this.target = null;
    }
  }
}

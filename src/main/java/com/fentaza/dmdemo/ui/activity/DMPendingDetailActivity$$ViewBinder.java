/*
 * Binds the pending-order detail screen's views to the fields of a DMPendingDetailActivity and
 * wires its three click targets, using ButterKnife's Finder and Unbinder. bind creates an
 * InnerUnbinder whose constructor does every lookup against the given source, and that same object
 * later undoes them. Every lookup is required, so the constructor must run once the layout holding
 * these ids is in place. unbind may be called once; it clears each field it set and each listener
 * it attached.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMPendingDetailActivity$$ViewBinder<T extends DMPendingDetailActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new DMPendingDetailActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target plus the three clickable views, which have no matching activity fields, so
   * that unbind can still reach them to remove their listeners.
   */
  protected static class InnerUnbinder<T extends DMPendingDetailActivity> implements Unbinder {
    protected T target;

    private View viewSymbolInfo;

    private View viewCancel;

    private View viewUpdate;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The quoted text names the field in the exception the finder raises when the id is missing
      // or the view has another type.
      target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'",
              LinearLayout.class);
      target.tvSymbolName = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field "
          + "'tvSymbolName'", TextView.class);
      target.tvShortName = finder.findRequiredViewAsType(source, R.id.tv_short_name, "field "
          + "'tvShortName'", TextView.class);
      target.tvOrderType = finder.findRequiredViewAsType(source, R.id.tv_order_type, "field "
          + "'tvOrderType'", TextView.class);
      target.tvLastPrice = finder.findRequiredViewAsType(source, R.id.tv_last_price, "field "
          + "'tvLastPrice'", TextView.class);
      target.tvVolume = finder.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'",
              TextView.class);
      target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field "
          + "'tvDirection'", TextView.class);
      target.tvPendingPrice = finder.findRequiredViewAsType(source, R.id.tv_pending_price, "field "
          + "'tvPendingPrice'", TextView.class);
      target.tvTakeProfitPrice = finder.findRequiredViewAsType(source, R.id.tv_take_profit_price, "field "
          + "'tvTakeProfitPrice'", TextView.class);
      target.tvStopLossPrice = finder.findRequiredViewAsType(source, R.id.tv_stop_loss_price, "field "
          + "'tvStopLossPrice'", TextView.class);
      target.tvPendingTime = finder.findRequiredViewAsType(source, R.id.tv_pending_time, "field "
          + "'tvPendingTime'", TextView.class);
      target.tvOrderNo = finder.findRequiredViewAsType(source, R.id.tv_order_no, "field "
          + "'tvOrderNo'", TextView.class);
      target.tvExpiryTime = finder.findRequiredViewAsType(source, R.id.tv_expiry_time, "field "
          + "'tvExpiryTime'", TextView.class);
      // One local is reused for the three click targets, so each is copied into its own field
      // before the next lookup overwrites it.
      View view;
      view = finder.findRequiredView(source, R.id.ll_symbol_info, "method 'goSymbolDetail'");
      viewSymbolInfo = view;
      // The debouncing listener drops rapid repeat clicks, so a double tap opens the symbol page
      // once; the call goes to the target captured at bind time.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goSymbolDetail();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
      viewCancel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancel();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_update, "method 'onUpdate'");
      viewUpdate = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUpdate();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails fast instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llContent = null;
      target.tvSymbolName = null;
      target.tvShortName = null;
      target.tvOrderType = null;
      target.tvLastPrice = null;
      target.tvVolume = null;
      target.tvDirection = null;
      target.tvPendingPrice = null;
      target.tvTakeProfitPrice = null;
      target.tvStopLossPrice = null;
      target.tvPendingTime = null;
      target.tvOrderNo = null;
      target.tvExpiryTime = null;

      // Listeners are removed before the references are dropped, so the views stop holding
      // anonymous classes that point back at the activity.
      viewSymbolInfo.setOnClickListener(null);
      viewSymbolInfo = null;
      viewCancel.setOnClickListener(null);
      viewCancel = null;
      viewUpdate.setOnClickListener(null);
      viewUpdate = null;

      // Clearing target last is what marks the bindings as released for the check above.
      this.target = null;
    }
  }
}

/*
 * Wires the layout views of DMAssetsActivity into its fields and connects three of them to click
 * handlers, then undoes all of this on unbind. bind creates an InnerUnbinder, whose constructor
 * does every lookup and sets every listener at once. The unbinder keeps the activity and the
 * clickable views so that unbind can clear both, and unbind may be called only once.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.AccountsSwitchView;
import com.fentaza.dmdemo.ui.view.pieview.PieView;

public class DMAssetsActivity$$ViewBinder<T extends DMAssetsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds what unbind needs: the bound activity and the three views that were given click
   * listeners.
   */
  protected static class InnerUnbinder<T extends DMAssetsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the listener set in the constructor.
     */
    private View btnOpenRealView;

    private View btnDepositView;

    private View llCloseDialogView;

    /**
     * Each findRequired call fails with an error naming the quoted field when the id is absent
     * from source. A layout missing any of these ids therefore stops binding at once.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.pieView = finder.findRequiredViewAsType(source, R.id.pie_view, "field 'pieView'", PieView.class);
      target.ivDialogClose = finder.findRequiredViewAsType(source, R.id.iv_dialog_close, "field 'ivDialogClose'", ImageView.class);
      target.tvMarginLevel = finder.findRequiredViewAsType(source, R.id.tv_margin_level, "field 'tvMarginLevel'", TextView.class);
      target.tvEquity = finder.findRequiredViewAsType(source, R.id.tv_equity, "field 'tvEquity'", TextView.class);
      target.tvProfitLoss = finder.findRequiredViewAsType(source, R.id.tv_profit_loss, "field 'tvProfitLoss'", TextView.class);
      target.tvMaginAvailable = finder.findRequiredViewAsType(source, R.id.tv_margin_available, "field 'tvMaginAvailable'", TextView.class);
      target.tvMargin = finder.findRequiredViewAsType(source, R.id.tv_margin, "field 'tvMargin'", TextView.class);
      // The three clickable views are found first and cast in a separate step, because the same
      // View is also stored and given a listener. The debouncing listener drops a click that
      // follows too quickly on an earlier one.
      View view = finder.findRequiredView(source, R.id.btn_open_real, "field 'btnOpenReal' and method 'onSwitchToReal'");
      target.btnOpenReal = finder.castView(view, R.id.btn_open_real, "field 'btnOpenReal'");
      btnOpenRealView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSwitchToReal();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_deposit, "field 'btnDeposit' and method 'goDeposit'");
      target.btnDeposit = finder.castView(view, R.id.btn_deposit, "field 'btnDeposit'");
      btnDepositView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // goDeposit is the one handler that takes the clicked view, and that view is passed
          // straight through.
          target.goDeposit(p0);
        }
      });
      target.progressBar = finder.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
      view = finder.findRequiredView(source, R.id.ll_close_dialog, "field 'llCloseDialog' and method 'onDialogClose'");
      target.llCloseDialog = finder.castView(view, R.id.ll_close_dialog, "field 'llCloseDialog'");
      llCloseDialogView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDialogClose();
        }
      });
      target.llMoneyZone = finder.findRequiredViewAsType(source, R.id.ll_money_zone, "field 'llMoneyZone'", LinearLayout.class);
      target.llNoMoneyZone = finder.findRequiredViewAsType(source, R.id.ll_no_money_zone, "field 'llNoMoneyZone'", LinearLayout.class);
      target.accountsSwitchView = finder.findRequiredViewAsType(source, R.id.as_view, "field 'accountsSwitchView'", AccountsSwitchView.class);
      target.tvAssetsUnit = finder.findRequiredViewAsType(source, R.id.tv_assets_unit, "field 'tvAssetsUnit'", TextView.class);
    }

    /**
     * A second call finds target already null and throws. Otherwise every bound field is nulled
     * and the three listeners are removed. target is cleared last, so this check catches the next
     * call.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.pieView = null;
      target.ivDialogClose = null;
      target.tvMarginLevel = null;
      target.tvEquity = null;
      target.tvProfitLoss = null;
      target.tvMaginAvailable = null;
      target.tvMargin = null;
      target.btnOpenReal = null;
      target.btnDeposit = null;
      target.progressBar = null;
      target.llCloseDialog = null;
      target.llMoneyZone = null;
      target.llNoMoneyZone = null;
      target.accountsSwitchView = null;
      target.tvAssetsUnit = null;

      btnOpenRealView.setOnClickListener(null);
      btnOpenRealView = null;
      btnDepositView.setOnClickListener(null);
      btnDepositView = null;
      llCloseDialogView.setOnClickListener(null);
      llCloseDialogView = null;

      this.target = null;
    }
  }
}

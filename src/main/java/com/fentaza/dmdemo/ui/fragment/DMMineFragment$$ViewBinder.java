/*
 * Binds the views of a DMMineFragment layout to the fragment's fields and wires their click
 * handlers, then undoes all of it on demand. bind builds an InnerUnbinder, and its constructor
 * does all the work: it looks up each id in the source, casts the view and stores it on the
 * target. It also attaches debounced click listeners that forward to the fragment's handler
 * methods. The unbinder keeps its own reference to every clickable view so that unbind can remove
 * the listeners, including on three views the fragment has no field for. unbind may run only once:
 * it nulls the target's fields, clears the listeners and then drops the target.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.AccountsSwitchView;

public class DMMineFragment$$ViewBinder<T extends com.fentaza.dmdemo.ui.fragment.DMMineFragment> implements ViewBinder<T> {
  /**
   * The returned Unbinder already holds finished bindings, since every lookup happens in the
   * InnerUnbinder constructor; source is whatever the Finder searches, such as a view or an
   * activity.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fentaza.dmdemo.ui.fragment.DMMineFragment> implements Unbinder {
    protected T target;

    /**
     * Views with click listeners are kept here, apart from the target's fields, so unbind can
     * still reach them after those fields are nulled.
     */
    private View tvAccountNameView;

    private View rlAssetsView;

    private View rlStatusView;

    private View btnSwitchRealView;

    private View tvDepositView;

    /**
     * tvGoLogin, tvGoRegister and tvDraw have no field on the fragment, so these references are
     * unbind's only handle for removing their listeners.
     */
    private View tvGoLoginView;

    private View tvGoRegisterView;

    private View tvDrawView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is missing, putting the description string in the
      // message, so a layout that drops one of these ids fails at bind time rather than later.
      view = finder.findRequiredView(source, R.id.tv_account_name, "field 'tvAccountName' and method 'goAccountInfo'");
      target.tvAccountName = finder.castView(view, R.id.tv_account_name, "field 'tvAccountName'");
      tvAccountNameView = view;
      // DebouncingOnClickListener ignores further clicks until the current one has been handled,
      // so a quick double tap reaches goAccountInfo once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goAccountInfo(p0);
        }
      });
      // findRequiredViewAsType combines lookup and cast; a view of the wrong class fails here,
      // with the field name in the error.
      target.tvMarginAvailable = finder.findRequiredViewAsType(source, R.id.tv_margin_available, "field 'tvMarginAvailable'", TextView.class);
      target.tvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
      target.llRealZone = finder.findRequiredViewAsType(source, R.id.ll_real_zone, "field 'llRealZone'", LinearLayout.class);
      target.llDemoZone = finder.findRequiredViewAsType(source, R.id.ll_demo_zone, "field 'llDemoZone'", LinearLayout.class);
      target.llAccountZone = finder.findRequiredViewAsType(source, R.id.ll_account_zone, "field 'llAccountZone'", LinearLayout.class);
      target.llGuestZone = finder.findRequiredViewAsType(source, R.id.ll_guest_zone, "field 'llGuestZone'", LinearLayout.class);
      target.accountsSwitchView = finder.findRequiredViewAsType(source, R.id.as_view, "field 'accountsSwitchView'", AccountsSwitchView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.rl_assets, "field 'rlAssets' and method 'goAssets'");
      target.rlAssets = finder.castView(view, R.id.rl_assets, "field 'rlAssets'");
      rlAssetsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goAssets(p0);
        }
      });
      target.tvText1 = finder.findRequiredViewAsType(source, R.id.tv_text1, "field 'tvText1'", TextView.class);
      target.tvText2 = finder.findRequiredViewAsType(source, R.id.tv_text2, "field 'tvText2'", TextView.class);
      // rlStatus shares goAccountInfo with tvAccountName, so tapping the status row and tapping
      // the account name lead to the same handler.
      view = finder.findRequiredView(source, R.id.rl_status, "field 'rlStatus' and method 'goAccountInfo'");
      target.rlStatus = finder.castView(view, R.id.rl_status, "field 'rlStatus'");
      rlStatusView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goAccountInfo(p0);
        }
      });
      target.ivStatus = finder.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      target.llHotZone = finder.findRequiredViewAsType(source, R.id.ll_hot_zone, "field 'llHotZone'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.btn_switch_real, "field 'btnSwitchReal' and method 'swtichRealAcc'");
      target.btnSwitchReal = finder.castView(view, R.id.btn_switch_real, "field 'btnSwitchReal'");
      btnSwitchRealView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.swtichRealAcc(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_deposit, "field 'tvDeposit' and method 'goDeposit'");
      target.tvDeposit = finder.castView(view, R.id.tv_deposit, "field 'tvDeposit'");
      tvDepositView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goDeposit(p0);
        }
      });
      // Method-only binding: the view is found and given a listener but is never stored on the
      // target.
      view = finder.findRequiredView(source, R.id.tv_go_login, "method 'goLogin'");
      tvGoLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goLogin(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_go_register, "method 'goRegister'");
      tvGoRegisterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goRegister(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_draw, "method 'goDraw'");
      tvDrawView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goDraw(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // The local copy lets the null check and the field clearing use one reference while
      // this.target is reset last.
      T target = this.target;
      // A second call to unbind fails here, because the last step of the first call sets
      // this.target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvAccountName = null;
      target.tvMarginAvailable = null;
      target.tvBalance = null;
      target.llRealZone = null;
      target.llDemoZone = null;
      target.llAccountZone = null;
      target.llGuestZone = null;
      target.accountsSwitchView = null;
      target.recyclerView = null;
      target.rlAssets = null;
      target.tvText1 = null;
      target.tvText2 = null;
      target.rlStatus = null;
      target.ivStatus = null;
      target.tvStatus = null;
      target.llHotZone = null;
      target.btnSwitchReal = null;
      target.tvDeposit = null;

      // The anonymous listeners capture target, so removing them before dropping the view
      // references keeps the views from holding the fragment.
      tvAccountNameView.setOnClickListener(null);
      tvAccountNameView = null;
      rlAssetsView.setOnClickListener(null);
      rlAssetsView = null;
      rlStatusView.setOnClickListener(null);
      rlStatusView = null;
      btnSwitchRealView.setOnClickListener(null);
      btnSwitchRealView = null;
      tvDepositView.setOnClickListener(null);
      tvDepositView = null;
      tvGoLoginView.setOnClickListener(null);
      tvGoLoginView = null;
      tvGoRegisterView.setOnClickListener(null);
      tvGoRegisterView = null;
      tvDrawView.setOnClickListener(null);
      tvDrawView = null;

      this.target = null;
    }
  }
}

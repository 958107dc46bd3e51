/*
 * Connects a DMPositionFragment to its inflated layout through Butter Knife. bind passes the
 * finder, fragment and source to an unbinder. The unbinder's constructor looks up each view by id
 * and writes it into the fragment's package-visible fields. It also attaches click handlers that
 * call the fragment's onTab, onHeaderAsset and goOpen. The unbinder keeps the fragment and the
 * five clickable views as shared state, so unbind can later null every field and detach every
 * listener. Binding must come before any use of those fields.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.AccountsSwitchView;

/**
 * Has no fields of its own; each bind call builds a fresh InnerUnbinder for the given target.
 */
public class DMPositionFragment$$ViewBinder<T extends DMPositionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the InnerUnbinder constructor, so a missing or mistyped view makes
    // this call throw before any Unbinder is returned.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds what unbind needs to undo one binding; being static, it captures no outer binder
   * instance.
   */
  protected static class InnerUnbinder<T extends DMPositionFragment> implements Unbinder {
    /**
     * Set to null by unbind, and a null value is how a second unbind is detected.
     */
    protected T target;

    /**
     * The five View fields keep each view that got a click listener, so unbind can still reach
     * them after the target's typed fields are nulled.
     */
    private View tvPositionTabHoldView;

    private View tvPositionTabPendingView;

    private View tvPositionTabClosedView;

    private View ivHeaderAssetView;

    private View tvGoOpenView;

    /**
     * Each id must exist in source, or binding stops at that id and the description string, naming
     * the field and any click method, goes into the error.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description names both the field and the click method because this single view serves
      // both bindings.
      view = finder.findRequiredView(source, R.id.tv_position_tab_hold, "field 'tvPositionTabHold' and method 'onTab'");
      target.tvPositionTabHold = finder.castView(view, R.id.tv_position_tab_hold, "field 'tvPositionTabHold'");
      tvPositionTabHoldView = view;
      // Butter Knife's debouncing listener drops clicks that arrive before the re-enable it posts
      // after a click has run, so a fast double tap calls onTab once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTab(p0);
        }
      });
      // Same pattern for the other two tabs; all three route to onTab, which tells them apart by
      // view id.
      view = finder.findRequiredView(source, R.id.tv_position_tab_pending, "field 'tvPositionTabPending' and method 'onTab'");
      target.tvPositionTabPending = finder.castView(view, R.id.tv_position_tab_pending, "field 'tvPositionTabPending'");
      tvPositionTabPendingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTab(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_position_tab_closed, "field 'tvPositionTabClosed' and method 'onTab'");
      target.tvPositionTabClosed = finder.castView(view, R.id.tv_position_tab_closed, "field 'tvPositionTabClosed'");
      tvPositionTabClosedView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTab(p0);
        }
      });
      // Views without click handlers use the single find-and-cast call and are not kept for
      // unbind.
      target.accountsSwitchView = finder.findRequiredViewAsType(source, R.id.as_view, "field 'accountsSwitchView'", AccountsSwitchView.class);
      view = finder.findRequiredView(source, R.id.iv_header_asset, "field 'assetView' and method 'onHeaderAsset'");
      target.assetView = finder.castView(view, R.id.iv_header_asset, "field 'assetView'");
      ivHeaderAssetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onHeaderAsset(p0);
        }
      });
      target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvHeaderTitle'", TextView.class);
      target.llGuestzone = finder.findRequiredViewAsType(source, R.id.ll_guest_zone, "field 'llGuestzone'", LinearLayout.class);
      target.flContainer = finder.findRequiredViewAsType(source, R.id.fl_position_container, "field 'flContainer'", FrameLayout.class);
      target.llTabZone = finder.findRequiredViewAsType(source, R.id.ll_tab_zone, "field 'llTabZone'", LinearLayout.class);
      target.rlHeader = finder.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
      target.tvGoLogin = finder.findRequiredViewAsType(source, R.id.tv_go_login, "field 'tvGoLogin'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_go_open, "field 'tvGoOpen' and method 'goOpen'");
      target.tvGoOpen = finder.castView(view, R.id.tv_go_open, "field 'tvGoOpen'");
      tvGoOpenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goOpen(p0);
        }
      });
      target.tvTradeSlogan = finder.findRequiredViewAsType(source, R.id.tv_trade_slogan, "field 'tvTradeSlogan'", TextView.class);
      target.llTrade1 = finder.findRequiredViewAsType(source, R.id.ll_trade_1, "field 'llTrade1'", LinearLayout.class);
      target.llTrade2 = finder.findRequiredViewAsType(source, R.id.ll_trade_2, "field 'llTrade2'", LinearLayout.class);
      target.llTrade3 = finder.findRequiredViewAsType(source, R.id.ll_trade_3, "field 'llTrade3'", LinearLayout.class);
      target.llTrade4 = finder.findRequiredViewAsType(source, R.id.ll_trade_4, "field 'llTrade4'", LinearLayout.class);
      target.ivTrade1 = finder.findRequiredViewAsType(source, R.id.iv_trade_1, "field 'ivTrade1'", ImageView.class);
      target.ivTrade2 = finder.findRequiredViewAsType(source, R.id.iv_trade_2, "field 'ivTrade2'", ImageView.class);
      target.ivTrade3 = finder.findRequiredViewAsType(source, R.id.iv_trade_3, "field 'ivTrade3'", ImageView.class);
      target.ivTrade4 = finder.findRequiredViewAsType(source, R.id.iv_trade_4, "field 'ivTrade4'", ImageView.class);
      target.tvTradeMain1 = finder.findRequiredViewAsType(source, R.id.tv_trade_main_1, "field 'tvTradeMain1'", TextView.class);
      target.tvTradeMain2 = finder.findRequiredViewAsType(source, R.id.tv_trade_main_2, "field 'tvTradeMain2'", TextView.class);
      target.tvTradeMain3 = finder.findRequiredViewAsType(source, R.id.tv_trade_main_3, "field 'tvTradeMain3'", TextView.class);
      target.tvTradeMain4 = finder.findRequiredViewAsType(source, R.id.tv_trade_main_4, "field 'tvTradeMain4'", TextView.class);
      target.tvTradeSub1 = finder.findRequiredViewAsType(source, R.id.tv_trade_sub_1, "field 'tvTradeSub1'", TextView.class);
      target.tvTradeSub2 = finder.findRequiredViewAsType(source, R.id.tv_trade_sub_2, "field 'tvTradeSub2'", TextView.class);
      target.tvTradeSub3 = finder.findRequiredViewAsType(source, R.id.tv_trade_sub_3, "field 'tvTradeSub3'", TextView.class);
      target.tvTradeSub4 = finder.findRequiredViewAsType(source, R.id.tv_trade_sub_4, "field 'tvTradeSub4'", TextView.class);
    }

    /**
     * Clears in two passes: first the fragment's fields, then the listeners on the kept views.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind without a new bind throws here, before touching the already nulled views
      // below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls every field the constructor set, so after unbind the fragment holds no references to
      // these views.
      target.tvPositionTabHold = null;
      target.tvPositionTabPending = null;
      target.tvPositionTabClosed = null;
      target.accountsSwitchView = null;
      target.assetView = null;
      target.tvHeaderTitle = null;
      target.llGuestzone = null;
      target.flContainer = null;
      target.llTabZone = null;
      target.rlHeader = null;
      target.tvGoLogin = null;
      target.tvGoOpen = null;
      target.tvTradeSlogan = null;
      target.llTrade1 = null;
      target.llTrade2 = null;
      target.llTrade3 = null;
      target.llTrade4 = null;
      target.ivTrade1 = null;
      target.ivTrade2 = null;
      target.ivTrade3 = null;
      target.ivTrade4 = null;
      target.tvTradeMain1 = null;
      target.tvTradeMain2 = null;
      target.tvTradeMain3 = null;
      target.tvTradeMain4 = null;
      target.tvTradeSub1 = null;
      target.tvTradeSub2 = null;
      target.tvTradeSub3 = null;
      target.tvTradeSub4 = null;

      // Each listener is an anonymous class that refers to target; removing it cuts the path from
      // the views back to the fragment.
      tvPositionTabHoldView.setOnClickListener(null);
      tvPositionTabHoldView = null;
      tvPositionTabPendingView.setOnClickListener(null);
      tvPositionTabPendingView = null;
      tvPositionTabClosedView.setOnClickListener(null);
      tvPositionTabClosedView = null;
      ivHeaderAssetView.setOnClickListener(null);
      ivHeaderAssetView = null;
      tvGoOpenView.setOnClickListener(null);
      tvGoOpenView = null;

      // Set last, so the guard above trips on any later call.
      this.target = null;
    }
  }
}

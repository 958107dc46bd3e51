/*
 * Connects a DMMainActivity to the views of its layout and routes their clicks back to it. bind
 * creates an InnerUnbinder, and that constructor does all the work. It looks up each required view
 * in the given source through the Finder, stores it in the activity's package-visible fields, and
 * attaches debouncing click listeners that call onClick or closeEnvelope. The views that received
 * listeners are kept so that unbind can detach them later. unbind nulls every field the
 * constructor filled and may run only once per binding; a second call throws.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.FloatView;

/**
 * Called with the activity as target; the Finder and source decide where views are searched, and
 * the returned Unbinder is the only handle for undoing this binding.
 */
public class DMMainActivity$$ViewBinder<T extends DMMainActivity> implements ViewBinder<T> {
   @Override
   public Unbinder bind(Finder finder, T target, Object source) {
      return new InnerUnbinder<>(target, finder, source);
   }

   /**
    * Holds the target plus one reference for each view that got a click listener, seven in all:
    * the six tab containers and the envelope close button.
    */
   protected static class InnerUnbinder<T extends DMMainActivity> implements Unbinder {
      protected T target;
      private View view2131296693;
      private View view2131296696;
      private View view2131296697;
      private View view2131296698;
      private View view2131296699;
      private View view2131296695;
      private View view2131296584;

      /**
       * Every lookup runs eagerly, so a missing or wrongly typed view fails the whole binding. The
       * quoted description strings are what the Finder reports in that failure. Fields filled
       * before the failing lookup stay set on the activity.
       */
      protected InnerUnbinder(T target, Finder finder, Object source) {
         this.target = target;
         target.llTabBar = finder.findRequiredViewAsType(source, R.id.ll_tabs_bar, "field 'llTabBar'", LinearLayout.class);
         // Looked up untyped first so the same View can both be cast into the field and receive
         // the listener; the description names both uses.
         View view = finder.findRequiredView(source, R.id.ll_tabbar_home, "field 'llTabberHome' and method 'onClick'");
         target.llTabberHome = (LinearLayout)finder.castView(view, R.id.ll_tabbar_home, "field 'llTabberHome'");
         this.view2131296693 = view;
         // DebouncingOnClickListener drops a click that arrives while an earlier click from any
         // such listener is still being released on the main thread, so a fast double tap reaches
         // onClick once. All six tab containers forward to the same onClick, which tells them
         // apart by view id.
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
               target.onClick(view);
            }
         });
         view = finder.findRequiredView(source, R.id.ll_tabbar_news, "field 'llTabberChoose' and method 'onClick'");
         target.llTabberChoose = (LinearLayout)finder.castView(view, R.id.ll_tabbar_news, "field 'llTabberChoose'");
         this.view2131296696 = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
               target.onClick(view);
            }
         });
         view = finder.findRequiredView(source, R.id.ll_tabbar_quote, "field 'llTabberQuote' and method 'onClick'");
         target.llTabberQuote = (LinearLayout)finder.castView(view, R.id.ll_tabbar_quote, "field 'llTabberQuote'");
         this.view2131296697 = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
               target.onClick(view);
            }
         });
         view = finder.findRequiredView(source, R.id.ll_tabbar_trade, "field 'llTabberTrade' and method 'onClick'");
         target.llTabberTrade = (LinearLayout)finder.castView(view, R.id.ll_tabbar_trade, "field 'llTabberTrade'");
         this.view2131296698 = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
               target.onClick(view);
            }
         });
         // Wired like the other tabs, but onClick sends this one to the account-opening screen
         // instead of switching tabs.
         view = finder.findRequiredView(source, R.id.ll_tabbar_trade2, "field 'llTabberTrade2' and method 'onClick'");
         target.llTabberTrade2 = (LinearLayout)finder.castView(view, R.id.ll_tabbar_trade2, "field 'llTabberTrade2'");
         this.view2131296699 = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
               target.onClick(view);
            }
         });
         view = finder.findRequiredView(source, R.id.ll_tabbar_mine, "field 'llTabberMine' and method 'onClick'");
         target.llTabberMine = (LinearLayout)finder.castView(view, R.id.ll_tabbar_mine, "field 'llTabberMine'");
         this.view2131296695 = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
               target.onClick(view);
            }
         });
         // These labels and icons are only read into fields, with no listener, so the unbinder
         // keeps no view reference for them.
         target.tvTabberHome = finder.findRequiredViewAsType(source, R.id.tv_tabbar_home, "field 'tvTabberHome'", TextView.class);
         target.tvTabberChoose = finder.findRequiredViewAsType(source, R.id.tv_tabbar_news, "field 'tvTabberChoose'", TextView.class);
         target.tvTabberQuote = finder.findRequiredViewAsType(source, R.id.tv_tabbar_quote, "field 'tvTabberQuote'", TextView.class);
         target.tvTabberTrade = finder.findRequiredViewAsType(source, R.id.tv_tabbar_trade, "field 'tvTabberTrade'", TextView.class);
         target.tvTabberMine = finder.findRequiredViewAsType(source, R.id.tv_tabbar_mine, "field 'tvTabberMine'", TextView.class);
         target.ivTabberHome = finder.findRequiredViewAsType(source, R.id.iv_tabbar_home, "field 'ivTabberHome'", ImageView.class);
         target.ivTabberChoose = finder.findRequiredViewAsType(source, R.id.iv_tabbar_news, "field 'ivTabberChoose'", ImageView.class);
         target.ivTabberQuote = finder.findRequiredViewAsType(source, R.id.iv_tabbar_quote, "field 'ivTabberQuote'", ImageView.class);
         target.ivTabberTrade = finder.findRequiredViewAsType(source, R.id.iv_tabbar_trade, "field 'ivTabberTrade'", ImageView.class);
         target.ivTabberTrade2 = finder.findRequiredViewAsType(source, R.id.iv_tabbar_trade2, "field 'ivTabberTrade2'", ImageView.class);
         target.ivTabberMine = finder.findRequiredViewAsType(source, R.id.iv_tabbar_mine, "field 'ivTabberMine'", ImageView.class);
         // tv_unread_msg is requested as an ImageView, matching the declared type of
         // tvUnreadMsgPoint; a view of another class here fails the lookup.
         target.tvUnreadMsgPoint = finder.findRequiredViewAsType(source, R.id.tv_unread_msg, "field 'tvUnreadMsgPoint'", ImageView.class);
         target.ivEnvelope = finder.findRequiredViewAsType(source, R.id.iv_envelope, "field 'ivEnvelope'", ImageView.class);
         target.rlEnvelope = finder.findRequiredViewAsType(source, R.id.rl_envelope, "field 'rlEnvelope'", FloatView.class);
         // The close button is bound only for its click method, so the activity gets no field for
         // it and only the unbinder holds it.
         view = finder.findRequiredView(source, R.id.iv_envelope_close, "method 'closeEnvelope'");
         this.view2131296584 = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
               target.closeEnvelope();
            }
         });
      }

      /**
       * Reverses the constructor: it clears the activity's view fields, then detaches and releases
       * each view that has a listener.
       */
      @Override
      public void unbind() {
         T target = this.target;
         // target doubles as the bound flag, so a second unbind throws instead of calling methods
         // on references that are already null.
         if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            target.llTabBar = null;
            target.llTabberHome = null;
            target.llTabberChoose = null;
            target.llTabberQuote = null;
            target.llTabberTrade = null;
            target.llTabberTrade2 = null;
            target.llTabberMine = null;
            target.tvTabberHome = null;
            target.tvTabberChoose = null;
            target.tvTabberQuote = null;
            target.tvTabberTrade = null;
            target.tvTabberMine = null;
            target.ivTabberHome = null;
            target.ivTabberChoose = null;
            target.ivTabberQuote = null;
            target.ivTabberTrade = null;
            target.ivTabberTrade2 = null;
            target.ivTabberMine = null;
            target.tvUnreadMsgPoint = null;
            target.ivEnvelope = null;
            target.rlEnvelope = null;
            // Listeners are removed before the reference is dropped because each one captures the
            // target and would otherwise keep calling into the activity.
            this.view2131296693.setOnClickListener(null);
            this.view2131296693 = null;
            this.view2131296696.setOnClickListener(null);
            this.view2131296696 = null;
            this.view2131296697.setOnClickListener(null);
            this.view2131296697 = null;
            this.view2131296698.setOnClickListener(null);
            this.view2131296698 = null;
            this.view2131296699.setOnClickListener(null);
            this.view2131296699 = null;
            this.view2131296695.setOnClickListener(null);
            this.view2131296695 = null;
            this.view2131296584.setOnClickListener(null);
            this.view2131296584 = null;
            // Cleared last, which marks this binding as spent for the check above.
            this.target = null;
         }
      }
   }
}

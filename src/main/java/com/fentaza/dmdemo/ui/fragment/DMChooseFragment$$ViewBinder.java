/*
 * Wires a DMChooseFragment to its layout. The constructor looks up the recycler, the ad view and
 * three clickable views by id, and stores them in the fragment's package-visible fields. It also
 * attaches debounced click listeners that forward to addSelfSymbol, onSortChange,
 * onRiseFallShowChange and goSearch. The unbinder keeps its own references to the four clicked
 * views so that unbind can detach their listeners after it has nulled the fragment's fields. bind
 * must come before any use of those fields, and unbind may run only once; a second call throws.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.AdView;

/**
 * bind hands all the work to a new InnerUnbinder, whose constructor does the lookups; the caller
 * must keep the returned object to undo them later.
 */
public class DMChooseFragment$$ViewBinder<T extends DMChooseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMChooseFragment> implements Unbinder {
    protected T target;

    private View llNoSelfSymbolView;

    private View tvSortView;

    private View tvRiseFallInfoView;

    private View ivSearchView;

    /**
     * Each findRequired call fails with its quoted description if source holds no view with that
     * id, so binding stops at that point and the fields assigned before it stay set.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
      target.adView = finder.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
      View view;
      view = finder.findRequiredView(source, R.id.ll_no_selfsymbol, "field 'llNoSelfSymbol' and method 'addSelfSymbol'");
      target.llNoSelfSymbol = finder.castView(view, R.id.ll_no_selfsymbol, "field 'llNoSelfSymbol'");
      llNoSelfSymbolView = view;
      // A DebouncingOnClickListener drops a click that arrives while another debounced click is
      // still pending, so a quick double tap calls addSelfSymbol once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.addSelfSymbol(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onSortChange'");
      target.tvSort = finder.castView(view, R.id.tv_sort, "field 'tvSort'");
      tvSortView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSortChange(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_rise_fall_info, "field 'tvRiseFallInfo' and method 'onRiseFallShowChange'");
      target.tvRiseFallInfo = finder.castView(view, R.id.tv_rise_fall_info, "field 'tvRiseFallInfo'");
      tvRiseFallInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRiseFallShowChange(p0);
        }
      });
      // The search icon gets only a listener; the fragment has no field for it, so nothing is
      // assigned here or nulled in unbind.
      view = finder.findRequiredView(source, R.id.iv_search, "method 'goSearch'");
      ivSearchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goSearch(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: the constructor sets it and the last step clears it, so
      // a second unbind reaches this check.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.adView = null;
      target.llNoSelfSymbol = null;
      target.tvSort = null;
      target.tvRiseFallInfo = null;

      // Listeners are removed through the unbinder's own references, because the fragment's fields
      // were just nulled and the search view never had a field.
      llNoSelfSymbolView.setOnClickListener(null);
      llNoSelfSymbolView = null;
      tvSortView.setOnClickListener(null);
      tvSortView = null;
      tvRiseFallInfoView.setOnClickListener(null);
      tvRiseFallInfoView = null;
      ivSearchView.setOnClickListener(null);
      ivSearchView = null;

      this.target = null;
    }
  }
}

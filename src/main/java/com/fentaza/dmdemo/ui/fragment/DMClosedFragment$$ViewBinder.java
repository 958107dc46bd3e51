/*
 * Binds a DMClosedFragment to its layout. It fills the fragment's fields with the list, the
 * no-records label and three date-range tabs. All three tabs get a debounced listener that calls
 * the same onDateChoice, which tells them apart by view id. The unbinder keeps its own references
 * to the tabs so unbind can remove their listeners after nulling the fragment's fields; unbind may
 * run once, and a repeat throws.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMClosedFragment$$ViewBinder<T extends DMClosedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMClosedFragment> implements Unbinder {
    protected T target;

    private View tvTodayView;

    private View tvRecentWeekView;

    private View tvRecentMonthView;

    /**
     * Views are looked up in the order shown; a missing id fails at that point with its quoted
     * description, after the earlier fields have already been assigned.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_deal, "field 'recyclerView'", RecyclerView.class);
      target.tvNoRecords = finder.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onDateChoice'");
      target.tvToday = finder.castView(view, R.id.tv_today, "field 'tvToday'");
      tvTodayView = view;
      // Passing the clicked view through lets onDateChoice switch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDateChoice(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_recent_week, "field 'tvRecentWeek' and method 'onDateChoice'");
      target.tvRecentWeek = finder.castView(view, R.id.tv_recent_week, "field 'tvRecentWeek'");
      tvRecentWeekView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDateChoice(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_recent_month, "field 'tvRecentMonth' and method 'onDateChoice'");
      target.tvRecentMonth = finder.castView(view, R.id.tv_recent_month, "field 'tvRecentMonth'");
      tvRecentMonthView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDateChoice(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.tvNoRecords = null;
      target.tvToday = null;
      target.tvRecentWeek = null;
      target.tvRecentMonth = null;

      // Detaching the listeners drops their hold on the fragment, which each anonymous listener
      // keeps through the captured target.
      tvTodayView.setOnClickListener(null);
      tvTodayView = null;
      tvRecentWeekView.setOnClickListener(null);
      tvRecentWeekView = null;
      tvRecentMonthView.setOnClickListener(null);
      tvRecentMonthView = null;

      this.target = null;
    }
  }
}

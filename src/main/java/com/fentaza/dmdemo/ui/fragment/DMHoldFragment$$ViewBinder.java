/*
 * Connects the holdings fragment's list, empty-state text and two sort headers to its fields, and
 * routes clicks on the headers to sortTime and sortProfits. InnerUnbinder's constructor does the
 * lookups and attaches debouncing listeners. unbind nulls the four fields, removes both listeners
 * and clears the target, so a second unbind throws.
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

public class DMHoldFragment$$ViewBinder<T extends DMHoldFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMHoldFragment> implements Unbinder {
    protected T target;

    /**
     * Kept separately from the target's field so the listener can still be removed during unbind.
     */
    private View viewSortTime;

    private View viewSortProfits;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_holder, "field 'recyclerView'", RecyclerView.class);
      target.tvNoRecords = finder.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
      // A single untyped lookup serves both the field and the listener, and is then cast for the
      // field.
      View view = finder.findRequiredView(source, R.id.tv_sort_time, "field 'tvSortTime' and method 'sortTime'");
      target.tvSortTime = finder.castView(view, R.id.tv_sort_time, "field 'tvSortTime'");
      viewSortTime = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The sort handlers take no argument, so the clicked view is not passed on.
          target.sortTime();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_sort_profits, "field 'tvSortProfits' and method 'sortProfits'");
      target.tvSortProfits = finder.castView(view, R.id.tv_sort_profits, "field 'tvSortProfits'");
      viewSortProfits = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sortProfits();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.tvNoRecords = null;
      target.tvSortTime = null;
      target.tvSortProfits = null;

      // Removing listeners releases the anonymous classes that hold the fragment.
      viewSortTime.setOnClickListener(null);
      viewSortTime = null;
      viewSortProfits.setOnClickListener(null);
      viewSortProfits = null;

      this.target = null;
    }
  }
}

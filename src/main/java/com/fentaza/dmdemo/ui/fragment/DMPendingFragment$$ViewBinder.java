/*
 * Finds DMPendingFragment's order list and empty-state text in its layout and sets both fields.
 * Unbind clears them and throws if the bindings are already cleared. There are no click handlers,
 * so the unbinder keeps only the target.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * Binds the pending order list and its empty-state text.
 */
public class DMPendingFragment$$ViewBinder<T extends DMPendingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMPendingFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required and typed, so a missing id or a wrong view class throws while
      // the page's view is being created.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_pending, "field 'recyclerView'", RecyclerView.class);
      target.tvNoRecords = finder.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.tvNoRecords = null;

      this.target = null;
    }
  }
}

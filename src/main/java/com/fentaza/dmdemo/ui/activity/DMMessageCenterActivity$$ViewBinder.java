/*
 * Finds the type row, the message list and the empty-state label in the source by id and assigns
 * them to the activity's fields; unbind clears them. Every lookup is required, so a layout without
 * one of these ids fails at bind time with the quoted field name.
 */
package com.fentaza.dmdemo.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * Binds llTypes, recyclerView and tvNoRecords.
 */
public class DMMessageCenterActivity$$ViewBinder<T extends DMMessageCenterActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DMMessageCenterActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMMessageCenterActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.llTypes = finder.findRequiredViewAsType(source, R.id.ll_types, "field 'llTypes'",
              LinearLayout.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
              RecyclerView.class);
      target.tvNoRecords = finder.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'",
              TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: once it is cleared, another unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llTypes = null;
      target.recyclerView = null;
      target.tvNoRecords = null;

      // Dropping the reference lets the activity be collected even if this unbinder is still held.
      this.target = null;
    }
  }
}

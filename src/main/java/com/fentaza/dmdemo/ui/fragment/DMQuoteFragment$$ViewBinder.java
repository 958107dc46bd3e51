/*
 * Finds DMQuoteFragment's tag list and child-list container by id and sets the two fields. Unbind
 * clears them and throws if the bindings are already cleared. Both views are bound whichever one
 * the page later shows, so the layout must contain both.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * Binds the tag list and the container of the child symbol list.
 */
public class DMQuoteFragment$$ViewBinder<T extends DMQuoteFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMQuoteFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A missing id or a wrong view class throws here, while the page's view is being created.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_quote, "field 'recyclerView'", RecyclerView.class);
      target.flQuoteList = finder.findRequiredViewAsType(source, R.id.fl_quote_list, "field 'flQuoteList'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.flQuoteList = null;

      this.target = null;
    }
  }
}

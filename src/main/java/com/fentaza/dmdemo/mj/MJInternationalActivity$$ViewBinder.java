/*
 * Sets MJInternationalActivity's recyclerView from the required recycler_view in source. On unbind
 * it clears that field and drops the target.
 */
package com.fentaza.dmdemo.mj;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * Binds recyclerView (recycler_view in activity_mj_news_list).
 */
public class MJInternationalActivity$$ViewBinder<T extends MJInternationalActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MJInternationalActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MJInternationalActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Throws when source has no recycler_view of type RecyclerView, so a layout change shows up
      // as soon as the activity binds.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Target is nulled after the first unbind, so calling unbind twice ends here with an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;

      this.target = null;
    }
  }
}

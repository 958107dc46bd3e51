/*
 * Wires the fragment's order view to its goOrder handler when ButterKnife binds the fragment, and
 * undoes that wiring on unbind. bind builds an InnerUnbinder, whose constructor finds the view and
 * attaches a debounced click listener. unbind must run only once, because it clears the target it
 * checks.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMOptionalFragment$$ViewBinder<T extends DMOptionalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMOptionalFragment> implements Unbinder {
    protected T target;

    private View itwmOrderView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The last argument names the bound method in the error raised when the layout has no such
      // view.
      view = finder.findRequiredView(source, R.id.itwm_order, "method 'goOrder'");
      itwmOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goOrder();
        }
      });
    }

    @Override
    public void unbind() {
      // A null target marks an unbind that already ran, so a second call fails here instead of
      // touching a cleared view.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      itwmOrderView.setOnClickListener(null);
      itwmOrderView = null;

      this.target = null;
    }
  }
}

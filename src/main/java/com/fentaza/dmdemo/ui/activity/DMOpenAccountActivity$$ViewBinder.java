/*
 * Binds DMOpenAccountActivity's two tab views. The constructor finds each required view by id,
 * stores it in the activity field and attaches a debounced click listener that calls onOpenReal or
 * onOpenDemo. unbind, allowed once after bind, nulls both fields, removes the listeners and clears
 * target, so a second call throws.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMOpenAccountActivity$$ViewBinder<T extends com.fentaza.dmdemo.ui.activity.DMOpenAccountActivity>  implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fentaza.dmdemo.ui.activity.DMOpenAccountActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View openRealTvView;

    private View openDemoTvView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Fails with this description if the layout has no such view, so both tab views are
      // required.
      view = finder.findRequiredView(source, R.id.tv_real_view, "field 'openRealTv' and method 'onOpenReal'");
      target.openRealTv = (TextView) finder.castView(view, R.id.tv_real_view, "field 'openRealTv'");
      openRealTvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onOpenReal(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_demo_view, "field 'openDemoTv' and method 'onOpenDemo'");
      target.openDemoTv = (TextView) finder.castView(view, R.id.tv_demo_view, "field 'openDemoTv'");
      openDemoTvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onOpenDemo(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.openRealTv = null;
      target.openDemoTv = null;

      openRealTvView.setOnClickListener(null);
      openRealTvView = null;
      openDemoTvView.setOnClickListener(null);
      openDemoTvView = null;

      // A null target marks this unbinder as finished.
      this.target = null;
    }
  }
}

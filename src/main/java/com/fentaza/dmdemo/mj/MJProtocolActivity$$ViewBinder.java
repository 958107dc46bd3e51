/*
 * Building InnerUnbinder performs the binding, and its unbind() is what releases the view
 * reference the activity holds.
 */
package com.fentaza.dmdemo.mj;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * Binds tvProtocol (tv_protocol in activity_dm_protocol).
 */
public class MJProtocolActivity$$ViewBinder<T extends MJProtocolActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MJProtocolActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MJProtocolActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A view that is missing or is not a TextView makes this throw, so binding fails straight
      // away instead of leaving tvProtocol null.
      target.tvProtocol = finder.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because the first call drops target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvProtocol = null;

      this.target = null;
    }
  }
}

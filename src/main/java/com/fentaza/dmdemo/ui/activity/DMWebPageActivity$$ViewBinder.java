/*
 * Binds the title bar layout of DMWebPageActivity and routes taps on the close view to onClose.
 * The InnerUnbinder constructor does both lookups and keeps the close view so unbind can remove
 * its listener. Calling unbind a second time throws.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * Binds rlTitle and the close button (onClose).
 */
public class DMWebPageActivity$$ViewBinder<T extends DMWebPageActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All binding work happens in the InnerUnbinder constructor.
    return new DMWebPageActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMWebPageActivity> implements Unbinder {
    protected T target;

    private View viewClose;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'",
              RelativeLayout.class);
      // Required lookup: a missing close view throws with the method name in the message.
      View view = finder.findRequiredView(source, R.id.tv_close, "method 'onClose'");
      viewClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClose(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlTitle = null;

      // Detaching the listener drops the anonymous listener's reference to the activity before the
      // view reference is cleared.
      viewClose.setOnClickListener(null);
      viewClose = null;

      this.target = null;
    }
  }
}

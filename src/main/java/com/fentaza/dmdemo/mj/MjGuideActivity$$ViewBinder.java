/*
 * Binds the guide screen's tv_next view both to the tvNext field and as the click trigger for
 * goNext, and undoes both on unbind. A single lookup serves both bindings: the view is cast to
 * TextView for the field and kept uncast for the listener.
 */
package com.fentaza.dmdemo.mj;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class MjGuideActivity$$ViewBinder<T extends MjGuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MjGuideActivity> implements Unbinder {
    protected T target;

    private View tvNextView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'goNext'");
      // castView throws if the view under tv_next is not a TextView, so the field never receives a
      // mismatched type.
      target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
      tvNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.goNext(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      // Nulls the activity's field so it no longer points at the view once the bindings are gone.
      target.tvNext = null;

      tvNextView.setOnClickListener(null);
      tvNextView = null;

      this.target = null;
    }
  }
}

/*
 * Binds DMPushListActivity's title bar and notification banner to its fields and routes banner
 * clicks to goNotificationSetting. The returned InnerUnbinder does the lookups in its constructor
 * and reverses them once in unbind.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMPushListActivity$$ViewBinder<T extends DMPushListActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new DMPushListActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMPushListActivity> implements Unbinder {
    protected T target;

    private View viewNotification;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'",
              RelativeLayout.class);
      View view;
      // The banner is both a field and a click target, so it is looked up once and then cast to
      // LinearLayout for the field.
      view = finder.findRequiredView(source, R.id.ll_notification, "field 'llNotification' and method 'goNotificationSetting'");
      target.llNotification = (LinearLayout) finder.castView(view, R.id.ll_notification, "field 'llNotification'");
      viewNotification = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
                View p0) {
          // The clicked view is passed on because the handler takes a View parameter.
          target.goNotificationSetting(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, before any field is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlTitle = null;
      target.llNotification = null;

      viewNotification.setOnClickListener(null);
      viewNotification = null;

      this.target = null;
    }
  }
}

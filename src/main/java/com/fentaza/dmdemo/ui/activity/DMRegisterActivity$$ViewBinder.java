/*
 * Wires the register screen's views and its one click handler into a DMRegisterActivity and later
 * undoes that wiring. bind creates an InnerUnbinder. Its constructor looks up each view by id in
 * source, stores it in the target's fields and attaches the switch listener. unbind clears the
 * same fields and detaches that listener, and it may run only once per bind.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMRegisterActivity$$ViewBinder<T extends com.fentaza.dmdemo.ui.activity.DMRegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fentaza.dmdemo.ui.activity.DMRegisterActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the switch view so unbind can still detach its listener after the target's tvSwitch
     * field has been cleared.
     */
    private View view2131297279;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.llRegisterReal = finder.findRequiredViewAsType(source, R.id.ll_register_real, "field 'llRegisterReal'", LinearLayout.class);
      target.llRegisterDemo = finder.findRequiredViewAsType(source, R.id.ll_register_demo, "field 'llRegisterDemo'", LinearLayout.class);
      // One lookup serves both the tvSwitch field and the onSwitch handler; the description text
      // only feeds the error raised when the id is absent from source.
      view = finder.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onSwitch'");
      target.tvSwitch = finder.castView(view, R.id.tv_switch, "field 'tvSwitch'");
      view2131297279 = view;
      // The listener captures target, so it keeps the activity reachable until unbind removes it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSwitch(p0);
        }
      });
      target.tvAccType = finder.findRequiredViewAsType(source, R.id.tv_acc_type, "field 'tvAccType'", TextView.class);
      target.tvAccSubtitle = finder.findRequiredViewAsType(source, R.id.tv_acc_subtitle, "field 'tvAccSubtitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Setting this.target to null before clearing the fields makes any second call fail here
      // instead of touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.llRegisterReal = null;
      target.llRegisterDemo = null;
      target.tvSwitch = null;
      target.tvAccType = null;
      target.tvAccSubtitle = null;

      view2131297279.setOnClickListener(null);
      view2131297279 = null;
    }
  }
}

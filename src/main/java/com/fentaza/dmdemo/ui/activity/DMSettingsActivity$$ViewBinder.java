/*
 * Wires the settings screen's views into a DMSettingsActivity and routes clicks on five rows to
 * the activity's handler methods. bind creates an InnerUnbinder. Its constructor finds each view
 * in the source, stores the typed ones in the activity's fields and attaches debounced click
 * listeners. It also keeps every clickable view, so unbind can later detach those listeners and
 * clear each field. unbind may run only once per binding.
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

public class DMSettingsActivity$$ViewBinder<T extends DMSettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The binder holds no state itself; each binding's views and listeners live in the returned
    // unbinder.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMSettingsActivity> implements Unbinder {
    protected T target;

    /**
     * These five clickable views are kept only so unbind can remove their listeners; the
     * activity's fields are not enough, because three of the rows have no field there.
     */
    private View view2131296708;

    private View view2131297260;

    private View view2131296648;

    private View view2131296646;

    private View view2131296644;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the quoted description when the id is missing from the source,
      // so the layout and these ids must stay in step.
      view = finder.findRequiredView(source, R.id.ll_update_password, "field 'llUpdatePasswd' and method 'goUpdatePasswd'");
      target.llUpdatePasswd = finder.castView(view, R.id.ll_update_password, "field 'llUpdatePasswd'");
      view2131296708 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goUpdatePasswd(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_sign_out, "field 'tvSignOut' and method 'onSignOut'");
      target.tvSignOut = finder.castView(view, R.id.tv_sign_out, "field 'tvSignOut'");
      view2131297260 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSignOut(p0);
        }
      });
      // These three labels only display text, so they are cast straight to TextView and get no
      // listener and no saved view.
      target.tvColorStatus = finder.findRequiredViewAsType(source, R.id.tv_color_status, "field 'tvColorStatus'", TextView.class);
      target.tvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
      target.tvCacheSize = finder.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_close_setting, "method 'onCloseSetting'");
      view2131296648 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseSetting(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_clear_cache, "method 'clearAppCache'");
      view2131296646 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // clearAppCache takes no argument, so the clicked view is dropped here.
          target.clearAppCache();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_change_color, "method 'goChangeColor'");
      view2131296644 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goChangeColor(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws instead of acting on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llUpdatePasswd = null;
      target.tvSignOut = null;
      target.tvColorStatus = null;
      target.tvVersion = null;
      target.tvCacheSize = null;

      // Listeners are removed before the references are dropped, so the views no longer call into
      // the released activity.
      view2131296708.setOnClickListener(null);
      view2131296708 = null;
      view2131297260.setOnClickListener(null);
      view2131297260 = null;
      view2131296648.setOnClickListener(null);
      view2131296648 = null;
      view2131296646.setOnClickListener(null);
      view2131296646 = null;
      view2131296644.setOnClickListener(null);
      view2131296644 = null;

      // Clearing target last marks this binding as released for the check at the top.
      this.target = null;
    }
  }
}

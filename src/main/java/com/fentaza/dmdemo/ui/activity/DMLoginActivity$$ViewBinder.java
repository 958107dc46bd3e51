/*
 * Wires the login screen's views into DMLoginActivity. Each id is looked up in the source, cast
 * and stored in the matching package-visible field, and where a handler exists it gets a click
 * listener that calls into the activity. Views that only carry a click (the login button and the
 * forgot-password and open-account links) are kept in this unbinder's own fields so unbind can
 * detach their listeners later. unbind reverses both halves and may run only once.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * Binds the two tabs, the country code, the name and password fields, and the click handlers.
 * The tabs and the country code are both fields and click targets.
 */
public class DMLoginActivity$$ViewBinder<T extends DMLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new DMLoginActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMLoginActivity> implements Unbinder {
    protected T target;

    private View viewRealLogin;
    private View viewDemoLogin;
    private View viewCountryCode;
    private View viewLogin;
    private View viewForgetPassword;
    private View viewOpenAccount;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description names both the field and the method, so a missing view reports which
      // binding failed.
      view = finder.findRequiredView(source, R.id.tv_real_login, "field 'tvRealLogin' and method 'onTabClick'");
      target.tvRealLogin = finder.castView(view, R.id.tv_real_login, "field 'tvRealLogin'");
      viewRealLogin = view;
      // DebouncingOnClickListener drops a second tap that arrives before the main thread has
      // finished handling the first one.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Both tabs hand the clicked view to onTabClick, which picks the account type from the
          // view's id.
          target.onTabClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_demo_login, "field 'tvDemoLogin' and method 'onTabClick'");
      target.tvDemoLogin = finder.castView(view, R.id.tv_demo_login, "field 'tvDemoLogin'");
      viewDemoLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTabClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onCountryCodeClick'");
      target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
      viewCountryCode = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The country code handler takes no view, so the click argument is dropped.
          target.onCountryCodeClick();
        }
      });
      // The name and password fields are lookups only and get no listener.
      target.etLoginName = finder.findRequiredViewAsType(source, R.id.et_login_name, "field 'etLoginName'", EditText.class);
      target.etLoginPassword = finder.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
      // The login button has no field on the activity; the view is kept only in viewLogin so it
      // can be unbound.
      view = finder.findRequiredView(source, R.id.btn_login, "method 'onLogin'");
      viewLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLogin(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'onForgetPassword'");
      viewForgetPassword = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onForgetPassword(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_open_account, "method 'onOpenAccount'");
      viewOpenAccount = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOpenAccount(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvRealLogin = null;
      target.tvDemoLogin = null;
      target.tvCountryCode = null;
      target.etLoginName = null;
      target.etLoginPassword = null;

      // Listeners are detached through the unbinder's own references, which also covers views that
      // never had an activity field.
      viewRealLogin.setOnClickListener(null);
      viewRealLogin = null;
      viewDemoLogin.setOnClickListener(null);
      viewDemoLogin = null;
      viewCountryCode.setOnClickListener(null);
      viewCountryCode = null;
      viewLogin.setOnClickListener(null);
      viewLogin = null;
      viewForgetPassword.setOnClickListener(null);
      viewForgetPassword = null;
      viewOpenAccount.setOnClickListener(null);
      viewOpenAccount = null;

      // Clearing target makes any later unbind throw.
      this.target = null;
    }
  }
}

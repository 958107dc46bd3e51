/*
 * Connects DMUpdatePasswordActivity's view fields and click handlers to the views found in a
 * source, and later undoes that connection. bind returns an InnerUnbinder, whose constructor looks
 * up seven views into the target's fields. It also attaches debounced click listeners to three
 * more views, routing taps to the target's restPasswd, updatePasswd and goForgetPassword. unbind
 * clears the fields and listeners and works only once, because it nulls the target it checks.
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

public class DMUpdatePasswordActivity$$ViewBinder<T extends DMUpdatePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
      return new InnerUnbinder<>(target, finder, source);
}

  protected static class InnerUnbinder<T extends DMUpdatePasswordActivity> implements Unbinder {
    protected T target;

    /**
     * Click views are kept here only so unbind can detach their listeners; the target has no
     * fields for them.
     */
    private View resetPasswdButton;

    private View commitButton;

    private View forgetPasswordView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

        View view;
        // Each lookup is required, and the quoted text names the field in the error raised when
        // the id is missing or the view has another type.
        target.etOldPasswd = finder.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPasswd'", EditText.class);
        target.etNewPasswd = finder.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPasswd'", EditText.class);
        target.etRepeatPasswd = finder.findRequiredViewAsType(source, R.id.et_repeat_password, "field 'etRepeatPasswd'", EditText.class);
        target.tvWeak = finder.findRequiredViewAsType(source, R.id.tv_level_weak, "field 'tvWeak'", TextView.class);
        target.tvMiduim = finder.findRequiredViewAsType(source, R.id.tv_level_miduim, "field 'tvMiduim'", TextView.class);
        target.tvStrong = finder.findRequiredViewAsType(source, R.id.tv_level_strong, "field 'tvStrong'", TextView.class);
        target.tvLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        view = finder.findRequiredView(source, R.id.btn_reset, "method 'restPasswd'");
      resetPasswdButton = view;
    // The debouncing listener drops a second tap that arrives before the first one's handling has
    // finished, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
    View p0
      ) {
      target.restPasswd(p0);
      }
    });
        view = finder.findRequiredView(source, R.id.btn_commit, "method 'updatePasswd'");
      commitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
    View p0
      ) {
      target.updatePasswd(p0);
      }
    });
        view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'goForgetPassword'");
      forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
    View p0
      ) {
      target.goForgetPassword(p0);
      }
    });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind the target is null, so a second call fails here instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etOldPasswd = null;
      target.etNewPasswd = null;
      target.etRepeatPasswd = null;
      target.tvWeak = null;
      target.tvMiduim = null;
      target.tvStrong = null;
      target.tvLevel = null;

      resetPasswdButton.setOnClickListener(null);
      resetPasswdButton = null;

      commitButton.setOnClickListener(null);
      commitButton = null;

      forgetPasswordView.setOnClickListener(null);
      forgetPasswordView = null;

      // Cleared last so the guard above covers repeated calls.
      this.target = null;
    }
  }
}

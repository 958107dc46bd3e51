/*
 * Wires the forgot-password screen's views and click handlers into a DMForgetPasswordActivity and
 * later undoes that wiring. bind creates an InnerUnbinder, whose constructor looks up each view in
 * source through the Finder, assigns it to the activity's field and, for clickable views, installs
 * a DebouncingOnClickListener that calls the matching activity method. The clickable views are
 * also kept in the unbinder's own fields so unbind can detach their listeners. unbind may run only
 * once; it clears the activity's view fields, then the listeners, then the target.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMForgetPasswordActivity$$ViewBinder<T extends DMForgetPasswordActivity>
  implements ViewBinder<T>
{
  /**
   * Returns the unbinder the caller must keep and call when the views are torn down. All lookups
   * and listener setup happen inside its constructor, so a missing or mistyped view fails here, at
   * bind time.
   */
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new InnerUnbinder<>(target, finder, source);
  }
  
  /**
   * Holds the target and the clickable views so their listeners can be removed later. The fields
   * are set during construction and nulled by unbind.
   */
  protected static class InnerUnbinder<T extends DMForgetPasswordActivity>
    implements Unbinder
  {
    /**
     * Each of these fields keeps one clicked view only until unbind. Views bound only as activity
     * fields are not kept here; unbind reaches them through the activity.
     */
    private View view2131296387;
    private View view2131296390;
    private View view2131296393;
    private View view2131296397;
    private View view2131296399;
    private View view2131297082;
    private View view2131297083;
    private View view2131297102;
    private View view2131297104;
    private View view2131297139;
    /**
     * Null after unbind; unbind checks it to reject a second call.
     */
    protected T target;
    
    protected InnerUnbinder(T target, Finder finder, Object source)
    {
      this.target = target;
      // findRequiredViewAsType throws with a message naming the field when the view is absent or
      // of another type, so the layout must contain every id bound below.
      target.etRealPhone = ((EditText)finder.findRequiredViewAsType(source, R.id.et_real_phone, "field 'etRealPhone'", EditText.class));
      target.etRealVerifyCode = ((EditText)finder.findRequiredViewAsType(source, R.id.et_real_verify_code, "field 'etRealVerifyCode'", EditText.class));
      // A view that is both a field and a click target is looked up once and cast separately, and
      // it is also stored for unbind. The description string names both uses, so a lookup error
      // points at either one.
      View view = finder.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'getVerifyCode'");
      target.tvGetVerifyCode = ((TextView)finder.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'"));
      this.view2131297139 = view;
      // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
      // quick double tap calls getVerifyCode once.
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clicked)
        {
          target.getVerifyCode();
        }
      });
      target.llStep1 = ((LinearLayout)finder.findRequiredViewAsType(source, R.id.ll_step1, "field 'llStep1'", LinearLayout.class));
      target.etNewPassword = ((EditText)finder.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class));
      target.etRepeatPassword = ((EditText)finder.findRequiredViewAsType(source, R.id.et_repeat_password, "field 'etRepeatPassword'", EditText.class));
      target.llStep2 = ((LinearLayout)finder.findRequiredViewAsType(source, R.id.ll_step2, "field 'llStep2'", LinearLayout.class));
      target.llSuccess = ((LinearLayout)finder.findRequiredViewAsType(source, R.id.ll_success, "field 'llSuccess'", LinearLayout.class));
      target.llFail = ((LinearLayout)finder.findRequiredViewAsType(source, R.id.ll_fail, "field 'llFail'", LinearLayout.class));
      target.llChoiceZone = ((LinearLayout)finder.findRequiredViewAsType(source, R.id.ll_choice_zone, "field 'llChoiceZone'", LinearLayout.class));
      // tv_choice_phone and tv_choice_email both route to choiceEmail and pass the clicked view,
      // so the activity can tell them apart by id.
      view = finder.findRequiredView(source, R.id.tv_choice_phone, "field 'tvChoicePhone' and method 'choiceEmail'");
      target.tvChoicePhone = ((TextView)finder.castView(view, R.id.tv_choice_phone, "field 'tvChoicePhone'"));
      this.view2131297083 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clicked)
        {
          target.choiceEmail(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_choice_email, "field 'tvChoiceEmail' and method 'choiceEmail'");
      target.tvChoiceEmail = ((TextView)finder.castView(view, R.id.tv_choice_email, "field 'tvChoiceEmail'"));
      this.view2131297082 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clicked)
        {
          target.choiceEmail(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onCountryCodeClick'");
      target.tvCountryCode = ((TextView)finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'"));
      this.view2131297102 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clicked)
        {
          target.onCountryCodeClick();
        }
      });
      target.llForgetZone = ((LinearLayout)finder.findRequiredViewAsType(source, R.id.ll_forget_zone, "field 'llForgetZone'", LinearLayout.class));
      target.tvWeak = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_level_weak, "field 'tvWeak'", TextView.class));
      target.tvMiduim = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_level_miduim, "field 'tvMiduim'", TextView.class));
      target.tvStrong = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_level_strong, "field 'tvStrong'", TextView.class));
      target.tvLevel = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class));
      // Button-only bindings have no activity field, so the unbinder's field is the only reference
      // used to detach the listener.
      view = finder.findRequiredView(source, R.id.btn_next_step, "method 'nextStep'");
      this.view2131296393 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clicked)
        {
          target.nextStep(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
      this.view2131296387 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clicked)
        {
          target.confirm(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_reset, "method 'onBtnReset'");
      this.view2131296397 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clicked)
        {
          target.onBtnReset(clicked);
        }
      });
      // btn_try_again and btn_go_login share goLogin, which takes no view argument.
      view = finder.findRequiredView(source, R.id.btn_try_again, "method 'goLogin'");
      this.view2131296399 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clicked)
        {
          target.goLogin();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_go_login, "method 'goLogin'");
      this.view2131296390 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clicked)
        {
          target.goLogin();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_cs, "method 'onCs'");
      this.view2131297104 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View clicked)
        {
          target.onCs(clicked);
        }
      });
    }
    
    /**
     * Clears everything bind set up. A second call throws IllegalStateException because the first
     * call nulled target.
     */
    public void unbind()
    {
      DMForgetPasswordActivity activity = (DMForgetPasswordActivity)this.target;
      if (activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      // Nulling the view fields lets the activity drop its references to the view tree.
      activity.etRealPhone = null;
      activity.etRealVerifyCode = null;
      activity.tvGetVerifyCode = null;
      activity.llStep1 = null;
      activity.etNewPassword = null;
      activity.etRepeatPassword = null;
      activity.llStep2 = null;
      activity.llSuccess = null;
      activity.llFail = null;
      activity.llChoiceZone = null;
      activity.tvChoicePhone = null;
      activity.tvChoiceEmail = null;
      activity.tvCountryCode = null;
      activity.llForgetZone = null;
      activity.tvWeak = null;
      activity.tvMiduim = null;
      activity.tvStrong = null;
      activity.tvLevel = null;
      // Listeners are removed before the fields are nulled, because each anonymous listener holds
      // a reference to the target.
      this.view2131297139.setOnClickListener(null);
      this.view2131297139 = null;
      this.view2131297083.setOnClickListener(null);
      this.view2131297083 = null;
      this.view2131297082.setOnClickListener(null);
      this.view2131297082 = null;
      this.view2131297102.setOnClickListener(null);
      this.view2131297102 = null;
      this.view2131296393.setOnClickListener(null);
      this.view2131296393 = null;
      this.view2131296387.setOnClickListener(null);
      this.view2131296387 = null;
      this.view2131296397.setOnClickListener(null);
      this.view2131296397 = null;
      this.view2131296399.setOnClickListener(null);
      this.view2131296399 = null;
      this.view2131296390.setOnClickListener(null);
      this.view2131296390 = null;
      this.view2131297104.setOnClickListener(null);
      this.view2131297104 = null;
      // Nulled last so the guard above fires on a repeated call.
      this.target = null;
    }
  }
}

/*
 * Binds the contact screen's views for ButterKnife. The constructor finds the two text fields and
 * the commit button in the source, stores the fields on the activity, and routes button clicks to
 * the activity's onCommit. unbind reverses each of these assignments. Binding must come before
 * unbinding, and unbind works only once, because a second call finds the target already cleared
 * and throws.
 */
package com.fentaza.dmdemo.mj;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class MJContactUsActivity$$ViewBinder<T extends MJContactUsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MJContactUsActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MJContactUsActivity> implements Unbinder {
    protected T target;

    private View btnCommitView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.etMsg = finder.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
      target.etContactInfo = finder.findRequiredViewAsType(source, R.id.et_contact_info, "field 'etContactInfo'", EditText.class);
      // The button is kept in btnCommitView so that unbind can detach its listener later.
      // findRequiredView fails binding if the id is absent, and its message names onCommit.
      View view = finder.findRequiredView(source, R.id.btn_commit, "method 'onCommit'");
      btnCommitView = view;
      // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap calls
      // onCommit once rather than twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCommit(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etMsg = null;
      target.etContactInfo = null;

      // Removing the listener drops the anonymous class's hold on the target activity.
      btnCommitView.setOnClickListener(null);
      btnCommitView = null;

      this.target = null;
    }
  }
}

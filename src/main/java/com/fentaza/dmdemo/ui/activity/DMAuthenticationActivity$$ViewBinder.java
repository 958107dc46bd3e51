/*
 * Binds the authentication screen's views to the activity and wires its click handlers. The
 * constructor looks up each required view in the source and stores the two close icons, the two
 * card images and the two text fields in the activity's fields. Five views get debounced click
 * listeners that forward to the activity's handlers. Those five views are also kept here so that
 * unbind can detach their listeners before it clears the activity's fields and the target.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMAuthenticationActivity$$ViewBinder<T extends DMAuthenticationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The target field doubles as the "still bound" flag that unbind checks.
   */
  protected static class InnerUnbinder<T extends DMAuthenticationActivity> implements Unbinder {
    protected T target;

    /**
     * Clickable views are held here rather than read back from the target, because the two zones
     * and the commit button have no field on the activity.
     */
    private View frontCloseView;

    private View backCloseView;

    private View frontZoneView;

    private View backZoneView;

    private View commitView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The close icon is both a field and a click target, so one lookup serves both. The
      // description string names the field and the method in the error raised if the id is absent.
      view = finder.findRequiredView(source, R.id.iv_front_close, "field 'ivFrontClose' and method 'onFrontClose'");
      target.ivFrontClose = finder.castView(view, R.id.iv_front_close, "field 'ivFrontClose'");
      frontCloseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onFrontClose(view);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_back_close, "field 'ivBackClose' and method 'onBackClose'");
      target.ivBackClose = finder.castView(view, R.id.iv_back_close, "field 'ivBackClose'");
      backCloseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onBackClose(view);
        }
      });
      // These four views have no click handler, so findRequiredViewAsType does the lookup and the
      // cast in one step and nothing is kept here.
      target.ivIdFront = finder.findRequiredViewAsType(source, R.id.iv_id_front, "field 'ivIdFront'", ImageView.class);
      target.ivIdBack = finder.findRequiredViewAsType(source, R.id.iv_id_back, "field 'ivIdBack'", ImageView.class);
      target.etIdNo = finder.findRequiredViewAsType(source, R.id.et_id_no, "field 'etIdNo'", EditText.class);
      target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
      view = finder.findRequiredView(source, R.id.rl_front_zone, "method 'onFrontClick'");
      frontZoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onFrontClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_back_zone, "method 'onBackClick'");
      backZoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onBackClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_commit, "method 'commit'");
      commitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.commit();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws rather than dereferencing
      // the nulled views below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivFrontClose = null;
      target.ivBackClose = null;
      target.ivIdFront = null;
      target.ivIdBack = null;
      target.etIdNo = null;
      target.etName = null;

      // Listeners are removed before the view references are dropped, so the views stop holding
      // anonymous listeners that capture the target.
      frontCloseView.setOnClickListener(null);
      frontCloseView = null;
      backCloseView.setOnClickListener(null);
      backCloseView = null;
      frontZoneView.setOnClickListener(null);
      frontZoneView = null;
      backZoneView.setOnClickListener(null);
      backZoneView = null;
      commitView.setOnClickListener(null);
      commitView = null;

      this.target = null;
    }
  }
}

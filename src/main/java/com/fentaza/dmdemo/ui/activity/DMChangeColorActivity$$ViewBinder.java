/*
 * Binds the color settings screen. The two check boxes are stored in the activity's fields, and
 * the two row layouts get debounced click listeners that call onRedUp and onGreenUp. The rows are
 * kept here so unbind can remove their listeners. unbind then clears the check box fields and the
 * target, and throws if called a second time.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMChangeColorActivity$$ViewBinder<T extends DMChangeColorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMChangeColorActivity> implements Unbinder {
    protected T target;

    /**
     * Only the clickable rows are held here; the check boxes are reached through the target's
     * fields.
     */
    private View redUpView;

    private View greenUpView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.cbRedUp = finder.findRequiredViewAsType(source, R.id.cb_red_up_green_down, "field 'cbRedUp'", CheckBox.class);
      target.cbGreenUp = finder.findRequiredViewAsType(source, R.id.cb_green_up_red_down, "field 'cbGreenUp'", CheckBox.class);
      // The rows have no field on the activity, so the description names just the handler method
      // for the error raised when the row is missing.
      view = finder.findRequiredView(source, R.id.ll_red_up_green_down, "method 'onRedUp'");
      redUpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onRedUp(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_green_up_red_down, "method 'onGreenUp'");
      greenUpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onGreenUp(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.cbRedUp = null;
      target.cbGreenUp = null;

      // Listeners come off before the row references are dropped, so the rows no longer keep the
      // target reachable through them.
      redUpView.setOnClickListener(null);
      redUpView = null;
      greenUpView.setOnClickListener(null);
      greenUpView = null;

      this.target = null;
    }
  }
}

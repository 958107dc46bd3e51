/*
 * Wires ten buttons in the fragment's layout to its onClick1 through onClick10 handlers using
 * ButterKnife's binding contract. bind returns an InnerUnbinder, and its constructor does all the
 * work: for each button id it looks the view up in source, keeps the view in its own field, and
 * installs a debouncing click listener that forwards the tapped view to the matching handler.
 * unbind reverses this by detaching every listener and dropping the view and target references,
 * and it can run only once per bind.
 */
package com.fentaza.dmdemo.mj;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class MJZixuanFragment$$ViewBinder<T extends MJZixuanFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // No binding state lives in this class; each call builds a fresh unbinder, and a later bind
    // replaces the earlier listener on each view.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MJZixuanFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener from this exact view; the other btnNView fields
     * do the same for their buttons.
     */
    private View btn1View;

    private View btn2View;

    private View btn3View;

    private View btn4View;

    private View btn5View;

    private View btn6View;

    private View btn7View;

    private View btn8View;

    private View btn9View;

    private View btn10View;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws rather than returning null when the id is absent from source, and
      // the description string names the handler in that error; the same steps repeat for all ten
      // buttons.
      view = finder.findRequiredView(source, R.id.btn_1, "method 'onClick1'");
      btn1View = view;
      // The listener captures the constructor parameter target, not the field, so it would keep
      // calling the fragment after unbind clears the field; unbind therefore removes the listener
      // itself. DebouncingOnClickListener lets a quick double tap reach onClick1 only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick1(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_2, "method 'onClick2'");
      btn2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick2(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_3, "method 'onClick3'");
      btn3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick3(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_4, "method 'onClick4'");
      btn4View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick4(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_5, "method 'onClick5'");
      btn5View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick5(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_6, "method 'onClick6'");
      btn6View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick6(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_7, "method 'onClick7'");
      btn7View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick7(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_8, "method 'onClick8'");
      btn8View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick8(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_9, "method 'onClick9'");
      btn9View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick9(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_10, "method 'onClick10'");
      btn10View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick10(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A second unbind fails here because the previous call set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      // Removing the listener breaks the view's reference to the fragment through the anonymous
      // listener, and nulling the field stops the unbinder from holding the view.
      btn1View.setOnClickListener(null);
      btn1View = null;

      btn2View.setOnClickListener(null);
      btn2View = null;

      btn3View.setOnClickListener(null);
      btn3View = null;

      btn4View.setOnClickListener(null);
      btn4View = null;

      btn5View.setOnClickListener(null);
      btn5View = null;

      btn6View.setOnClickListener(null);
      btn6View = null;

      btn7View.setOnClickListener(null);
      btn7View = null;

      btn8View.setOnClickListener(null);
      btn8View = null;

      btn9View.setOnClickListener(null);
      btn9View = null;

      btn10View.setOnClickListener(null);
      btn10View = null;

      this.target = null;
    }
  }
}

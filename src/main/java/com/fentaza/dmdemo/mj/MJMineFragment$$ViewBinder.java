/*
 * Wires MJMineFragment to its view. The constructor stores the cache-size and version text views
 * in the fragment and routes clicks on six rows to the fragment's handlers. It keeps each clicked
 * view so unbind can remove that view's listener. unbind nulls the two fields, detaches every
 * listener and marks the bindings cleared, so a second call throws IllegalStateException.
 */
package com.fentaza.dmdemo.mj;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class MJMineFragment$$ViewBinder<T extends MJMineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The six view fields exist only so unbind can reach the rows; the fragment itself has no fields
   * for them.
   */
  protected static class InnerUnbinder<T extends MJMineFragment> implements Unbinder {
    protected T target;

    private View contactUsView;

    private View aboutUsView;

    private View clearCacheView;

    private View agreementView;

    private View privacyView;

    private View updateView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvCacheSize = finder.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
      target.tvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
      View view;
      // The fragment has no field for this row, so the view is looked up only to attach the
      // listener. A missing id throws with the quoted method name in the message.
      view = finder.findRequiredView(source, R.id.ll_mj_mine_5, "method 'onContactUs'");
      contactUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onContactUs();
        }
      });
      // Two handlers are bound to ll_mj_mine_4, so a single listener calls both, in the order
      // written below.
      view = finder.findRequiredView(source, R.id.ll_mj_mine_4, "method 'onAboutUs' and method 'onAboutUs'");
      aboutUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The no-argument onAboutUs has an empty body; the about page opens from the View
          // overload called next.
          target.onAboutUs();
          target.onAboutUs(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_mj_mine_1, "method 'clearAppCache'");
      clearCacheView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clearAppCache();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_mj_mine_2, "method 'onUserAgreement'");
      agreementView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Handlers that take a View receive the clicked row; the argument-free ones get nothing.
          target.onUserAgreement(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_mj_mine_3, "method 'onPrivacyPolicy'");
      privacyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPrivacyPolicy(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_mj_mine_6, "method 'onUpdate'");
      updateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUpdate(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Once this method has run, target is null, so a repeated call fails here instead of
      // touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvCacheSize = null;
      target.tvVersion = null;

      // Listeners are detached through the saved views, since the fragment keeps no reference to
      // these rows.
      contactUsView.setOnClickListener(null);
      contactUsView = null;
      aboutUsView.setOnClickListener(null);
      aboutUsView = null;
      clearCacheView.setOnClickListener(null);
      clearCacheView = null;
      agreementView.setOnClickListener(null);
      agreementView = null;
      privacyView.setOnClickListener(null);
      privacyView = null;
      updateView.setOnClickListener(null);
      updateView = null;

      this.target = null;
    }
  }
}

/*
 * Wires MJMainActivity to its layout. The constructor looks up the tab bar and the four tab
 * layouts, titles and icons, stores them in the activity's fields, and routes clicks on the four
 * tab layouts to the activity's onClick. The returned Unbinder keeps the four clicked views so
 * unbind can detach their listeners and null every field. A second unbind throws
 * IllegalStateException.
 */
package com.fentaza.dmdemo.mj;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * bind does no lookups itself; all the work happens in the InnerUnbinder constructor, so the
 * object it returns is already fully bound.
 */
public class MJMainActivity$$ViewBinder<T extends MJMainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind; a null target marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends MJMainActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can still reach this view after it has nulled the matching field on the
     * target.
     */
    private View llTabberHomeView;

    private View llTabberZixueView;

    private View llTabberKaochangView;

    private View llTabberMineView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
      // text names the field in that error message.
      target.llTabBar = finder.findRequiredViewAsType(source, R.id.ll_tabs_bar, "field 'llTabBar'", LinearLayout.class);
      View view;
      // One lookup serves both the field and the click binding, so the listener goes on the same
      // view instance the field holds.
      view = finder.findRequiredView(source, R.id.ll_tabbar_home, "field 'llTabberHome' and method 'onClick'");
      target.llTabberHome = finder.castView(view, R.id.ll_tabbar_home, "field 'llTabberHome'");
      llTabberHomeView = view;
      // The debouncing listener filters rapid repeat clicks before calling doClick, so a quick
      // double tap on a tab runs onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Passes the clicked view itself, so onClick can switch on its id.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_tabbar_zixue, "field 'llTabberZixue' and method 'onClick'");
      target.llTabberZixue = finder.castView(view, R.id.ll_tabbar_zixue, "field 'llTabberZixue'");
      llTabberZixueView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_tabbar_kaochang, "field 'llTabberKaochang' and method 'onClick'");
      target.llTabberKaochang = finder.castView(view, R.id.ll_tabbar_kaochang, "field 'llTabberKaochang'");
      llTabberKaochangView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_tabbar_mine, "field 'llTabberMine' and method 'onClick'");
      target.llTabberMine = finder.castView(view, R.id.ll_tabbar_mine, "field 'llTabberMine'");
      llTabberMineView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Titles and icons get no listeners; only the enclosing tab layouts react to clicks.
      target.tvTabberHome = finder.findRequiredViewAsType(source, R.id.tv_tabbar_home, "field 'tvTabberHome'", TextView.class);
      target.tvTabberKaochang = finder.findRequiredViewAsType(source, R.id.tv_tabbar_kaochang, "field 'tvTabberKaochang'", TextView.class);
      target.tvTabberZixue = finder.findRequiredViewAsType(source, R.id.tv_tabbar_zixue, "field 'tvTabberZixue'", TextView.class);
      target.tvTabberMine = finder.findRequiredViewAsType(source, R.id.tv_tabbar_mine, "field 'tvTabberMine'", TextView.class);
      target.ivTabberHome = finder.findRequiredViewAsType(source, R.id.iv_tabbar_home, "field 'ivTabberHome'", ImageView.class);
      target.ivTabberZixue = finder.findRequiredViewAsType(source, R.id.iv_tabbar_zixue, "field 'ivTabberZixue'", ImageView.class);
      target.ivTabberKaochang = finder.findRequiredViewAsType(source, R.id.iv_tabbar_kaochang, "field 'ivTabberKaochang'", ImageView.class);
      target.ivTabberMine = finder.findRequiredViewAsType(source, R.id.iv_tabbar_mine, "field 'ivTabberMine'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against unbinding twice, because the first call sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llTabBar = null;
      target.llTabberHome = null;
      target.llTabberZixue = null;
      target.llTabberKaochang = null;
      target.llTabberMine = null;
      target.tvTabberHome = null;
      target.tvTabberKaochang = null;
      target.tvTabberZixue = null;
      target.tvTabberMine = null;
      target.ivTabberHome = null;
      target.ivTabberZixue = null;
      target.ivTabberKaochang = null;
      target.ivTabberMine = null;

      // Listeners are removed through the saved views, so the views stop referencing the anonymous
      // listeners that hold the target.
      llTabberHomeView.setOnClickListener(null);
      llTabberHomeView = null;
      llTabberZixueView.setOnClickListener(null);
      llTabberZixueView = null;
      llTabberKaochangView.setOnClickListener(null);
      llTabberKaochangView = null;
      llTabberMineView.setOnClickListener(null);
      llTabberMineView = null;

      this.target = null;
    }
  }
}
